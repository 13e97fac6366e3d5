/*
 * Checks start-up and shutdown: the splash screen sets the screen size and opens the image
 * database before handing over to the main screen, and a ShowMainActivity event on EventBus
 * reopens the main screen. The release and exit cases end the process, so child() runs ExitRun in
 * a separate JVM through JUnitCore, passing the case as the exit.case property, and reads back its
 * exit code and output.
 */
package com.ixbenex.xshakecut;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixbenex.xshakecut.Activity.MainActivity;
import com.ixbenex.xshakecut.Activity.SplashActivity;
import com.ixbenex.xshakecut.Bean.SQL.ImgBean;
import com.ixbenex.xshakecut.Bean.SQL.ImgBeanSqlUtil;
import com.ixbenex.xshakecut.ShakeCore.MyApp;
import com.youyi.yyscreencutlibrary.ShowMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** Start from the launcher, the signature check and exit (child JVMs), and the ShowMainActivity event. */
public class StartTest extends AppTestBase {

    @Test
    public void launcherInitsAndOpensMain() {
        debugRun();
        // Zeroed first so the check after launch proves the splash path set the size.
        MyApp.mWidth = 0;
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(MyApp.mWidth > 0 && MyApp.mHeight > 0);
        // One saved row and the img_bean.db file show the database was opened.
        ImgBeanSqlUtil.getInstance().add(new ImgBean(null, "/a.png", "t", 0));
        assertEquals(1, ImgBeanSqlUtil.getInstance().searchAll().size());
        assertTrue(app.getDatabasePath("img_bean.db").exists());
    }

    @Test
    public void showMainEventReopensMain() {
        EventBus.getDefault().post(new ShowMainActivity());
        idle();
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        // NEW_TASK is set, which Android requires when an activity is started from a non-activity
        // context.
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void releaseRunExitsAtSignatureCheck() throws Exception {
        String out = child("release");
        // Exit code 0 comes first, and the child's output must not contain the NOT_EXITED marker.
        assertTrue(out, out.startsWith("0\n") && !out.contains("NOT_EXITED"));
    }

    @Test
    public void exitFinishesScreensAndEndsProcess() throws Exception {
        String out = child("exit");
        assertTrue(out, out.startsWith("0\n") && !out.contains("NOT_EXITED"));
        // The output must report both screens as finishing.
        assertTrue(out, out.contains("MainActivity finishing=true") && out.contains("ShakeSettingActivity finishing=true"));
    }

    /** Runs ExitRun in a child JVM; answers its exit code, a newline and its whole output. */
    private static String child(String mode) throws Exception {
        // stdout and stderr both go to a temp file rather than a pipe, so the child can't stall on
        // a full pipe nobody reads.
        File log = File.createTempFile("exitrun", ".log");
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), "-Drobolectric.usePreinstrumentedJars=false",
                "-Dexit.case=" + mode, "org.junit.runner.JUnitCore", ExitRun.class.getName())
                .redirectErrorStream(true).redirectOutput(log).start();
        // Waits at most 120 s; on timeout the child is killed and awaited, so exitValue() below
        // can't throw.
        boolean done = p.waitFor(120, TimeUnit.SECONDS);
        if (!done) {
            p.destroyForcibly().waitFor();
        }
        String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        log.delete();
        // Checked only after the log is read, so a timeout failure carries the child's output.
        assertTrue("timed out: " + text, done);
        return p.exitValue() + "\n" + text;
    }
}
