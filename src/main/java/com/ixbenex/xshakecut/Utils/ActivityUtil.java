/*
 * Starts the activity for the given class, adding FLAG_ACTIVITY_NEW_TASK when the context is a
 * MyApp instance, as Android requires when starting from a non-activity context.
 */
package com.ixbenex.xshakecut.Utils;

import android.content.Context;
import android.content.Intent;

import com.ixbenex.xshakecut.ShakeCore.MyApp;

public class ActivityUtil {
    /**
     * 页面跳转
     *
     * @param context
     * @param cls     下一个页面class参数
     */
    public static void skipActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if(context instanceof MyApp){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
