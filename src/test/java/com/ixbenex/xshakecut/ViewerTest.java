/*
 * Checks the capture preview dialog and PreViewImgActivity over three saved pictures. mainWithRows
 * writes three PNGs of widths 40, 41 and 42 and adds a row for each, oldest first; openCell clicks
 * one grid cell and starts the viewer from the intent that click recorded, keeping its controller
 * in viewer so a test can recreate it. As the assertions show, the grid and the viewer list the
 * newest picture first, while searchAll gives rows oldest first and searchAllFilter newest first.
 * sharedUri pulls the picture Uri out of the share chooser.
 */
package com.ixbenex.xshakecut;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixbenex.xshakecut.Activity.MainActivity;
import com.ixbenex.xshakecut.Activity.PreViewImgActivity;
import com.ixbenex.xshakecut.Bean.SQL.ImgBean;
import com.ixbenex.xshakecut.Bean.SQL.ImgBeanSqlUtil;
import com.ixbenex.xshakecut.Utils.ImgUtil;
import com.ixbenex.xshakecut.Utils.LayoutDialogUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The capture preview and the image viewer, with the row orders and deletes they use. */
// ImageView.setImageURI(content Uri) decodes through ImageDecoder, which only native graphics has
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest extends AppTestBase {
    /**
     * Saved file paths by index: paths[0] is the oldest row, paths[2] the newest.
     */
    private final String[] paths = new String[3];
    private final ImgBeanSqlUtil db = ImgBeanSqlUtil.getInstance();
    private ActivityController<PreViewImgActivity> viewer;

    /** Starts the main screen with three rows (paths oldest first), each a real (40+i)x20 PNG. */
    private MainActivity mainWithRows() {
        MainActivity main = startMain();
        for (int i = 0; i < 3; i++) {
            // The returned path names the saved file; its name starts with "p" plus the index,
            // which the share check later matches as p2.png.
            paths[i] = ImgUtil.saveBitmpToAPPFile(Bitmap.createBitmap(40 + i, 20, Bitmap.Config.ARGB_8888), "p" + i);
            db.add(new ImgBean(null, paths[i], "t", i));
        }
        idle();
        return main;
    }

    private PreViewImgActivity openCell(MainActivity main, int cell) {
        GridView grid = main.findViewById(R.id.id_listview);
        // Takes the cell view straight from the adapter and clicks it, so no layout pass is
        // needed; the intent that click started is replayed into a new viewer.
        grid.getAdapter().getView(cell, null, grid).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        viewer = Robolectric.buildActivity(PreViewImgActivity.class, intent).setup();
        idle();
        return viewer.get();
    }

    private static String text(PreViewImgActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void click(PreViewImgActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private List<String> rows() {
        List<String> out = new ArrayList<>();
        for (ImgBean b : db.searchAll()) out.add(b.getImgPath());
        return out;
    }

    private Uri sharedUri() {
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT; the picture Uri is that intent's
        // EXTRA_STREAM.
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void capturePreview() {
        mainWithRows();
        ShadowSettings.setCanDrawOverlays(true);
        LayoutDialogUtil u = LayoutDialogUtil.getInstance();
        File f = new File(paths[0]);
        // Set to 0 so a later time proves the edit step wrote the file again.
        f.setLastModified(0);
        u.showImg(app, paths[0]);
        u.mDialogButtom.findViewById(R.id.bt_edit).performClick();
        assertTrue(f.lastModified() > 0);
        u.showImg(app, paths[0]);
        u.mDialogButtom.findViewById(R.id.bt_share).performClick();
        Uri uri = sharedUri();
        // The share goes through the app's FileProvider authority.
        assertEquals("com.ixbenex.xshakecut.fileprovider", uri.getAuthority());
        u.showImg(app, paths[0]);
        Dialog d = u.mDialogButtom;
        // Cancel dismisses the same dialog object that is checked next.
        d.findViewById(R.id.bt_cancel).performClick();
        assertFalse(d.isShowing());
        u.showImg(app, paths[0]);
        // Delete removes both the file and its row, leaving the other two in oldest-first order.
        u.mDialogButtom.findViewById(R.id.bt_del).performClick();
        assertFalse(f.exists());
        assertEquals(List.of(paths[1], paths[2]), rows());
    }

    @Test
    public void viewer() {
        // Cell 0 is the newest picture, paths[2], shown as page (1/3).
        openCell(mainWithRows(), 0);
        // rotated: the system recreates the screen and its pages
        PreViewImgActivity a = viewer.recreate().get();
        idle();
        assertEquals(paths[2], text(a, R.id.id_path));
        assertEquals("(1/3)", text(a, R.id.id_positon_now));
        // The page's photo view got a decoded image.
        assertNotNull(((ImageView) a.findViewById(R.id.id_yy_photoview)).getDrawable());
        click(a, R.id.id_share);
        assertTrue(sharedUri().getPath().endsWith("p2.png"));
        File f = new File(paths[2]);
        f.setLastModified(0);
        click(a, R.id.id_edit);
        assertTrue(f.lastModified() > 0);
        // Rotating rewrites the file turned a quarter: 42x20 becomes 20x42.
        click(a, R.id.id_rotate);
        Bitmap rotated = BitmapFactory.decodeFile(paths[2]);
        assertEquals(20, rotated.getWidth());
        assertEquals(42, rotated.getHeight());
        click(a, R.id.id_save);
        assertEquals("已保存到系统相册", ShadowToast.getTextOfLatestToast());
        View top = a.findViewById(R.id.id_top_layout), bottom = a.findViewById(R.id.id_bottom_layout);
        // Tapping the photo hides both bars; a second tap shows them again.
        a.findViewById(R.id.id_yy_photoview).performClick();
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(View.GONE, bottom.getVisibility());
        a.findViewById(R.id.id_yy_photoview).performClick();
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(View.VISIBLE, bottom.getVisibility());
        // Deleting the shown newest picture leaves two rows, and the viewer moves to paths[1], now
        // first.
        click(a, R.id.id_del);
        assertEquals(List.of(paths[0], paths[1]), rows());
        assertEquals(paths[1], text(a, R.id.id_path));
        click(a, R.id.id_back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void pagingAndDeletes() {
        // Cell 2 is the oldest picture, paths[0], the last page (3/3).
        PreViewImgActivity a = openCell(mainWithRows(), 2);
        assertEquals(paths[0], text(a, R.id.id_path));
        assertEquals("(3/3)", text(a, R.id.id_positon_now));
        ((ViewPager) a.findViewById(R.id.id_view_pager)).setCurrentItem(1, false);
        // The switch to page 1 ran without the scroll animation, so the labels have already
        // changed.
        assertEquals(paths[1], text(a, R.id.id_path));
        assertEquals("(2/3)", text(a, R.id.id_positon_now));
        ((ViewPager) a.findViewById(R.id.id_view_pager)).setCurrentItem(2, false);
        // Deleting the last page moves back to paths[1], now (2/2).
        click(a, R.id.id_del);
        assertEquals(paths[1], text(a, R.id.id_path));
        assertEquals("(2/2)", text(a, R.id.id_positon_now));
        click(a, R.id.id_del);
        // The third delete empties the list and the viewer finishes.
        click(a, R.id.id_del);
        assertTrue(a.isFinishing());
        assertTrue(rows().isEmpty());

        // Rows added again in path order, each with 0 as the last value.
        for (String p : paths) db.add(new ImgBean(null, p, "t", 0));
        // searchAllFilter answers newest first, the reverse of searchAll.
        assertEquals(List.of(paths[2], paths[1], paths[0]), db.searchAllFilter().stream().map(ImgBean::getImgPath).toList());
        // delByID is given a path here and removes the row holding it.
        db.delByID(paths[1]);
        assertEquals(List.of(paths[0], paths[2]), rows());
        db.delAll();
        assertTrue(rows().isEmpty());
    }
}
