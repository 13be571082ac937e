// Replaces the StateButton library (com.deadline.statebutton): written from this app's callers, which use only
// Button API (setEnabled, setText, setClickable, click listener). Enabled and disabled states look different; a layout
// may set their colours with the library's normal/unable colour attributes (declared in res/values/values_widgets.xml).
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
            bg.addState(new int[]{-android.R.attr.state_enabled}, shape(color(attrs, "unableBackgroundColor", 0xFFCCCCCC)));
            bg.addState(new int[]{android.R.attr.state_pressed}, shape(0xFF2F5FCC));
            bg.addState(new int[0], shape(color(attrs, "normalBackgroundColor", 0xFF3F7CFF)));
            setBackground(bg);
        }
        if (attrs == null || attrs.getAttributeValue(NS, "textColor") == null) {
            setTextColor(new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}},
                    new int[]{color(attrs, "unableTextColor", 0xFF666666), color(attrs, "normalTextColor", 0xFFFFFFFF)}));
        }
        setAllCaps(false);
        refreshLook();
    }

    /** A colour attribute given in the layout as #RRGGBB, else the fallback. */
    private static int color(AttributeSet attrs, String name, int fallback) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) return attrs.getAttributeIntValue(i, fallback);
        }
        return fallback;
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
