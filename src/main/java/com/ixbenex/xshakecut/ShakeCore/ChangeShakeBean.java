package com.ixbenex.xshakecut.ShakeCore;

/**
 * EventBus event: the shake on/off switch was changed; screens redraw it from DataUtil.
 */
public class ChangeShakeBean {
    private boolean mChange;

    public ChangeShakeBean(boolean change) {
        mChange = change;
    }
}
