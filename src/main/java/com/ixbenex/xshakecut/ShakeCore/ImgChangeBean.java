package com.ixbenex.xshakecut.ShakeCore;

/**
 * EventBus event: the stored images changed (posted by ImgBeanSqlUtil on every add and delete).
 */
public class ImgChangeBean {
}
