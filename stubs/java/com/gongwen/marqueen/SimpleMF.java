// Replaces the marquee library's SimpleMF: written from this app's callers (ShareActivity: new SimpleMF<>(ctx),
// setData(list of display strings)). One single-line TextView per item.
package com.gongwen.marqueen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

public class SimpleMF<E extends CharSequence> extends MarqueeFactory<TextView, E> {
    public SimpleMF(Context context) {
        super(context);
    }

    @Override
    protected TextView generateMarqueeItemView(E data) {
        TextView tv = new TextView(mContext);
        tv.setText(data);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextColor(0xFF333333);
        return tv;
    }
}
