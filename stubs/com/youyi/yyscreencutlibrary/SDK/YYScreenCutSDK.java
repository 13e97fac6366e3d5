package com.youyi.yyscreencutlibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Stand-in for the maker's one-shot screen cut (a device, not available): answers a blank
 * frame of the display's or the rect's size.
 */
public class YYScreenCutSDK {
    private static final YYScreenCutSDK ourInstance = new YYScreenCutSDK();

    public interface OnCutListener {
        void result(boolean result, Bitmap bitmap);
    }

    public static YYScreenCutSDK getInstance() {
        return ourInstance;
    }

    private YYScreenCutSDK() {
    }

    public void cutFull(Context context, OnCutListener listener) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        listener.result(true, Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888));
    }

    public void cutRect(Context context, Rect rect, OnCutListener listener) {
        listener.result(true, Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888));
    }
}
