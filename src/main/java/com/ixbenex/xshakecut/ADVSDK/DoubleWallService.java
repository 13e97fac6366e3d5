/*
 * Paints the keep-alive live wallpaper. The system gets a WallEngine from onCreateEngine, and the
 * engine repaints when it becomes visible or its surface changes. Each paint clears to black,
 * reads the path again through DoubleUtils.getSaveBitmap and decodes that file anew, so a path
 * changed by setSaveBitmap shows on the next repaint.
 */
package com.ixbenex.xshakecut.ADVSDK;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.SurfaceHolder;

/**
 * 保活壁纸: live wallpaper drawing the picture stored by DoubleUtils.setSaveBitmap (center-cropped),
 * black when there is none.
 */
public class DoubleWallService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new WallEngine();
    }

    private class WallEngine extends Engine {

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                draw(getSurfaceHolder());
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            draw(holder);
        }

        private void draw(SurfaceHolder holder) {
            // lockCanvas gives null when the surface is not ready; the method then returns without
            // posting, since there is nothing to unlock.
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                canvas.drawColor(Color.BLACK);
                String path = DoubleUtils.getSaveBitmap(DoubleWallService.this);
                Bitmap bitmap = TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    // 等比缩放铺满屏幕，居中裁剪
                    float scale = Math.max((float) canvas.getWidth() / bitmap.getWidth(), (float) canvas.getHeight() / bitmap.getHeight());
                    Matrix matrix = new Matrix();
                    matrix.setScale(scale, scale);
                    // Example: a 1080x1920 canvas and a 1000x1000 picture give scale max(1.08,
                    // 1.92) = 1.92, so the picture is drawn 1920 wide and shifted by (1080 - 1920)
                    // / 2 = -420 on x and 0 on y, which crops 420 pixels off each side.
                    matrix.postTranslate((canvas.getWidth() - bitmap.getWidth() * scale) / 2, (canvas.getHeight() - bitmap.getHeight() * scale) / 2);
                    canvas.drawBitmap(bitmap, matrix, null);
                    bitmap.recycle();
                }
            } finally {
                // Posting in finally unlocks the surface even when decoding or drawing throws.
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
