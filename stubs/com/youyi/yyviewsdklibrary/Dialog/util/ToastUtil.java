package com.youyi.yyviewsdklibrary.Dialog.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.youyi.yyviewsdklibrary.YYSDK;

/**
 * Stand-in for the maker's toast helper (not available): shows a plain Toast on the main
 * thread, from any thread, with the context YYSDK.init kept.
 */
public class ToastUtil {
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void err(String msg) {
        show(msg);
    }

    public static void success(String msg) {
        show(msg);
    }

    public static void warning(String msg) {
        show(msg);
    }

    private static void show(final String msg) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(YYSDK.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }
}
