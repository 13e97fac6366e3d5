package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the maker's loading dialog (not available): a small dialog with a spinner and
 * an optional text.
 */
public class LoadingDialog {
    private static Dialog mDialog;

    public enum DialogType {
        CENTER
    }

    public static void show(Activity activity, DialogType type, boolean cancelable, String text) {
        hidden();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(activity));
        if (!TextUtils.isEmpty(text)) {
            TextView textView = new TextView(activity);
            textView.setText(text);
            layout.addView(textView);
        }
        mDialog = new Dialog(activity);
        mDialog.setContentView(layout);
        mDialog.setCancelable(cancelable);
        mDialog.show();
    }

    public static void hidden() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
