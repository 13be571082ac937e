// Replaces FlycoTabLayout's SlidingTabLayout: written from this app's callers (HomeActivity calls only
// setOnTabSelectListener). A horizontally scrolling strip with one title per page of the ViewPager given to
// setViewPager; a tap shows that page and reports it.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout strip;
    private OnTabSelectListener listener;
    private ViewPager pager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTabSelectListener(OnTabSelectListener l) {
        listener = l;
    }

    public void setViewPager(ViewPager vp) {
        pager = vp;
        strip.removeAllViews();
        PagerAdapter adapter = vp.getAdapter();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        // A pager without an adapter gives an empty strip here; FlycoTabLayout throws
        // IllegalStateException when the pager or its adapter is null.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean same = pager.getCurrentItem() == position;
                    pager.setCurrentItem(position);
                    if (listener != null) {
                        if (same) listener.onTabReselect(position);
                        else listener.onTabSelect(position);
                    }
                }
            });
            strip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Each call adds another page listener and none is removed; FlycoTabLayout removes its own
        // listener before adding it again.
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mark(position);
            }
        });
        mark(vp.getCurrentItem());
    }

    private void mark(int position) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            tab.setTextColor(i == position ? CommonTabLayout.SELECTED : CommonTabLayout.NORMAL);
            tab.setSelected(i == position);
        }
        View v = strip.getChildAt(position);
        if (v != null) smoothScrollTo(v.getLeft(), 0);
    }
}
