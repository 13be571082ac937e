// Replaces the StateButton library (com.deadline.statebutton): written from this app's callers, which use only
// Button API (setEnabled, setText, setClickable, click listener). Enabled and disabled states look different.
package com.deadline.statebutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class StateButton extends Button {
    private static final String NS = "http://schemas.android.com/apk/res/android";
    private final boolean ownBackground;

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ownBackground = attrs == null || attrs.getAttributeValue(NS, "background") == null;
        if (ownBackground) {
            StateListDrawable bg = new StateListDrawable();
            bg.addState(new int[]{-android.R.attr.state_enabled}, shape(0xFFCCCCCC));
            bg.addState(new int[]{android.R.attr.state_pressed}, shape(0xFF2F5FCC));
            bg.addState(new int[0], shape(0xFF3F7CFF));
            setBackground(bg);
        }
        if (attrs == null || attrs.getAttributeValue(NS, "textColor") == null) {
            setTextColor(new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}},
                    new int[]{0xFF666666, 0xFFFFFFFF}));
        }
        setAllCaps(false);
        refreshLook();
    }

    private GradientDrawable shape(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(6 * getResources().getDisplayMetrics().density);
        return d;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        refreshLook();
    }

    // A background given in the layout has no disabled state of its own, so the disabled look is a faded button.
    private void refreshLook() {
        setAlpha(ownBackground || isEnabled() ? 1f : 0.5f);
    }
}
