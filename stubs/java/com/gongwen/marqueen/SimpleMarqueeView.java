// Replaces the marquee library's SimpleMarqueeView: written from this app's callers (ShareActivity:
// setMarqueeFactory, startFlipping, stopFlipping). A ViewFlipper that slides through the factory's views.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

public class SimpleMarqueeView extends ViewFlipper {
    private MarqueeFactory<? extends View, ?> factory;

    public SimpleMarqueeView(Context context) {
        this(context, null);
    }

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float from, float to) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
        a.setDuration(500);
        return a;
    }

    public void setMarqueeFactory(MarqueeFactory<? extends View, ?> marqueeFactory) {
        factory = marqueeFactory;
        factory.attach(this);
        refresh();
    }

    void refresh() {
        boolean running = isFlipping();
        stopFlipping();
        removeAllViews();
        for (View v : factory.getMarqueeViews()) {
            if (v.getParent() == null) addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (running) startFlipping();
    }
}
