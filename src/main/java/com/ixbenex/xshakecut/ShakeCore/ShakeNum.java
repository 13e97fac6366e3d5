package com.ixbenex.xshakecut.ShakeCore;

/**
 * EventBus event: the strength of the latest shake reading, shown on the main screen.
 */
public class ShakeNum {
    private int mNum;

    /**
     * The strength as the sender gives it; no range is enforced here.
     */
    public ShakeNum(int num) {
        mNum = num;
    }

    public int getNum() {
        return mNum;
    }
}
