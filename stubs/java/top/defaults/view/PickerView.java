// Replaces the PickerView library (top.defaults.view): written from this app's callers (app.model.DateItem
// implements PickerItem; widget.ButtomDialogView shows the items). A scrolling single-choice wheel over the
// platform NumberPicker, showing each item's getText().
package top.defaults.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class PickerView extends NumberPicker {
    private final List<PickerItem> items = new ArrayList<>();

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    public void setItems(List<? extends PickerItem> list) {
        items.clear();
        if (list != null) items.addAll(list);
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) texts[i] = items.get(i).getText();
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setWrapSelectorWheel(false);
    }

    public void setSelectedItemPosition(int position) {
        setValue(position);
    }

    /** The selected index, or -1 when there are no items. */
    public int getSelectedItemPosition() {
        return items.isEmpty() ? -1 : getValue();
    }

    /** The selected item as the given type, or null when there are no items. */
    public <T extends PickerItem> T getSelectedItem(Class<T> cls) {
        return items.isEmpty() ? null : cls.cast(items.get(getValue()));
    }

    public interface PickerItem {
        String getText();
    }
}
