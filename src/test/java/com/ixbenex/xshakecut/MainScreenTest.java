/*
 * Tests the main screen of a debug run. Each test opens it through open(), then clicks views by id
 * and reads the intents the app starts from the shadow application's queue, one at a time.
 * Pictures are added through ImgBeanSqlUtil, and the grid's contents are read from the adapter's
 * list by reflection. The main looper is idled after each change so that refreshes the app posts
 * have landed before the asserts.
 */
package com.ixbenex.xshakecut;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupMenu;

import com.ixbenex.xshakecut.ADVSDK.ADSDK;
import com.ixbenex.xshakecut.Activity.H5ViewActivity;
import com.ixbenex.xshakecut.Activity.MainActivity;
import com.ixbenex.xshakecut.Activity.ShakeSettingActivity;
import com.ixbenex.xshakecut.Activity.xscutDevActivity001;
import com.ixbenex.xshakecut.Activity.zhimingDevActivity001;
import com.ixbenex.xshakecut.Bean.SQL.ImgBean;
import com.ixbenex.xshakecut.Bean.SQL.ImgBeanSqlUtil;
import com.ixbenex.xshakecut.ShakeCore.MyApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Main screen of a debug run: grid, top-right menu, drawer rows, permission rows, developer long press. */
public class MainScreenTest extends AppTestBase {
    /**
     * The controller is kept so tests can pause and resume the same MainActivity. main is its
     * activity.
     */
    private ActivityController<MainActivity> ctl;
    private MainActivity main;

    @Test
    public void gridNewestFirstRefreshesOnChangeAndResume() {
        // With no rows the empty layout shows. After two adds it hides, and the newest path,
        // /b.png, is first of 2.
        open();
        assertEquals(View.VISIBLE, view(R.id.id_empty_layout).getVisibility());
        add("/a.png");
        add("/b.png");
        assertEquals(View.GONE, view(R.id.id_empty_layout).getVisibility());
        assertEquals("/b.png", first(2));
        // a row stored without the change event shows up on resume
        app.openOrCreateDatabase("img_bean.db", 0, null).execSQL("INSERT INTO img_bean(img_path) VALUES('/c.png')");
        // A pause and then a resume must reload from the table, putting /c.png first of 3.
        ctl.pause().resume();
        assertEquals("/c.png", first(3));
    }

    @Test
    public void topMenuSettingsAndClear() {
        open();
        // Item 0 starts ShakeSettingActivity. Item 1 on an empty table only toasts and opens no
        // dialog.
        menu(0);
        assertEquals(ShakeSettingActivity.class.getName(), next().getComponent().getClassName());
        menu(1);
        assertEquals("请先添加内容", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        add("/a.png");
        menu(1);
        // Cancelling the clear dialog must leave the one row in the table.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals(1, ImgBeanSqlUtil.getInstance().searchAll().size());
        menu(1);
        View sure = ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure);
        assertEquals("确定清空", ((android.widget.TextView) sure).getText().toString());
        // Confirming, then idling, empties the table, shows the empty layout and leaves the grid
        // adapter with 0 cells.
        sure.performClick();
        idle();
        assertEquals(0, ImgBeanSqlUtil.getInstance().searchAll().size());
        assertEquals(View.VISIBLE, view(R.id.id_empty_layout).getVisibility());
        assertEquals(0, ((GridView) view(R.id.id_listview)).getAdapter().getCount());
    }

    @Test
    public void drawerRows() {
        open();
        view(R.id.id_bt_private).performClick();
        h5("《隐私政策》", "/private.html");
        view(R.id.id_bt_server).performClick();
        h5("《服务协议》", "/server.html");
        // While checkActivities is on, Robolectric makes an unresolvable startActivity throw, and
        // the update row must then toast "搜索失败". With it off, the market intent is recorded
        // instead.
        shadowOf(app).checkActivities(true);
        view(R.id.id_bt_update).performClick();
        idle();
        assertEquals("搜索失败", ShadowToast.getTextOfLatestToast());
        shadowOf(app).checkActivities(false);
        view(R.id.id_bt_update).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), next().getDataString());
        view(R.id.id_bt_quetion).performClick();
        // Feedback sends a mailto SENDTO whose body carries the device brand, model and Android
        // release.
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains(Build.BRAND) && body.contains(Build.MODEL) && body.contains("Android" + Build.VERSION.RELEASE));
        view(R.id.id_bt_share).performClick();
        // Share goes through a chooser; the wrapped intent's text is the store page link for this
        // package.
        Intent share = next();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("https://sj.qq.com/myapp/detail.htm?apkName=" + app.getPackageName(),
                share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void permissionRows() {
        open();
        // Before overlay permission, the float row shows and the other row is gone; clicking the
        // float row opens the overlay permission settings.
        assertEquals(View.VISIBLE, view(R.id.id_per_float).getVisibility());
        assertEquals(View.GONE, view(R.id.id_per_hou).getVisibility());
        view(R.id.id_per_float).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        ShadowBuild.setManufacturer("Xiaomi");
        // After overlay is granted and the maker is set to Xiaomi, a resume swaps the rows. The
        // second row then opens the app details settings.
        ctl.pause().resume();
        assertEquals(View.GONE, view(R.id.id_per_float).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.id_per_hou).getVisibility());
        view(R.id.id_per_hou).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next().getAction());
    }

    @Test
    public void longPressTipOpensDeveloperScreens() {
        open();
        // The long press must be consumed and start two screens. Both names are joined, so either
        // start order passes.
        assertTrue(view(R.id.id_tip).performLongClick());
        String both = next().getComponent().getClassName() + " " + next().getComponent().getClassName();
        assertTrue(both, both.contains(xscutDevActivity001.class.getName()) && both.contains(zhimingDevActivity001.class.getName()));
    }

    /**
     * debugRun comes before startInit and building the activity, so the signature check passes.
     * Idling lets the first grid load finish.
     */
    private void open() {
        debugRun();
        MyApp.getInstance().startInit();
        ctl = Robolectric.buildActivity(MainActivity.class).setup();
        main = ctl.get();
        idle();
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    /**
     * Each call takes the next started intent off the queue, or answers null when none is left.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static void add(String path) {
        // The bean's first argument is null; idling lets the grid refresh that the insert triggers
        // run.
        ImgBeanSqlUtil.getInstance().add(new ImgBean(null, path, "t", 0));
        idle();
    }

    /** The grid's cell count must be n; answers the first cell's picture path. */
    private String first(int n) {
        Object adapter = ((GridView) view(R.id.id_listview)).getAdapter();
        // The adapter's private mList holds the cells in display order.
        List<ImgBean> list = ReflectionHelpers.getField(adapter, "mList");
        assertEquals(n, list.size());
        return list.get(0).getImgPath();
    }

    /**
     * Shows the top-right popup, then calls its item listener with item i directly rather than
     * clicking a menu row, and idles.
     */
    private void menu(int i) {
        view(R.id.top_setting).performClick();
        PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().getItem(i));
        idle();
    }

    /**
     * Checks that the next started intent opens H5ViewActivity with this title and with ADSDK.HOST
     * plus the page as url.
     */
    private void h5(String title, String page) {
        Intent i = next();
        assertEquals(H5ViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(title, i.getStringExtra("title"));
        assertEquals(ADSDK.HOST + page, i.getStringExtra("url"));
    }
}
