package com.ixbenex.xshakecut.Utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.ixbenex.xshakecut.ShakeCore.MyApp;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves and rotates the captured pictures. Captures live in the app's files dir under "img".
 */
public class ImgUtil {

    /**
     * 保存到 files/img/name.png，返回文件的绝对路径
     */
    public static String saveBitmpToAPPFile(Bitmap bitmap, String name) {
        File dir = new File(MyApp.getContext().getFilesDir(), "img");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A second save with the same name overwrites the earlier picture.
        File file = new File(dir, name + ".png");
        saveBitmpToFile(bitmap, file);
        // The path is returned even if the write failed, so the file may be missing.
        return file.getAbsolutePath();
    }

    /**
     * Writes the bitmap as PNG over the file; a failure is only printed.
     */
    public static void saveBitmpToFile(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 顺时针旋转 degrees 度，返回新的图片
     */
    public static Bitmap rotateBitMap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Filtering smooths the turned pixels. At 90 or 270 degrees, width and height swap:
        // 1080x1920 becomes 1920x1080.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
