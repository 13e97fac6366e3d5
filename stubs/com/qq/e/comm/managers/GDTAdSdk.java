// Stand-in for the GDT (广点通) ad SDK entry point: ad services can't be had, so init only keeps its arguments.
package com.qq.e.comm.managers;

import android.content.Context;

/**
 * Plain stand-in of the GDT SDK set-up: keeps the context and app id it was given.
 */
public class GDTAdSdk {
    private static Context mContext;
    private static String mAppId;

    public static void init(Context context, String appId) {
        mContext = context;
        mAppId = appId;
    }
}
