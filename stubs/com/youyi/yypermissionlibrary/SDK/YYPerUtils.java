package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

/**
 * Stand-in for the maker's permission library (not available): checks the real permission
 * state; a refused permission is asked from the system and answered as refused at once.
 */
public class YYPerUtils {
    private static final int REQUEST_CODE = 0x5959;
    private static Context mContext;

    public static void initContext(Context context) {
        mContext = context;
    }

    /**
     * 悬浮窗权限
     */
    public static boolean hasOp() {
        return Settings.canDrawOverlays(mContext);
    }

    public static void openOp() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mContext.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 后台弹窗权限: only Xiaomi systems have it, so elsewhere it counts as granted.
     */
    public static boolean hasBgOp() {
        return !isXiaoMi();
    }

    public static boolean isXiaoMi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void gotoSettingByPackName(Context context, String packName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packName));
        context.startActivity(intent);
    }

    /**
     * 是否有陀螺仪
     */
    public static boolean hasSensors() {
        SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null;
    }

    public static boolean hasSD() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The gyroscope needs no permission, so this is granted when one exists.
     */
    public static void sensor(OnPerListener listener) {
        listener.result(hasSensors(), PackageManager.FEATURE_SENSOR_GYROSCOPE);
    }

    public static void sensor(Activity activity, String reason, OnPerListener listener) {
        sensor(listener);
    }

    public static void image(Activity activity, String reason, OnPerListener listener) {
        String perm = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        check(activity, perm, listener);
    }

    /**
     * The storage permission of the running API level.
     */
    public static void sd(Activity activity, String reason, OnPerListener listener) {
        String perm;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            perm = Manifest.permission.READ_MEDIA_IMAGES;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            perm = Manifest.permission.READ_EXTERNAL_STORAGE;
        } else {
            perm = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        check(activity, perm, listener);
    }

    private static void check(Activity activity, String perm, OnPerListener listener) {
        if (activity.checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED) {
            listener.result(true, perm);
        } else {
            // 向系统申请，本次先按拒绝回调
            activity.requestPermissions(new String[]{perm}, REQUEST_CODE);
            listener.result(false, perm);
        }
    }
}
