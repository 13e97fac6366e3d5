/*
 * Runs in a child JVM started by StartTest, with -Dexit.case choosing the case. Reaching the
 * println and fail means the process did not end. The "exit" case opens the main and settings
 * screens, adds a shutdown hook that prints each screen's finishing flag, and clicks the exit
 * button. Any other value builds MainActivity without debugRun.
 */
package com.ixbenex.xshakecut;

import static org.junit.Assert.fail;

import android.app.Activity;

import com.ixbenex.xshakecut.Activity.MainActivity;
import com.ixbenex.xshakecut.Activity.ShakeSettingActivity;
import com.ixbenex.xshakecut.ShakeCore.MyApp;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Child-JVM case for StartTest (-Dexit.case=release|exit): the process must end inside the test. */
public class ExitRun extends AppTestBase {
    @Test
    public void play() {
        if ("exit".equals(System.getProperty("exit.case"))) {
            Activity main = startMain();
            Activity set = Robolectric.buildActivity(ShakeSettingActivity.class).setup().get();
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                for (Activity a : new Activity[]{main, set}) {
                    System.out.println(a.getClass().getSimpleName() + " finishing=" + a.isFinishing());
                }
            }));
            main.findViewById(R.id.id_bt_exit).performClick();
        } else {
            MyApp.getInstance().startInit();
            Robolectric.buildActivity(MainActivity.class).setup();
        }
        System.out.println("NOT_EXITED");
        fail();
    }
}
