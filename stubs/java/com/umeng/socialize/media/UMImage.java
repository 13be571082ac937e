// Stand-in for Umeng share's UMImage (ShareActivity makes the thumbnail from a drawable id).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public final Context context;
    public final int resId;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }
}
