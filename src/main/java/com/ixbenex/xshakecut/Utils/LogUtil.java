/*
 * Writes debug log lines only when DebugUtli reports that the app is a debug build.
 */
package com.ixbenex.xshakecut.Utils;

import android.util.Log;

import com.ixbenex.xshakecut.ShakeCore.MyApp;

public final class LogUtil {

    public static void d(String tag, String msg) {
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {
            Log.d(tag, msg);
        }
    }
}
