package com.ixbenex.xshakecut;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.ixbenex.xshakecut.ADVSDK.ADSDK;
import com.ixbenex.xshakecut.Activity.MainActivity;
import com.ixbenex.xshakecut.ShakeCore.MyApp;
import com.ixbenex.xshakecut.ShakeCore.ShakeCutSDK;
import com.ixbenex.xshakecut.Utils.LayoutDialogUtil;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;
import com.youyi.yynoticlibrary.YYNoticSDK;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Shared set-up of the app's tests: a phone with a gyroscope, and the process-wide singletons
 * (EventBus, the SDK instances) emptied after each test, since Robolectric keeps them between
 * tests of one sandbox while it makes a new MyApp for each.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;

    @Before
    public void setUpPhone() {
        app = RuntimeEnvironment.getApplication();
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        // Static fields outlive a test in one sandbox, so each test sets this back to false.
        ADSDK.mIsGDT = false;
    }

    @After
    public void emptySingletons() throws Exception {
        // Stops the shake listener before the next test's MyApp sets up its own.
        ShakeCutSDK.getInstance().stopSetOnShakeListener();
        YYNoticSDK.getInstance().destroy();
        YYHttpSDK.getInstance().putAppInfo(app.getPackageName(), null);
        LayoutDialogUtil.getInstance().mDialogButtom = null;
        // With the default bus dropped, subscribers registered by this test, test objects
        // included, get nothing from the next test. EventBus.getDefault() then builds a new bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // FileProvider keeps the roots of the first files dir it saw; each test has a new one
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // Only the entries go. The map stays, so FileProvider rebuilds its roots from the next
        // test's files dir.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Marks this run a debug build, as MainActivity's signature check needs. */
    protected void debugRun() {
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }

    /** The main screen of a debug run, after the set-up the launcher does. */
    protected MainActivity startMain() {
        // The flag must be set before MainActivity is set up, because its signature check runs
        // then. startInit comes first, as it does in the launcher.
        debugRun();
        MyApp.getInstance().startInit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static void idle() {
        // Runs every main-looper task that is due now; the clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
