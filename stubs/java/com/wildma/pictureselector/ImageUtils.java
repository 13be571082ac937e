// Part of the PictureSelector replacement: written from this app's callers (ImageUtils.getBitmap(path)).
package com.wildma.pictureselector;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtils {
    /** The decoded image at path, or null when it cannot be read. */
    public static Bitmap getBitmap(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}
