package com.dorratra.dlqd.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dorratra.dlqd.R;
import com.dorratra.dlqd.app.model.DateItem;

import java.util.ArrayList;
import java.util.List;

import top.defaults.view.PickerView;

/**
 * 底部弹出的时间段选择框：开始、结束两个时间（每半小时一档），确定或取消后关闭
 */
public class ButtomDialogView extends Dialog {
    private final PickerView pickerStart;
    private final PickerView pickerEnd;

    public ButtomDialogView(Context context, View content, boolean cancelable, boolean cancelOnTouchOutside,
                            final OnBottomClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        List<DateItem> times = new ArrayList<>();
        for (int i = 0; i < 48; i++) {
            times.add(new DateItem(String.format("%02d:%02d", i / 2, i % 2 * 30)));
        }
        pickerStart = (PickerView) content.findViewById(R.id.picker_start);
        pickerEnd = (PickerView) content.findViewById(R.id.picker_end);
        pickerStart.setItems(times);
        pickerEnd.setItems(times);
        pickerStart.setSelectedItemPosition(16); // 08:00
        pickerEnd.setSelectedItemPosition(44); // 22:00

        content.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnSureClick(selected(pickerStart), selected(pickerEnd));
                dismiss();
            }
        });
        content.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnCancleClick(selected(pickerStart), selected(pickerEnd));
                dismiss();
            }
        });
    }

    private static String selected(PickerView picker) {
        return picker.getSelectedItem(DateItem.class).getText();
    }

    public interface OnBottomClickListener {
        void OnSureClick(String startTime, String endTime);

        void OnCancleClick(String startTime, String endTime);
    }
}
