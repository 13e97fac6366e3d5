package com.youyi.imgeditlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Stand-in for the maker's image editor UI (not available): answers the picture at the path
 * unedited.
 */
public class YYImgEditSDK {

    public interface OnEditCallback {
        void result(boolean retCode, Bitmap bitmap);
    }

    public static void Edit(Context context, String path, OnEditCallback callback) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        callback.result(bitmap != null, bitmap);
    }
}
