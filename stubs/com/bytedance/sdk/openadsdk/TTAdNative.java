// Stand-in for the TT (穿山甲) ad loader: ad services can't be had, so every load answers "no ad".
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Plain stand-in of the TT ad loader, used for splash and reward video ads alike.
 */
public class TTAdNative {

    public TTAdNative(Context context) {
    }

    /**
     * Asks for the ad of codeId; answers at once through the listener's onError.
     */
    public void loadAd(String codeId, AdListener listener) {
        if (TTAdSdk.isInit()) {
            listener.onError(-1, "穿山甲广告不可用：" + codeId);
        } else {
            listener.onError(-2, "穿山甲SDK未初始化");
        }
    }

    public interface AdListener {
        /** The ad was shown and closed. */
        void onAdClose();

        /** No ad came; msg says why. */
        void onError(int code, String msg);
    }
}
