/*
 * Loads the 广点通 reward video with the stored reward id. Closing the video reports success and a
 * failed load reports failure with the SDK's text; either way report finishes the screen.
 */
package com.ixbenex.xshakecut.ADVSDK;

import android.os.Bundle;

import com.qq.e.ads.ADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

/**
 * 广点通激励视频
 */
public class MyADG02VideoActivity extends BaseADActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new RewardVideoAD(this, ADSDK.getG_REWARD_VIDEO_ID1(this), new ADListener() {
            @Override
            public void onADClose() {
                report(true, "广点通激励视频已关闭");
            }

            @Override
            public void onNoAD(String msg) {
                report(false, msg);
            }
        }).load();
    }
}
