/*
 * Builds its layout in code: a vertical LinearLayout with one ImageView for each image extra that
 * is present, face first and then emblem, or a single text line when neither extra is present.
 */
package com.dorratra.dlqd.app.identify.card;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 身份证识别结果：显示 extras 中的人像面 "faceImg" 和国徽面 "emblemImg"（JPEG 字节）。
 */
public class ResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        for (String key : new String[]{"faceImg", "emblemImg"}) {
            byte[] img = getIntent().getByteArrayExtra(key);
            // A missing extra is skipped, so a single side is still shown alone.
            if (img != null) {
                ImageView iv = new ImageView(this);
                // decodeByteArray returns null for bytes it cannot decode; the ImageView is then
                // blank but still counts as a child, so the placeholder is not shown.
                iv.setImageBitmap(BitmapFactory.decodeByteArray(img, 0, img.length));
                root.addView(iv);
            }
        }
        if (root.getChildCount() == 0) {
            TextView tv = new TextView(this);
            tv.setText("暂无身份证识别结果");
            root.addView(tv);
        }
        setContentView(root);
    }
}
