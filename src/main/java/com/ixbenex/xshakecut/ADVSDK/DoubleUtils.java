package com.ixbenex.xshakecut.ADVSDK;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.ixbenex.xshakecut.ShakeCore.MyApp;
import com.ixbenex.xshakecut.Utils.ImgUtil;
import com.ixbenex.xshakecut.Utils.LayoutDialogUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

/**
 * 保活壁纸: sets DoubleWallService as live wallpaper, showing a copy of the current wallpaper
 * picture, so the app keeps running in the background.
 */
public class DoubleUtils {
    /**
     * Created eagerly; the instance holds no fields, and all settings live in the "DataUtil_1"
     * preferences.
     */
    private static final DoubleUtils ourInstance = new DoubleUtils();

    public static DoubleUtils getInstance() {
        return ourInstance;
    }

    private DoubleUtils() {
    }

    public static void setShowTip(Context context, boolean show) {// 提示已同意
        // commit() blocks until the value is written; a value never stored reads back as false.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setShowTip", show).commit();
    }

    public static boolean getShowTip(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setShowTip", false);
    }

    /**
     * Stores the path of the picture the wallpaper draws; "" clears it (the wallpaper is then black).
     */
    public static void setSaveBitmap(Context context, String path) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setSaveBitmap", path).commit();
    }

    public static String getSaveBitmap(Context context) {
        // "" when no path was saved, which DoubleWallService treats as no picture.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setSaveBitmap", "");
    }

    /**
     * Explains the keep-alive wallpaper; retCode is true for "去设置", false for "取消".
     */
    public static void shwoTip(Activity activity, final OnResultClickListener listener) {
        LayoutDialogUtil.showSureDialog(activity, "温馨提示",
                "为了让摇一摇截屏在后台稳定运行，将为您设置一张保活壁纸。壁纸显示的就是您当前的壁纸图片，桌面看起来不会有变化。点击“去设置”后，请在系统页面中确认设置壁纸。",
                false, false, "取消", "去设置", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isChose) {
                        // Passes the dialog's choice through unchanged; listener must not be null.
                        listener.result(isChose);
                    }
                });
    }

    /**
     * Saves the current wallpaper picture and asks the system to set the app's live wallpaper.
     */
    public void open(Activity activity) {
        try {
            Drawable drawable = WallpaperManager.getInstance(activity).getDrawable();
            // A drawable with no intrinsic size reports -1; clamping to 1 keeps createBitmap from
            // throwing on a zero or negative size.
            int width = Math.max(drawable.getIntrinsicWidth(), 1);
            int height = Math.max(drawable.getIntrinsicHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Bounds must match the bitmap, or draw() paints at whatever bounds the drawable had
            // before.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
            // Saved before the chooser starts, so the service finds the picture on its first draw.
            // The same name overwrites the earlier copy each time.
            setSaveBitmap(activity, ImgUtil.saveBitmpToAPPFile(bitmap, "wallpaper"));

            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, DoubleWallService.class));
            // The system page only previews the wallpaper; it is set only if the user confirms
            // there.
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.err("设置壁纸失败");
        }
    }

    /**
     * Takes the app's wallpaper off, only when it is the one set.
     */
    public void stop() {
        Context context = MyApp.getContext();
        try {
            // Without this check, clear() would also remove a wallpaper the user chose from
            // another app.
            if (isRunning(context, context.getPackageName())) {
                WallpaperManager.getInstance(context).clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the live wallpaper set on the phone belongs to packageName.
     */
    public boolean isRunning(Context context, String packageName) {
        // Null for a still-image wallpaper, which therefore counts as not running.
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && info.getPackageName().equals(packageName);
    }

    public interface OnResultClickListener {
        void result(boolean retCode);
    }
}
