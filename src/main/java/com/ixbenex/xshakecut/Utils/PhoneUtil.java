package com.ixbenex.xshakecut.Utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Device information for feedback mails and the server init.
 */
public class PhoneUtil {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The IMEI is closed to apps on current Android, so this gives the ANDROID_ID instead.
     */
    public static String getIMEI(Context context) {
        // From Android 8 on, this value differs per app signing key and per user.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
