/*
 * Runs MyApp.startInit before the splash ad is requested. Whatever value the ad callback passes,
 * it opens MainActivity and finishes this screen.
 */
package com.ixbenex.xshakecut.Activity;

import android.os.Bundle;

import com.ixbenex.xshakecut.ADVSDK.ADSDK;
import com.ixbenex.xshakecut.ShakeCore.MyApp;
import com.ixbenex.xshakecut.Utils.ActivityUtil;

/**
 * Launcher screen: initialises the app, shows the splash ad, then opens the main screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().startInit();
        ADSDK.getInstance().showAD(this, true, new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean finish) {
                ActivityUtil.skipActivity(SplashActivity.this, MainActivity.class);
                // Finishing takes the launcher off the back stack, so Back on the main screen does
                // not return here.
                finish();
            }
        });
    }
}
