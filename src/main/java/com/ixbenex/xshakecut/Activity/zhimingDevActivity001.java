package com.ixbenex.xshakecut.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Debug-only developer screen, opened by a long press on MainActivity's tip.
 */
public class zhimingDevActivity001 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in code with no layout file; the screen holds only this label.
        TextView textView = new TextView(this);
        textView.setText("开发者页面二");
        textView.setGravity(Gravity.CENTER);
        setContentView(textView);
    }
}
