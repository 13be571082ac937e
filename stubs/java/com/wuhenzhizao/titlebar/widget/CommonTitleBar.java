// Replaces the CommonTitleBar library: written from this app's callers (BaseActivity: setListener, getCenterTextView).
// A bar with a left "返回" button that reports ACTION_LEFT_BUTTON (2) and a centred title TextView.
package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CommonTitleBar extends FrameLayout {
    public static final int ACTION_LEFT_BUTTON = 2;
    private final TextView center;
    private OnTitleBarListener listener;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    /**
     * The attribute set only reaches FrameLayout: the library's XML bar attributes, such as title
     * text, colours and the left and right element types, are ignored, so every bar gets this "返回"
     * button and a blank title.
     */
    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setMinimumHeight(pad * 4);
        TextView left = new TextView(context);
        left.setText("返回");
        left.setTextSize(15);
        left.setTextColor(0xFF333333);
        left.setGravity(Gravity.CENTER_VERTICAL);
        left.setPadding(pad, 0, pad, 0);
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClicked(v, ACTION_LEFT_BUTTON, null);
            }
        });
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        center = new TextView(context);
        center.setTextSize(17);
        center.setTextColor(0xFF333333);
        center.setSingleLine(true);
        addView(center, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setListener(OnTitleBarListener l) {
        listener = l;
    }

    public TextView getCenterTextView() {
        return center;
    }

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }
}
