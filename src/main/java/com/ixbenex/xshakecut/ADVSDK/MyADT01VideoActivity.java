/*
 * Loads the 穿山甲 reward video through TTAdNative with the stored id. Closing reports success and an
 * error reports failure with its message (the code is dropped), then the screen finishes.
 */
package com.ixbenex.xshakecut.ADVSDK;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * 穿山甲激励视频
 */
public class MyADT01VideoActivity extends BaseADActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new TTAdNative(this).loadAd(ADSDK.getT_REWARD_VIDEO_ID1(this), new TTAdNative.AdListener() {
            @Override
            public void onAdClose() {
                report(true, "穿山甲激励视频已关闭");
            }

            @Override
            public void onError(int code, String msg) {
                report(false, msg);
            }
        });
    }
}
