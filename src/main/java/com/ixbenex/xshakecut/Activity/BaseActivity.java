package com.ixbenex.xshakecut.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixbenex.xshakecut.ShakeCore.MyApp;

/**
 * Base of the app's screens: each open screen is kept in MyApp's list so MyApp.exit() can finish
 * them all.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must call super.onCreate, or MyApp.exit() will not finish them.
        MyApp.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed on destroy, so the list does not keep finished screens.
        MyApp.getInstance().removeActivity(this);
    }
}
