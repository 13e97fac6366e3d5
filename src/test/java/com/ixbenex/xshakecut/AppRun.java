package com.ixbenex.xshakecut;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.ixbenex.xshakecut.Activity.MainActivity;
import com.ixbenex.xshakecut.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

/**
 * The README's start command: starts the app in Robolectric as Android would, from the launcher,
 * opening each screen the app starts until MainActivity is up, then prints what the main screen
 * shows. A debug run unless -Drelease=true; a release run exits at MainActivity's signature check.
 * Its name matches no surefire pattern, so the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only a debug run gets the debuggable flag. Without it, MainActivity's signature check
        // ends the process, which is what -Drelease=true is for.
        if (!Boolean.getBoolean("release")) {
            app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        }
        // 手机带陀螺仪
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        Activity top = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("启动: " + top.getClass().getSimpleName());
        // Twenty rounds bound the walk, so a screen that never starts another one ends the loop
        // instead of hanging. Empty rounds wait 100 ms each, about 2 s at most.
        for (int i = 0; i < 20 && !(top instanceof MainActivity); i++) {
            // Runs posted work first, so a start the current screen only posts to the main looper
            // is recorded before the next intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(100);
                continue;
            }
            // The target is loaded by its class name. A component that is not an Activity fails
            // here with ClassCastException.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("启动: " + cls.getSimpleName());
            // Passing the intent gives the new screen the extras it was started with.
            top = Robolectric.buildActivity(cls, next).setup().get();
        }
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = top.findViewById(R.id.id_listview);
        System.out.println("顶部页面: " + top.getClass().getSimpleName());
        System.out.println("提示: " + ((TextView) top.findViewById(R.id.id_tip)).getText());
        // Before the grid is filled the adapter may still be null; that counts as 0.
        System.out.println("已保存截图: " + (grid.getAdapter() == null ? 0 : grid.getAdapter().getCount()) + " 张");
    }
}
