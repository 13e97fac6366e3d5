package com.ixbenex.xshakecut.ShakeCore;

/**
 * EventBus event: a screenshot was saved at imgPath.
 */
public class ShakeCutResult {
    private String mImgPath;

    /**
     * Path of the saved picture file as the sender gives it; it is not checked here.
     */
    public ShakeCutResult(String imgPath) {
        mImgPath = imgPath;
    }

    public String getImgPath() {
        return mImgPath;
    }
}
