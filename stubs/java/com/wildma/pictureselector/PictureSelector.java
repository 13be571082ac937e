// Replaces the PictureSelector library (com.wildma.pictureselector): written from this app's callers
// (IdentifyALIActivity, IdentifyCompanyActivity: create(activity, 21).selectPicture(...), then
// data.getStringExtra("image_Path") in onActivityResult). Starts PictureSelectActivity (declared in the manifest),
// which lets the user pick an image through the system picker, copies it into the cache dir and returns its path.
// Cropping is not done: the crop arguments are accepted and ignored.
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;

public class PictureSelector {
    public static final String PICTURE_PATH = "image_Path";
    private final Activity activity;
    private final int requestCode;

    private PictureSelector(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, requestCode);
    }

    public void selectPicture(boolean cropEnabled, int cropWidth, int cropHeight, int ratioWidth, int ratioHeight) {
        activity.startActivityForResult(new Intent(activity, PictureSelectActivity.class), requestCode);
    }
}
