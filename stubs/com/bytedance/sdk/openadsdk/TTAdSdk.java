// Stand-in for the TT (穿山甲) ad SDK entry point: ad services can't be had, so init only keeps its arguments.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Plain stand-in of the TT SDK set-up: keeps the context and app id it was given.
 */
public class TTAdSdk {
    private static Context mContext;
    private static String mAppId;

    public static void init(Context context, String appId) {
        mContext = context;
        mAppId = appId;
    }

    public static boolean isInit() {
        return mContext != null;
    }
}
