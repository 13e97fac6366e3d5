/*
 * Callback that reports a success flag with a message string.
 */
package com.ixbenex.xshakecut.ShakeCore;

public interface OnBasicListener {
    void result(boolean result,String msg);
}
