/*
 * Loads the 穿山甲 splash ad through TTAdNative with the stored splash id. Closing reports success
 * and an error reports its message as a failure; report then finishes the screen.
 */
package com.ixbenex.xshakecut.ADVSDK;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * 穿山甲开屏广告
 */
public class MyADTT02SplashActivity extends BaseADActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new TTAdNative(this).loadAd(ADSDK.getT_SPLASH_ID(this), new TTAdNative.AdListener() {
            @Override
            public void onAdClose() {
                report(true, "穿山甲开屏广告已关闭");
            }

            @Override
            public void onError(int code, String msg) {
                report(false, msg);
            }
        });
    }
}
