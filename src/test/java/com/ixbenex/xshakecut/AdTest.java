/*
 * Checks ADSDK under Robolectric. Each test puts an AppInfoBean into YYHttpSDK, changes the
 * network, channel or install time, calls showAD or freshAD, and builds any ad screen that was
 * started. It then checks which screen ran, what message it reported and what the caller's
 * callback got. ADSDK, AdvTTAdManagerHolder and TTAdSdk keep static state, so freshProcess resets
 * it around every test.
 */
package com.ixbenex.xshakecut;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ixbenex.xshakecut.ADVSDK.ADSDK;
import com.ixbenex.xshakecut.ADVSDK.AdvTTAdManagerHolder;
import com.ixbenex.xshakecut.Bean.SQL.ImgBeanSqlUtil;
import com.ixbenex.xshakecut.ShakeCore.MyApp;
import com.ixbenex.xshakecut.ShakeCore.ShakeCutResult;
import com.ixbenex.xshakecut.Utils.LayoutDialogUtil;
import com.ixbenex.xshakecut.Utils.RandomUtil;
import com.youyi.yyhttplibrary.Bean.AppInfoBean;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.util.Random;

/** ADSDK's server info, channel/install-hour rules and ad screens, in release runs. */
public class AdTest extends AppTestBase {
    /**
     * null until the showAD or freshAD callback runs, so a null read right after a call means no
     * answer yet.
     */
    private Boolean done;
    private String msg;

    /** A fresh process: TT SDK not set up, no server tags, the manifest channel (all static). */
    @Before
    @After
    public void freshProcess() throws Exception {
        // Statics outlive a test in the same JVM, so they are reset through reflection both before
        // and after each test.
        field(ADSDK.class, "mUploadVersion").set(null, "");
        field(AdvTTAdManagerHolder.class, "mHasInit").set(null, false);
        field(TTAdSdk.class, "mContext").set(null, null);
        ADSDK.nowCheckVersion = "BG";
    }

    @Before
    public void releaseRunOnline() {
        MyApp.getInstance().startInit();
        net(true);
    }

    @Test
    public void showADSavesServerInfoAndShowsSplash() throws Exception {
        // With adtype 1 the splash request opens the 穿山甲 splash screen, and the ids from the info
        // are saved for the getters.
        info(1, "");
        assertEquals("MyADTT02SplashActivity", show(true));
        assertEquals("ts", ADSDK.getT_SPLASH_ID(app));
        assertEquals("gr", ADSDK.getG_REWARD_VIDEO_ID1(app));
        // the screen loaded the saved id with the TT SDK set up
        assertEquals("穿山甲广告不可用：ts", msg);
        assertFalse(ADSDK.mIsGDT);
    }

    @Test
    public void channelTagsDecideWhetherAdsShow() throws Exception {
        // Tags "OP3_BG2" on channel BG: no screen starts and the caller gets false, yet mIsGDT and
        // the 广点通 id are still taken from the adtype 0 info.
        info(0, "OP3_BG2");
        assertEquals("", show(true));
        assertTrue(ADSDK.mIsGDT);
        assertEquals("gs", ADSDK.getG_SPLASH_ID(app));
        info(1, "HW01");
        assertEquals("MyADTT02SplashActivity", show(true));
        assertFalse(ADSDK.mIsGDT);
        ADSDK.nowCheckVersion = null; // no channel: the check fails, and the caller still hears back
        assertEquals("", show(true));
        // A reward request overrides an mIsGDT set beforehand: adtype 1 from the info turns it
        // false and the 穿山甲 video opens.
        ADSDK.mIsGDT = true;
        info(1, "");
        assertEquals("MyADT01VideoActivity", show(false));
        assertFalse(ADSDK.mIsGDT);
    }

    @Test
    public void installHourHoldsOpAndHwSplashAds() throws Exception {
        // Right after install on OP or HW, a splash request shows nothing while a reward request
        // still opens its screen, and the x_nodelay tag lets the splash through.
        for (String channel : new String[]{"OP", "HW"}) {
            justInstalled(channel);
            info(1, "");
            assertEquals("", show(true));
            assertEquals("MyADT01VideoActivity", show(false));
            info(1, "x_nodelay");
            assertEquals("MyADTT02SplashActivity", show(true));
        }
        info(1, "");
        // Moving the install time back 3,600,000 ms, one hour, lets the OP splash show again.
        justInstalled("OP").firstInstallTime -= 3_600_000;
        assertEquals("MyADTT02SplashActivity", show(true));
    }

    @Test
    public void adTypeAndAlternationPickTheScreen() throws Exception {
        // adtype 0 opens the 广点通 screens and adtype 1 the 穿山甲 video; each screen reports "不可用："
        // plus the id it loaded.
        info(0, "");
        assertEquals("MyADG01Activity", show(true));
        assertEquals("广点通开屏广告不可用：gs", msg);
        assertEquals("MyADG02VideoActivity", show(false));
        assertEquals("广点通激励视频不可用：gr", msg);
        info(1, "");
        assertEquals("MyADT01VideoActivity", show(false));
        assertEquals("穿山甲广告不可用：tr", msg);
        // Splash calls go 穿山甲, 广点通, 穿山甲, and reward calls follow the same pattern, however the two
        // kinds are interleaved.
        info(2, "");
        // splash and reward ads take turns each under their own key
        assertEquals("MyADTT02SplashActivity MyADT01VideoActivity MyADG01Activity MyADTT02SplashActivity "
                        + "MyADG02VideoActivity MyADT01VideoActivity",
                show(true) + " " + show(false) + " " + show(true) + " " + show(true) + " "
                        + show(false) + " " + show(false));
    }

    @Test
    public void offlineFailedLookupAndDebugRun() throws Exception {
        // Offline, showAD answers false without starting a screen.
        net(false);
        assertEquals("", show(true));
        net(true);
        ADSDK.mIsGDT = true;
        assertEquals("MyADT01VideoActivity", show(false));
        assertFalse(ADSDK.mIsGDT);
        // default id, and the TT SDK the offline start set up
        assertEquals("穿山甲广告不可用：" + ADSDK.T_REWARD_VIDEO_ID1, msg);
        // After debugRun, even adtype 1 starts no splash screen and the caller gets false.
        debugRun();
        info(1, "");
        assertEquals("", show(true));
    }

    @Test
    public void freshADSavesInfoButShowsNothing() throws Exception {
        // freshAD answers false offline and when no info is available, and true once an
        // AppInfoBean is present. After it, no screen has started and mIsGDT is false even for
        // adtype 0, but the ids are saved.
        net(false);
        assertEquals(false, fresh());
        net(true);
        assertEquals(false, fresh());
        info(0, "BG_nodelay");
        assertEquals(true, fresh());
        assertFalse(ADSDK.mIsGDT);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("gs", ADSDK.getG_SPLASH_ID(app));
        // its tags still count when the next lookup fails: "nodelay" lifts the install-hour wait
        YYHttpSDK.getInstance().putAppInfo(app.getPackageName(), null);
        // With the lookup now returning null, both the lifted OP hold and the 广点通 screen for
        // adtype 0 come from what freshAD saved.
        justInstalled("OP");
        assertEquals("MyADG01Activity", show(true));
    }

    @Test
    public void shakeCutResultShowsPreviewAfterRewardAd() throws Exception {
        info(1, "");
        ShadowSettings.setCanDrawOverlays(true);
        // a file the preview can't open: opening one needs --add-opens java.base/java.io here
        String img = app.getFilesDir() + "/img/none.png";
        Random random = (Random) field(RandomUtil.class, "sRandom").get(null);
        random.setSeed(6); // the next getRandomNum(1, 5) is 2
        EventBus.getDefault().post(new ShakeCutResult(img));
        idle();
        // One row is stored, and the preview dialog waits until the reward ad screen has run and
        // reported.
        assertEquals(1, ImgBeanSqlUtil.getInstance().searchAll().size());
        assertFalse(LayoutDialogUtil.getInstance().isShowing());
        assertEquals("MyADT01VideoActivity", screen());
        assertTrue(LayoutDialogUtil.getInstance().isShowing());
        LayoutDialogUtil.getInstance().mDialogButtom.dismiss();
        // Same seed and so the same draw, but with mIsGDT true the preview shows at once and no ad
        // screen starts.
        ADSDK.mIsGDT = true;
        random.setSeed(6);
        EventBus.getDefault().post(new ShakeCutResult(img));
        idle();
        assertTrue(LayoutDialogUtil.getInstance().isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** showAD, then the ad screen it started built and run ("" when none: the caller got false). */
    private String show(boolean splash) throws Exception {
        done = null;
        ADSDK.getInstance().showAD(app, splash, f -> done = f);
        Boolean before = done;
        String screen = screen();
        // Read right after showAD returns: no screen must mean the callback already said false,
        // and a started screen must mean no answer yet until the screen reports true.
        assertEquals(screen.isEmpty() ? Boolean.FALSE : null, before);
        if (!screen.isEmpty()) assertEquals(true, done);
        return screen;
    }

    private String screen() throws Exception {
        msg = null;
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) return "";
        // The current result listener is wrapped so the screen's message is recorded before being
        // passed on.
        ADSDK.OnADResultListener listener = ADSDK.mOnADResultListener;
        ADSDK.mOnADResultListener = (ok, m) -> {
            msg = m;
            listener.result(ok, m);
        };
        // setup runs the screen through create to resume, so its load and report happen here; it
        // must have reported a message and be finishing.
        Activity ad = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        assertTrue(ad.isFinishing());
        assertNotNull(msg);
        return ad.getClass().getSimpleName();
    }

    private Boolean fresh() {
        done = null;
        ADSDK.getInstance().freshAD(app, f -> done = f);
        return done;
    }

    /**
     * Fixed two-letter ids, so each screen's reported message shows which id it loaded.
     */
    private void info(int type, String tags) {
        AppInfoBean b = new AppInfoBean();
        b.adtype = type;
        b.update_tag_op = tags;
        b.t_splash_id = "ts";
        b.t_reward_id01 = "tr";
        b.g_splash_id = "gs";
        b.g_reward_id01 = "gr";
        YYHttpSDK.getInstance().putAppInfo(app.getPackageName(), b);
    }

    /**
     * Sets the channel and stamps the package's first install time as now; the mutable PackageInfo
     * is returned so a test can shift that time.
     */
    private android.content.pm.PackageInfo justInstalled(String channel) {
        ADSDK.nowCheckVersion = channel;
        android.content.pm.PackageInfo p = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName());
        p.firstInstallTime = System.currentTimeMillis();
        return p;
    }

    private void net(boolean on) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
