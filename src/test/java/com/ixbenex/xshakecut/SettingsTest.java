/*
 * Covers the settings screen and DataUtil's store. The settings test registers itself on the
 * default EventBus and counts ShakeNum events. It feeds gyroscope readings to the registered
 * sensor listeners to check whether the shake threshold from the seek bar lets a turn through,
 * before and after a reset to defaults. The wallpaper test walks the keep-alive switch through its
 * permission gates to the live wallpaper picker. The store test checks the same keys before and
 * after external storage is mounted.
 */
package com.ixbenex.xshakecut;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.ixbenex.xshakecut.ADVSDK.DoubleWallService;
import com.ixbenex.xshakecut.Activity.ShakeSettingActivity;
import com.ixbenex.xshakecut.ShakeCore.MyApp;
import com.ixbenex.xshakecut.ShakeCore.NEnum;
import com.ixbenex.xshakecut.ShakeCore.ShakeNum;
import com.ixbenex.xshakecut.ShakeCore.YYNoticEnumManager;
import com.ixbenex.xshakecut.Utils.DataUtil;
import com.ixbenex.xshakecut.Utils.FileUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** The settings screen and the settings store on both storage branches. */
public class SettingsTest extends AppTestBase {
    /**
     * Kept so a test can pause and resume the screen it opened.
     */
    private ActivityController<ShakeSettingActivity> screen;
    /**
     * Count of ShakeNum events received; it rises only while this test object is registered on the
     * default bus.
     */
    private int shakes;

    /**
     * Called on each posted ShakeNum once settings() registers this object; AppTestBase drops the
     * default bus after each test.
     */
    @Subscribe
    public void on(ShakeNum e) {
        shakes++;
    }

    private ShakeSettingActivity open() {
        MyApp.getInstance().startInit();
        screen = Robolectric.buildActivity(ShakeSettingActivity.class).setup();
        return screen.get();
    }

    /**
     * Each settings row is a ViewGroup whose second child is its Switch.
     */
    private Switch sw(int rowId) {
        return (Switch) ((ViewGroup) screen.get().findViewById(rowId)).getChildAt(1);
    }

    /** Clicks the view whose text is exactly this (a dialog's content may contain it too). */
    static void clickText(View root, String text) {
        ArrayList<View> out = new ArrayList<>();
        root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        out.stream().filter(v -> text.equals(((TextView) v).getText().toString())).findFirst().get().performClick();
        idle();
    }

    private void send(float x) {
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Builds one gyroscope reading turning about x only and hands it to every listener
        // registered with the shadow sensor manager.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE), new float[]{x, 0, 0}).build());
    }

    /** Whether a gyroscope reading turning at about this speed reaches the app, after still ones clear the latch and the 1 s gap. */
    private boolean reaches(int speed) throws InterruptedException {
        // The two still readings, one second apart, come first; the count is taken only after
        // them.
        Thread.sleep(140);
        send(0);
        Thread.sleep(1000);
        send(0);
        int n = shakes;
        long t = System.currentTimeMillis();
        Thread.sleep(200);
        // The reading is scaled by the measured gap, so it grows with the real delay: speed 400
        // over 200 ms sends 400 * 200 / 10000 = 8.0.
        send(speed * (System.currentTimeMillis() - t) / 10000f);
        return shakes > n;
    }

    private String nextAction() {
        // Takes the next started intent off the queue; null when none is waiting.
        Intent i = shadowOf(app).getNextStartedActivity();
        return i == null ? null : i.getAction();
    }

    @Test
    public void settings() throws InterruptedException {
        ShakeSettingActivity a = open();
        EventBus.getDefault().register(this);
        SeekBar bar = a.findViewById(R.id.id_num_seekbar);
        // Defaults: voice on, notice off, battery off, threshold 500.
        assertTrue(sw(R.id.id_voice_layout).isChecked());
        assertFalse(sw(R.id.id_shake_notic_layout).isChecked());
        assertFalse(sw(R.id.id_batter_layout).isChecked());
        assertEquals(500, bar.getProgress());

        sw(R.id.id_voice_layout).performClick();
        assertFalse(DataUtil.getShakeVoice(app));
        // Turning the notice on stores it in both DataUtil and the notice enum store, and posts
        // the ShakeNotic notification.
        sw(R.id.id_shake_notic_layout).performClick();
        assertTrue(DataUtil.getShakeShowNotic(app));
        assertTrue(YYNoticEnumManager.getNoticValue(app, NEnum.ShakeNotic));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(NEnum.ShakeNotic.getNoticID()));

        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        // setProgress stores 300 and updates the label at once. No sensor listener is registered
        // until the stop-tracking callback, called here by hand, registers exactly one.
        bar.setProgress(300);
        assertEquals(300, DataUtil.getShakeNum(app));
        assertEquals("300", ((TextView) a.findViewById(R.id.id_num_value)).getText().toString());
        assertTrue(shadowOf(sm).getListeners().isEmpty());
        l.onStopTrackingTouch(bar);
        assertEquals(1, shadowOf(sm).getListeners().size());
        // At threshold 300, a turn at speed 400 must reach the app.
        assertTrue(reaches(400));

        // The battery switch stores true and opens the request to ignore battery optimizations.
        sw(R.id.id_batter_layout).performClick();
        assertTrue(DataUtil.getPowerSet(app));
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, nextAction());

        // Resetting from the title bar and confirming restores every switch, the store and the bar
        // to the defaults.
        clickText(a.findViewById(R.id.id_title_bar), "恢复默认");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定重置");
        assertTrue(DataUtil.getShakeVoice(app) && sw(R.id.id_voice_layout).isChecked());
        assertFalse(DataUtil.getShakeShowNotic(app) || sw(R.id.id_shake_notic_layout).isChecked());
        assertFalse(DataUtil.getPowerSet(app) || sw(R.id.id_batter_layout).isChecked());
        assertEquals(500, DataUtil.getShakeNum(app));
        assertEquals(500, bar.getProgress());
        assertEquals("500", ((TextView) a.findViewById(R.id.id_num_value)).getText().toString());
        // Back at threshold 500, the same speed-400 turn must not reach the app.
        assertFalse(reaches(400));
    }

    @Test
    public void keepAliveWallpaper() {
        open();
        // Without overlay permission, a click opens the overlay settings and the switch stays off.
        Switch wall = sw(R.id.id_save);
        wall.performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextAction());
        assertFalse(wall.isChecked());

        ShadowSettings.setCanDrawOverlays(true);
        wall.performClick();
        // With overlay allowed, cancelling the dialog leaves the switch off.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        assertFalse(wall.isChecked());
        wall.performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        // Clicks the "温馨提示" text and then "去设置" in the same dialog. Without storage permission the
        // switch stays off and a storage toast shows.
        clickText(tip.getWindow().getDecorView(), "温馨提示");
        clickText(tip.getWindow().getDecorView(), "去设置");
        assertFalse(wall.isChecked());
        assertEquals("软件需要申请存储权限才可以正常运行哦！'", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        wall.performClick();
        // With READ_MEDIA_IMAGES granted, no new dialog appears; the click starts the live
        // wallpaper picker aimed at DoubleWallService.
        assertSame(tip, ShadowDialog.getLatestDialog());
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, pick.getAction());
        ComponentName service = new ComponentName(app, DoubleWallService.class);
        assertEquals(service, pick.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        WallpaperManager.getInstance(app).setWallpaperComponent(service);
        // Once that service is the wallpaper, a resume turns the switch on. Clicking it then
        // leaves no wallpaper info.
        screen.pause().resume();
        assertTrue(wall.isChecked());
        wall.performClick();
        assertNull(WallpaperManager.getInstance(app).getWallpaperInfo());
    }

    @Test
    public void storeBranches() {
        MyApp.getInstance().startInit();
        // With storage unmounted, an unset free point reads 3, and written values read back.
        assertEquals(3, DataUtil.getFreePoint("k"));
        DataUtil.setFreePoint("k", 1);
        DataUtil.setAccountingNum(app, "k", 4);
        assertEquals(1, DataUtil.getFreePoint("k"));
        assertEquals(4, DataUtil.getAccountingNum(app, "k"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // After mounting, the same key reads 3 again. Values written now land as text files under
        // AndroidData: "2" in pointk.txt and "7" in skzxing.jar.
        assertEquals(3, DataUtil.getFreePoint("k"));
        DataUtil.setFreePoint("k", 2);
        DataUtil.setAccountingNum(app, "k", 7);
        assertEquals(2, DataUtil.getFreePoint("k"));
        assertEquals(7, DataUtil.getAccountingNum(app, "k"));
        File dir = new File(Environment.getExternalStorageDirectory(), "AndroidData");
        assertEquals("2", FileUtils.getFileString(new File(dir, "pointk.txt")));
        assertEquals("7", FileUtils.getFileString(new File(dir, "skzxing.jar")));
    }
}
