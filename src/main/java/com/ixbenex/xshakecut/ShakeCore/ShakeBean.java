package com.ixbenex.xshakecut.ShakeCore;

/**
 * EventBus event: an accepted shake; MyApp takes the screenshot when it receives it.
 */
public class ShakeBean {
    private boolean mShake;

    public ShakeBean(boolean shake) {
        mShake = shake;
    }

    @Override
    public String toString() {
        // Gives, for example, ShakeBean{shake=true}.
        return "ShakeBean{shake=" + mShake + "}";
    }
}
