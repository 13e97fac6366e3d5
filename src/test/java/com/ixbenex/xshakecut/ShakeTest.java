/*
 * Drives the shake-to-screenshot feature under Robolectric: the main screen's power switch, shake
 * detection from fake gyroscope readings, saving and previewing a capture, the notification's
 * switch and exit buttons, and the network listener. Once powerOn has registered this object with
 * EventBus, fires counts ShakeNum events and captures counts ShakeBean events; the SDK test counts
 * through its own listener instead. shake() keeps sending readings whose x flips sign until fires
 * grows by one, and send() hands each reading to every listener the shadow SensorManager holds.
 * Helpers read the stored settings, notification 6005 and the tip text to check each step.
 */
package com.ixbenex.xshakecut;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixbenex.xshakecut.Activity.MainActivity;
import com.ixbenex.xshakecut.Bean.SQL.ImgBean;
import com.ixbenex.xshakecut.Bean.SQL.ImgBeanSqlUtil;
import com.ixbenex.xshakecut.ShakeCore.MyApp;
import com.ixbenex.xshakecut.ShakeCore.ShakeBean;
import com.ixbenex.xshakecut.ShakeCore.ShakeCutSDK;
import com.ixbenex.xshakecut.ShakeCore.ShakeNum;
import com.ixbenex.xshakecut.Utils.DataUtil;
import com.ixbenex.xshakecut.Utils.LayoutDialogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shake switch, shake to screenshot, shake notification, network listener, and their rules. */
// The capture preview decodes its content:// picture with ImageDecoder, which legacy graphics lacks.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShakeTest extends AppTestBase {
    /**
     * JUnit makes a new instance for each test, so both counters start at 0; fires counts shake
     * reports and captures counts capture events.
     */
    private int fires, captures;
    /**
     * x of the last gyroscope reading sent; flipping its sign gives a change of 200 between
     * readings (100 to -100).
     */
    private float last = 100;

    /**
     * EventBus calls this for each ShakeNum posted while this object is registered, which only
     * powerOn does.
     */
    @Subscribe
    public void on(ShakeNum e) {
        fires++;
    }

    /**
     * Same for ShakeBean, the event counted as a capture.
     */
    @Subscribe
    public void on(ShakeBean e) {
        captures++;
    }

    /**
     * Turning the power on must store it, register a sensor listener and post notification 6005
     * again; turning it off stores off, and the tip shows the matching text each time.
     */
    @Test
    public void powerSwitchStoresStartsListenerAndShowsNotice() {
        MainActivity main = startMain();
        DataUtil.setShakeShowNotic(app, true);
        nm().cancel(6005); // swiped away: turning the power on shows it again
        main.findViewById(R.id.bt_power).performClick();
        idle();
        assertTrue(DataUtil.getShakePower(app));
        // Any registered listener counts here; which sensor it listens to is not checked.
        assertFalse(shadowOf(sm()).getListeners().isEmpty());
        assertNotNull(shadowOf(nm()).getNotification(6005));
        assertEquals("摇一摇截屏已开启", tip(main));
        main.findViewById(R.id.bt_power).performClick();
        idle();
        assertFalse(DataUtil.getShakePower(app));
        assertEquals("摇一摇截屏已关闭", tip(main));
        // on again, with no stop since the first on: one stop ends listening
        main.findViewById(R.id.bt_power).performClick();
        ShakeCutSDK.getInstance().stopSetOnShakeListener();
        assertTrue(shadowOf(sm()).getListeners().isEmpty());
    }

    /**
     * Without a gyroscope the click can't start listening, so power is stored off and the tip
     * keeps the off text.
     */
    @Test
    public void noGyroscopeStoresOff() {
        shadowOf(sm()).removeSensor(sm().getDefaultSensor(Sensor.TYPE_GYROSCOPE));
        MainActivity main = startMain();
        main.findViewById(R.id.bt_power).performClick();
        idle();
        assertFalse(DataUtil.getShakePower(app));
        assertTrue(shadowOf(sm()).getListeners().isEmpty());
        assertEquals("摇一摇截屏已关闭", tip(main));
    }

    /**
     * One full capture: the sound plays, a row and a screen-wide PNG are saved under files/img,
     * the preview dialog opens, the media scanner is told, and the tip shows a number.
     */
    @Test
    public void shakeCapturesSavesAndPreviews() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Every media source reports a 300 ms length and no preparation delay, so a player can
        // start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // Keeps each player created, so the first one can be checked as playing right after the
        // shake.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        MainActivity main = powerOn();
        shake();
        assertTrue(players.get(0).isPlaying());
        // The save ends with a toast, so the test polls for both the row and that toast text.
        waitFor(() -> rows().size() == 1 && "截屏成功".equals(ShadowToast.getTextOfLatestToast()));
        File png = new File(rows().get(0).getImgPath());
        assertEquals(new File(app.getFilesDir(), "img"), png.getParentFile());
        assertTrue(png.getName().endsWith(".png"));
        // The saved bitmap is as wide as MyApp.mWidth, the stored screen width.
        assertEquals(MyApp.mWidth, BitmapFactory.decodeFile(png.getPath()).getWidth());
        assertTrue(LayoutDialogUtil.getInstance().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.id_photo_view));
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())));
        String prefix = "摇一摇截屏已开启，当前摇晃力度：";
        // The tip is the fixed prefix followed by an integer, which for this shake must be above
        // 500.
        assertTrue(tip(main).startsWith(prefix));
        assertTrue(Integer.parseInt(tip(main).substring(prefix.length())) > 500);
    }

    /** ShakeCutSDK: 130 ms sampling, latch, 1 s gap, threshold strictly greater (0 here, so time can't blur it). */
    @Test
    public void sdkDropsFastLatchedEarlyAndEqualReadings() throws Exception {
        // Listens straight on the SDK with threshold 0 and without EventBus, so only this lambda
        // raises fires.
        ShakeCutSDK.getInstance().setOnShakeListener(app, 0, (ok, n) -> fires++);
        shake();
        Thread.sleep(140);
        send(last = -last); // latched: only clears the latch
        Thread.sleep(140);
        send(last = -last); // within 1 s of the trigger: isValid refuses
        Thread.sleep(800);
        send(last = -last); // past 1 s but latched by the previous reading
        send(-last);        // within 130 ms: dropped
        Thread.sleep(140);
        send(last);         // speed 0, not above 0
        // So far only the trigger inside shake() has counted.
        assertEquals(1, fires);
        Thread.sleep(140);
        // Now 1360 ms after the trigger (140+140+800+140+140), past the 1 s gap and more than 130
        // ms after the reading before, and a change of 1 is above threshold 0, so it fires.
        send(last + 1);
        assertEquals(2, fires);
    }

    /** MyApp: no capture while the preview shows (nor does that start the 3 s throttle), then the throttle. */
    @Test
    public void appSkipsWhilePreviewShowsThenThrottles() throws Exception {
        // powerOn registers this object, so captures counts only ShakeBean events posted after the
        // power is on.
        MainActivity main = powerOn();
        LayoutDialogUtil.getInstance().showImg(main, new File(app.getFilesDir(), "x.png").getPath());
        // shake() still asserts one ShakeNum, so the reading reached the app; only the capture is
        // withheld.
        shake();
        assertEquals(0, captures);
        LayoutDialogUtil.getInstance().mDialogButtom.dismiss();
        shake();
        assertEquals(1, captures);
        // Waits for this capture's own preview, then closes it, so the next shake can only be
        // refused by the throttle.
        waitFor(() -> LayoutDialogUtil.getInstance().isShowing());
        LayoutDialogUtil.getInstance().mDialogButtom.dismiss();
        shake();
        // Lets any capture posted by the third shake run before counting.
        idle();
        assertEquals(1, captures);
        // A single row confirms only the middle shake saved a file.
        assertEquals(1, rows().size());
    }

    /**
     * The second click turns the power off; shake() still sees its ShakeNum, yet no ShakeBean
     * follows and the tip keeps the off text.
     */
    @Test
    public void shakeWithPowerOffCapturesNothing() throws Exception {
        MainActivity main = powerOn();
        main.findViewById(R.id.bt_power).performClick();
        shake();
        idle();
        assertEquals(0, captures);
        assertEquals("摇一摇截屏已关闭", tip(main));
    }

    /**
     * MyApp init comes first; then turning on the notice setting is enough to post notification
     * 6005.
     */
    @Test
    public void noticeSwitchTogglesPowerAndIconExitHides() {
        MyApp.getInstance().startInit();
        DataUtil.setShakeShowNotic(app, true);
        assertNotNull(shadowOf(nm()).getNotification(6005));
        // Each click flips the stored power and redraws the switch icon inside the notification.
        noticeClick(R.id.id_switch);
        assertTrue(DataUtil.getShakePower(app));
        assertEquals(R.drawable.switch_on, switchIcon());
        noticeClick(R.id.id_switch);
        assertFalse(DataUtil.getShakePower(app));
        assertEquals(R.drawable.switch_off, switchIcon());
        // Exit both removes the notification and stores the notice setting off.
        noticeClick(R.id.id_exit);
        assertNull(shadowOf(nm()).getNotification(6005));
        assertFalse(DataUtil.getShakeShowNotic(app));
    }

    /**
     * Each CONNECTIVITY_ACTION broadcast makes the listener report one entry for wifi and one for
     * data, connected or not, until unRegistNetWork.
     */
    @Test
    public void networkListenerReportsUntilUnregistered() {
        List<String> got = new ArrayList<>();
        // Records type and wifi name joined; a bare "NETWORK_DATA" shows the name comes as an
        // empty string for the other reports.
        ShakeCutSDK.getInstance().setOnNetWorkListener(app, (type, wifi) -> got.add(type + wifi));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        // The connection info names the wifi "home", which the connected-wifi report carries.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        net(TYPE_WIFI, true);
        net(TYPE_MOBILE, true);
        assertEquals(Arrays.asList("NETWORK_WIFIhome", "NETWORK_DATA"), change(got));
        net(TYPE_WIFI, false);
        // As asserted, the connected network is reported first, then the one that went down.
        assertEquals(Arrays.asList("NETWORK_DATA", "NETWORK_WIFI_DISCONNECT"), change(got));
        net(TYPE_WIFI, true);
        net(TYPE_MOBILE, false);
        assertEquals(Arrays.asList("NETWORK_WIFIhome", "NETWORK_DATA_DISCONNECT"), change(got));
        // a phone without a mobile radio
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(TYPE_MOBILE, null);
        // A missing mobile NetworkInfo is still reported, as data down.
        assertEquals(Arrays.asList("NETWORK_WIFIhome", "NETWORK_DATA_DISCONNECT"), change(got));
        ShakeCutSDK.getInstance().unRegistNetWork();
        assertTrue(change(got).isEmpty());
    }

    /**
     * Registers only after the click, so both counters start from events posted once the power is
     * on.
     */
    private MainActivity powerOn() {
        MainActivity main = startMain();
        main.findViewById(R.id.bt_power).performClick();
        EventBus.getDefault().register(this);
        return main;
    }

    /** Shakes until the listener reports once; the 1 s gap is shared with earlier tests. */
    private void shake() throws InterruptedException {
        // Sends at most 30 readings 140 ms apart, just over the 130 ms sampling step, stopping as
        // soon as fires changes; exactly one new report is then required.
        int n = fires;
        for (int i = 0; i < 30 && fires == n; i++) {
            Thread.sleep(140);
            send(last = -last);
        }
        assertEquals(n + 1, fires);
    }

    /**
     * Builds a gyroscope event with only x set; y and z are 0.
     */
    private void send(float x) {
        Sensor gyro = sm().getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        shadowOf(sm()).sendSensorEventToListeners(SensorEventBuilder.newBuilder(gyro, new float[]{x, 0, 0}).build());
    }

    /**
     * Polls up to 100 times, each an idle() and a 50 ms sleep, about 5 s in all; the last assert
     * fails the test if the state never came.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Sends the package's YY_NOTIC_CLICK broadcast carrying notification id 6005 and the clicked
     * view id, then idles.
     */
    private void noticeClick(int viewId) {
        app.sendBroadcast(new Intent(app.getPackageName() + ".YY_NOTIC_CLICK").setPackage(app.getPackageName())
                .putExtra("noticId", 6005).putExtra("viewId", viewId));
        idle();
    }

    /**
     * Inflates the notification's RemoteViews and reads which drawable resource the switch
     * ImageView was made from.
     */
    private int switchIcon() {
        ImageView icon = shadowOf(nm()).getNotification(6005).contentView.apply(app, null).findViewById(R.id.id_switch);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /**
     * Sets the NetworkInfo of one type to connected or disconnected, with subtype 0 and marked
     * available.
     */
    private void net(int type, boolean on) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(type,
                ShadowNetworkInfo.newInstance(on ? DetailedState.CONNECTED : DetailedState.DISCONNECTED, type, 0, true,
                        on ? State.CONNECTED : State.DISCONNECTED));
    }

    /**
     * Clears what the listener got, fires one connectivity change and answers only the reports
     * that change caused.
     */
    private List<String> change(List<String> got) {
        got.clear();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        return got;
    }

    private static List<ImgBean> rows() {
        return ImgBeanSqlUtil.getInstance().searchAll();
    }

    private static String tip(MainActivity main) {
        return ((TextView) main.findViewById(R.id.id_tip)).getText().toString();
    }

    private SensorManager sm() {
        return (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    }

    private NotificationManager nm() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
