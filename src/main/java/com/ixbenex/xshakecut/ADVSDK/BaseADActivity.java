package com.ixbenex.xshakecut.ADVSDK;

import android.app.Activity;

/**
 * Base of the ad screens (no layout): hands the ad result to ADSDK's listener and closes.
 */
public abstract class BaseADActivity extends Activity {

    /**
     * The screen finishes even when no listener is set, so an ad screen never stays open.
     */
    protected void report(boolean success, String msg) {
        if (ADSDK.mOnADResultListener != null) {
            ADSDK.mOnADResultListener.result(success, msg);
        }
        finish();
    }
}
