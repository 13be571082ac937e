/*
 * Picker rows whose displayed text is the string given at construction, plus a factory for sample
 * rows.
 */
package com.dorratra.dlqd.app.model;

import java.util.ArrayList;
import java.util.List;

import top.defaults.view.PickerView;

public class DateItem implements PickerView.PickerItem {
    private String text;


    public DateItem(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }

    public static List<DateItem> sampleItems() {
        // Yields 42 rows, labelled Item 0 through Item 41.
        List<DateItem> result = new ArrayList<>();
        for (int i = 0; i < 42; i++) {
            result.add(new DateItem("Item " + i));
        }
        return result;
    }


}
