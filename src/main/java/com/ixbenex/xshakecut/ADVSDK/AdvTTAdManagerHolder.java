package com.ixbenex.xshakecut.ADVSDK;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Sets up the TT (穿山甲) ad SDK once per process.
 */
public class AdvTTAdManagerHolder {
    /**
     * Set once the first init has run; later calls with another appId are ignored.
     */
    private static boolean mHasInit;

    public static void init(Context context, String appId) {
        if (!mHasInit) {
            TTAdSdk.init(context, appId);
            mHasInit = true;
        }
    }
}
