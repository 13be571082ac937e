// Replaces the Banner library's ImageLoader base: written from this app's callers (utils.GlideImageLoader extends
// it and implements displayImage). Each banner page is a plain ImageView made here.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }
}
