package com.dorratra.dlqd.base.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * AlertDialog的链式包装：按钮点击时把按钮View交给监听，对话框由调用方关闭
 */
public class MaterialDialog {
    private final Context context;
    private final AlertDialog dialog;
    private final View.OnClickListener[] listeners = new View.OnClickListener[2];

    public MaterialDialog(Context context) {
        this.context = context;
        this.dialog = new AlertDialog.Builder(context).create();
    }

    public MaterialDialog setTitle(CharSequence title) {
        dialog.setTitle(title);
        return this;
    }

    public MaterialDialog setMessage(int resId) {
        dialog.setMessage(context.getString(resId));
        return this;
    }

    public MaterialDialog setPositiveButton(int resId, View.OnClickListener listener) {
        return button(DialogInterface.BUTTON_POSITIVE, resId, listener);
    }

    public MaterialDialog setNegativeButton(int resId, View.OnClickListener listener) {
        return button(DialogInterface.BUTTON_NEGATIVE, resId, listener);
    }

    public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
        // 按钮在show之后才存在；换掉默认的点击处理（它会自动关闭对话框）
        for (int i = 0; i < 2; i++) {
            if (listeners[i] != null) {
                dialog.getButton(-1 - i).setOnClickListener(listeners[i]);
            }
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private MaterialDialog button(int which, int resId, View.OnClickListener listener) {
        dialog.setButton(which, context.getString(resId), (DialogInterface.OnClickListener) null);
        listeners[-1 - which] = listener;
        return this;
    }
}
