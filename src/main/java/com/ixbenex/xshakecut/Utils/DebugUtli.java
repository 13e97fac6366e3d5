/*
 * Reports whether the app is debuggable by testing FLAG_DEBUGGABLE in its ApplicationInfo flags,
 * and returns false if reading them throws.
 */
package com.ixbenex.xshakecut.Utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtli {

    /**
     * 判断当前应用程序处于Debug状态还是ReLease状态
     *
     * @param context
     * @return
     */
    public static boolean isDebugVersion(Context context) {
        try {
            return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
