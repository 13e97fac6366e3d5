/*
 * Drives LayoutDialogUtil's dialogs, ClickUtils' vibration and sound, and LoopUtils' region
 * capture inside the Robolectric app that AppTestBase prepares. Each test calls MyApp.startInit
 * first. Dialogs are found through ShadowDialog's latest dialog or the util's mDialogButtom field,
 * then worked by clicking views by id or by exact text, with the main looper idled after each
 * click so work the click posts has run. Callbacks write into the one-slot got array, so each step
 * asserts the value its own callback left there.
 */
package com.ixbenex.xshakecut;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.text.InputType;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixbenex.xshakecut.ShakeCore.LoopUtils;
import com.ixbenex.xshakecut.ShakeCore.MyApp;
import com.ixbenex.xshakecut.Utils.ClickUtils;
import com.ixbenex.xshakecut.Utils.DataUtil;
import com.ixbenex.xshakecut.Utils.LayoutDialogUtil;
import com.ixbenex.xshakecut.Utils.LayoutDialogUtil.MenuBean;
import com.youyi.yyscreencutlibrary.Track.YYTrackSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** The dialog helpers, feedback vibration and region capture. */
public class DialogTest extends AppTestBase {
    /**
     * The shared util instance; AppTestBase sets its mDialogButtom back to null after each test.
     */
    private final LayoutDialogUtil u = LayoutDialogUtil.getInstance();
    /**
     * Lambdas can only capture effectively final locals, so callbacks report through this array
     * slot; it is reused across steps and starts null.
     */
    private final Object[] got = new Object[1];

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Assumes the view with this id is a TextView; any other view type ends in a
     * ClassCastException.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Idling after the click lets handlers the click posts, such as a dismiss, run before the
     * caller asserts.
     */
    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    /**
     * Opens the bottom menu twice. The first round picks the second row and expects position 1;
     * the second round cancels and expects -1. The dialog must be closed after each round. grid
     * selects the grid or the list variant, and listId is the id of that layout's AdapterView.
     */
    private void menu(Activity a, boolean grid, int listId) {
        List<MenuBean> items = List.of(new MenuBean(0, "a", ""), new MenuBean(0, "b", ""));
        for (int i = 0; i < 2; i++) {
            if (grid) u.buttomMenuDialog(a, items, p -> got[0] = p, false);
            else u.buttomMenuListDialog(a, items, p -> got[0] = p, false);
            // Read from the util's field, which holds the bottom dialog it just opened.
            Dialog d = u.mDialogButtom;
            AdapterView<?> v = d.findViewById(listId);
            // getView(1, null, v) builds the row for item "b", so its click reports position 1.
            if (i == 0) v.getAdapter().getView(1, null, v).performClick();
            else click(d, R.id.id_cancel);
            assertEquals(i == 0 ? 1 : -1, got[0]);
            assertFalse(d.isShowing());
        }
    }

    @Test
    public void dialogs() {
        MyApp.getInstance().startInit();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // With empty initial text, confirming shows the nepty toast and never calls back, so
        // got[0] is still null.
        u.edit(a, InputType.TYPE_CLASS_TEXT, "T", "h", "", s -> got[0] = s);
        SettingsTest.clickText(latest().getWindow().getDecorView(), "确定");
        assertEquals(app.getString(R.string.nepty), ShadowToast.getTextOfLatestToast());
        assertNull(got[0]);
        u.edit(a, InputType.TYPE_CLASS_TEXT, "T", "h", "abc", s -> got[0] = s);
        SettingsTest.clickText(latest().getWindow().getDecorView(), "确定");
        assertEquals("abc", got[0]);

        // Clicking tv_sure makes the callback receive true.
        u.sureDialog(a, "T", "C", 0, b -> got[0] = b);
        click(latest(), R.id.tv_sure);
        assertEquals(true, got[0]);

        menu(a, true, R.id.id_gridview);
        menu(a, false, R.id.id_listview);

        u.buttomHelp(a, "HT", "HC", false);
        Dialog help = latest();
        assertEquals("HT", text(help, R.id.tv_title));
        assertEquals("HC", text(help, R.id.id_text_detail));
        click(help, R.id.tv_cancel);
        assertFalse(help.isShowing());

        // Overlay drawing is allowed first, then the top toast dialog must close within one second
        // of looper time.
        ShadowSettings.setCanDrawOverlays(true);
        LayoutDialogUtil.topToast(LayoutDialogUtil.MyToastType.info, "hi");
        Dialog toast = latest();
        assertEquals("hi", text(toast, R.id.id_text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(toast.isShowing());

        // Cancel must deliver false and sure must deliver true, in that order.
        for (boolean sure : new boolean[]{false, true}) {
            LayoutDialogUtil.showSureDialog(a, "T", "C", false, false, "no", "yes", b -> got[0] = b);
            click(latest(), sure ? R.id.tv_sure : R.id.tv_cancel);
            assertEquals(sure, got[0]);
        }
    }

    @Test
    public void vibrationAndRegionCapture() {
        MyApp.getInstance().startInit();
        Vibrator v = (Vibrator) app.getSystemService(Activity.VIBRATOR_SERVICE);
        // With the stored default, onlyVibrate leaves the vibrator at 0 ms; after
        // setCloseAllVibrate(app, false) it runs for 80 ms.
        ClickUtils.onlyVibrate(app);
        assertEquals(0, shadowOf(v).getMilliseconds());
        DataUtil.setCloseAllVibrate(app, false);
        ClickUtils.onlyVibrate(app);
        assertEquals(80, shadowOf(v).getMilliseconds());
        // a second sound before the first one's stop: the later stop finds the player gone
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // Every source reports 300 ms; sound 1 is played twice back to back.
        ClickUtils.playShoud(app, 1);
        ClickUtils.playShoud(app, 1);
        // Idling one second lets both scheduled stops run; nothing is asserted, so the test only
        // requires that no exception escapes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // below API 34 no recording runs: the screen cut's own picture is the result
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 33);
        // Recording is marked off before the API 33 call, whose result must be 100 wide (110 -
        // 10).
        ReflectionHelpers.setField(YYTrackSDK.getInstance(), "mRecording", false);
        assertEquals(100, LoopUtils.cutRect(new Rect(10, 20, 110, 70)).getWidth());
        // SDK_INT is then set to 35 for the second call.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);

        // At API 35 the same rect must still give 100 by 50: 110 - 10 and 70 - 20.
        Bitmap b = LoopUtils.cutRect(new Rect(10, 20, 110, 70));
        assertEquals(100, b.getWidth());
        assertEquals(50, b.getHeight());
    }
}
