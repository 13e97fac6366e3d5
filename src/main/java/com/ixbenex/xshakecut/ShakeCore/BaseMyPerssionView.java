/*
 * Permission row built from layout XML. The constructor takes android:text for the left title,
 * adds a state label at the right and starts in the NO state. showType sets both the label and
 * mShowType. A tap passes the stored mShowType to the listener, so callers must call showType
 * after each permission check, or taps report a stale state.
 */
package com.ixbenex.xshakecut.ShakeCore;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A permission row on the main screen: the permission name (android:text) at the left and its
 * state ("去开启" / "已开启") at the right. A tap reports the row's current state.
 */
public class BaseMyPerssionView extends LinearLayout {

    private TextView mStateView;
    private ShowType mShowType = ShowType.NO;
    private onItemClickListener mOnItemClickListener;

    public enum ShowType {
        YES, NO
    }

    public interface onItemClickListener {
        void onItemClick(ShowType type);
    }

    public BaseMyPerssionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only android.R.attr.text is requested, so index 0 is that attribute. getText gives null
        // when the XML leaves it out, and the title then shows nothing.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence text = array.getText(0);
        array.recycle();

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12dp in pixels, for example 36 px at a density of 3, applied on all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(context);
        titleView.setText(text);
        titleView.setTextColor(Color.BLACK);
        // Width 0 with weight 1 gives the title all the room the state label does not use, which
        // keeps the label at the right edge.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mStateView = new TextView(context);
        addView(mStateView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        showType(ShowType.NO);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mShowType);
                }
            }
        });
    }

    public void showType(ShowType type) {
        mShowType = type;
        if (type == ShowType.YES) {
            mStateView.setText("已开启");
            mStateView.setTextColor(Color.GRAY);
        } else {
            mStateView.setText("去开启");
            mStateView.setTextColor(Color.RED);
        }
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
