// Replaces FlycoTabLayout's CommonTabLayout: written from this app's callers (MainActivity: setTabData,
// setOnTabSelectListener). One tab per entry (icon over title); a tap selects it and reports it.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {
    /**
     * Tab text colours are fixed here, and no indicator is drawn. FlycoTabLayout reads the colours
     * from its tl_textSelectColor and tl_textUnselectColor layout attributes and draws an
     * indicator under the selected tab.
     */
    static final int SELECTED = 0xFF3F7CFF, NORMAL = 0xFF666666;
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private OnTabSelectListener listener;
    private int current;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * An empty list leaves the layout with no tabs here, while FlycoTabLayout throws
     * IllegalStateException for a null or empty list.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        tabs = new ArrayList<>(tabEntities);
        removeAllViews();
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabs.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, pad, 0, pad);
            tab.addView(new ImageView(getContext()), new LayoutParams(pad * 6, pad * 6));
            TextView title = new TextView(getContext());
            title.setText(tabs.get(i).getTabTitle());
            title.setTextSize(11);
            title.setGravity(Gravity.CENTER);
            tab.addView(title);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == current) {
                        if (listener != null) listener.onTabReselect(position);
                    } else {
                        setCurrentTab(position);
                        if (listener != null) listener.onTabSelect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(Math.min(current, Math.max(0, tabs.size() - 1)));
    }

    public void setOnTabSelectListener(OnTabSelectListener l) {
        listener = l;
    }

    public void setCurrentTab(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean sel = i == position;
            CustomTabEntity e = tabs.get(i);
            ((ImageView) tab.getChildAt(0)).setImageResource(sel ? e.getTabSelectedIcon() : e.getTabUnselectedIcon());
            ((TextView) tab.getChildAt(1)).setTextColor(sel ? SELECTED : NORMAL);
            tab.setSelected(sel);
        }
    }

    public int getCurrentTab() {
        return current;
    }
}
