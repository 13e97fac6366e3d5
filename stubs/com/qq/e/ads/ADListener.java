// Stand-in for the GDT (广点通) ad callbacks: ad services can't be had, so only onNoAD is ever called.
package com.qq.e.ads;

/**
 * Callbacks of the GDT ad stand-ins (SplashAD, RewardVideoAD).
 */
public interface ADListener {
    /** The ad was shown and closed. */
    void onADClose();

    /** No ad came; msg says why. */
    void onNoAD(String msg);
}
