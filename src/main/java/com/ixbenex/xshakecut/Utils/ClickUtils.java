/*
 * Plays short vibrations and sounds for taps and shakes, each method lazily creating a static
 * Vibrator or MediaPlayer and reusing it on later calls. Every method except shakeVoice returns
 * silently when DataUtil's close-all-vibrate setting is on. Exceptions thrown inside the try
 * blocks are caught and printed. playShoud is the only one that releases its player, after a
 * delay.
 */
package com.ixbenex.xshakecut.Utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;

import com.ixbenex.xshakecut.R;
import com.ixbenex.xshakecut.ShakeCore.MyApp;

/**
 * <p>
 * 简单点击常用方法
 */
public class ClickUtils {

    private static Vibrator vibrator;
    private static Vibrator vibratorLong;
    private static MediaPlayer mediaPlayer;
    private static MediaPlayer mediaPlayerShake;

    /**
     * 短震动与声音提示
     *
     * @param context
     */
    public static void showClick(Context context) {
        if (DataUtil.getCloseAllVibrate(MyApp.getContext())) return;
        try {
            // The Vibrator is obtained from the first caller's context and kept in a static field
            // for all later calls, whatever context they pass.
            if (vibrator == null) vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(80);
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(context, R.raw.pointsound);
            }
            // Calling start again after playback completes replays the clip from the beginning.
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 短震动
     *
     * @param context
     */
    public static void Click(Context context) {
        try {
            if (DataUtil.getCloseAllVibrate(MyApp.getContext())) return;
            if (vibrator == null) vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(50);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 长震
     *
     * @param context
     */
    public static void vibrary(Context context, int i) {
        try {
            if (DataUtil.getCloseAllVibrate(MyApp.getContext())) return;
            if (vibrator == null) vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // i is in seconds here, so 3 gives a 3000 ms vibration.
            vibrator.vibrate(i * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static MediaPlayer mediaPlayerVoice;

    /**
     * 播放一小段声音，不振动
     *
     * @param context
     * @param i
     */
    public static void playShoud(Context context, int i) {
        try {
            if (DataUtil.getCloseAllVibrate(MyApp.getContext())) return;
            if (mediaPlayerVoice == null) {
                mediaPlayerVoice = MediaPlayer.create(context, R.raw.kanon);
            }
            mediaPlayerVoice.start();
            // After i seconds the player is stopped and released so the next call creates a fresh
            // one; a later task finds it already gone. The Handler binds to the calling thread's
            // looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayerVoice == null) return;
                    mediaPlayerVoice.stop();
                    mediaPlayerVoice.release();
                    mediaPlayerVoice = null;
                }
            }, i * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 震动80毫秒
     *
     * @param context
     */
    public static void onlyVibrate(Context context) {
        try {
            if (DataUtil.getCloseAllVibrate(MyApp.getContext())) return;
            if (vibrator == null) vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(80);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 震动n毫秒
     *
     * @param context
     */
    public static void onlyVibrate(Context context, int i) {
        try {
            if (DataUtil.getCloseAllVibrate(MyApp.getContext())) return;
            // Uses its own vibratorLong field, obtained the same way; i is in milliseconds here,
            // unlike in vibrary.
            if (vibratorLong == null) vibratorLong = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibratorLong.vibrate(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 长声音
     *
     * @param context
     */
    public static void shakeVoice(Context context) {
        try {
            if (mediaPlayerShake == null) {
                // Ignores the close-all-vibrate setting and keeps its player for reuse.
                mediaPlayerShake = MediaPlayer.create(context, R.raw.yao);
            }
            mediaPlayerShake.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
