// Stand-in for the GDT (广点通) reward video ad: ad services can't be had, so every load answers "no ad".
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.ads.ADListener;

/**
 * Plain stand-in of a GDT reward video ad for one ad position.
 */
public class RewardVideoAD {
    private final String mPosId;
    private final ADListener mListener;

    public RewardVideoAD(Context context, String posId, ADListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    /**
     * Asks for the ad; answers at once through the listener's onNoAD.
     */
    public void load() {
        mListener.onNoAD("广点通激励视频不可用：" + mPosId);
    }
}
