/*
 * Loads the 广点通 splash ad with the stored splash id. A closed ad reports success and a failed load
 * reports failure with the SDK's message; report then finishes this screen.
 */
package com.ixbenex.xshakecut.ADVSDK;

import android.os.Bundle;

import com.qq.e.ads.ADListener;
import com.qq.e.ads.splash.SplashAD;

/**
 * 广点通开屏广告
 */
public class MyADG01Activity extends BaseADActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SplashAD(this, ADSDK.getG_SPLASH_ID(this), new ADListener() {
            @Override
            public void onADClose() {
                report(true, "广点通开屏广告已关闭");
            }

            @Override
            public void onNoAD(String msg) {
                report(false, msg);
            }
        }).load();
    }
}
