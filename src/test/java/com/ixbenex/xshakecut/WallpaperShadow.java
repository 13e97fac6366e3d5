/*
 * Robolectric shadow for WallpaperManager that remembers the live wallpaper component in a static
 * field and builds its WallpaperInfo from the resolved service; the Resetter clears it between
 * tests.
 */
package com.ixbenex.xshakecut;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.service.wallpaper.WallpaperService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Part of the host: Robolectric 4.18.1's own WallpaperManager shadow names an SDK 36 class and
 * can't load on SDK 35, so this one (robolectric.properties) keeps the phone's live wallpaper.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {
    /**
     * Shared by all manager instances; null means no live wallpaper is set.
     */
    private static ComponentName sComponent;

    @Implementation
    protected boolean setWallpaperComponent(ComponentName name) {
        sComponent = name;
        return true;
    }

    /**
     * WallpaperInfo reads the service's wallpaper meta-data and can throw when it is bad or
     * missing, hence throws Exception.
     */
    @Implementation
    protected WallpaperInfo getWallpaperInfo() throws Exception {
        if (sComponent == null) {
            return null;
        }
        Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE).setComponent(sComponent);
        return new WallpaperInfo(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveService(intent, PackageManager.GET_META_DATA));
    }

    @Implementation
    protected void clear() {
        sComponent = null;
    }

    @Implementation
    protected Drawable getDrawable() {
        // Each call answers a new dark gray ColorDrawable instead of a real image.
        return new ColorDrawable(Color.DKGRAY);
    }

    @Resetter
    public static void reset() {
        sComponent = null;
    }
}
