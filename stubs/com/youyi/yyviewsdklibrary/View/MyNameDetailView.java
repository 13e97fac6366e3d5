package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Stand-in for the maker's setting row (not available): title from android:text, and a Switch
 * at the right when android:checkable="true".
 */
public class MyNameDetailView extends LinearLayout {
    private TextView mTitle;
    private Switch mSwitch;
    private onItemClickListener mListener;
    // 代码设置开关时不回调 onChecked
    private boolean mSetting;

    public interface onItemClickListener {
        void onItemClick(View view);

        void onChecked(boolean isChecked);
    }

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 按资源 id 升序: text < checkable
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.checkable});
        CharSequence text = a.getText(0);
        boolean checkable = a.getBoolean(1, false);
        a.recycle();

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);

        mTitle = new TextView(context);
        mTitle.setText(text);
        mTitle.setTextColor(Color.BLACK);
        mTitle.setTextSize(15);
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        if (checkable) {
            mSwitch = new Switch(context);
            mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!mSetting && mListener != null) {
                        mListener.onChecked(isChecked);
                    }
                }
            });
            addView(mSwitch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v);
                }
            }
        });
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Sets the switch without calling onChecked.
     */
    public void setChecked(boolean checked) {
        if (mSwitch != null) {
            mSetting = true;
            mSwitch.setChecked(checked);
            mSetting = false;
        }
    }
}
