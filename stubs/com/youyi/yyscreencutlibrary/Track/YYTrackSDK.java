package com.youyi.yyscreencutlibrary.Track;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Stand-in for the maker's screen recorder (a device, not available): "recording" is a flag
 * and a frame is a blank bitmap the size of the display.
 */
public class YYTrackSDK {
    private static final YYTrackSDK ourInstance = new YYTrackSDK();

    private Context mContext;
    private boolean mRecording;

    public interface OnStrartRecordListener {
        void result(boolean result, String msg);
    }

    public static YYTrackSDK getInstance() {
        return ourInstance;
    }

    private YYTrackSDK() {
    }

    public void startRecording(Context context, OnStrartRecordListener listener) {
        mContext = context;
        mRecording = true;
        listener.result(true, "开始录屏");
    }

    public boolean isRecording() {
        return mRecording;
    }

    /**
     * The current frame while recording, null before.
     */
    public Bitmap getBitMap() {
        if (!mRecording) {
            return null;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
    }
}
