// Replaces the marquee library's MarqueeFactory: written from this app's callers (ShareActivity via SimpleMF).
// Turns each data item into a view; the SimpleMarqueeView it is given to shows those views in turn.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {
    protected final Context mContext;
    private final List<T> views = new ArrayList<>();
    private SimpleMarqueeView marqueeView;

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    protected abstract T generateMarqueeItemView(E data);

    public void setData(List<E> data) {
        views.clear();
        if (data != null) {
            for (E e : data) views.add(generateMarqueeItemView(e));
        }
        if (marqueeView != null) marqueeView.refresh();
    }

    public List<T> getMarqueeViews() {
        return views;
    }

    void attach(SimpleMarqueeView view) {
        marqueeView = view;
    }
}
