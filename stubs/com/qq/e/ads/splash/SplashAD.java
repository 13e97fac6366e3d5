// Stand-in for the GDT (广点通) splash ad: ad services can't be had, so every load answers "no ad".
package com.qq.e.ads.splash;

import android.content.Context;

import com.qq.e.ads.ADListener;

/**
 * Plain stand-in of a GDT splash ad for one ad position.
 */
public class SplashAD {
    private final String mPosId;
    private final ADListener mListener;

    public SplashAD(Context context, String posId, ADListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    /**
     * Asks for the ad; answers at once through the listener's onNoAD.
     */
    public void load() {
        mListener.onNoAD("广点通开屏广告不可用：" + mPosId);
    }
}
