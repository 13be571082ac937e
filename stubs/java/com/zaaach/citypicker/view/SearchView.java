// Replaces the search box shipped in the modified city picker library: written from this app's callers
// (OrderSearchActivity: setHint, setSearchViewListener). An EditText with a clear button; every text change
// (also to empty) is reported by onRefreshAutoComplete, the keyboard search/enter action by onSearch.
package com.zaaach.citypicker.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SearchView extends LinearLayout {
    private final EditText input;
    private SearchViewListener listener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(context);
        input.setSingleLine(true);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setTextSize(14);
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        final TextView clear = new TextView(context);
        clear.setText("×");
        clear.setContentDescription("清除");
        clear.setTextSize(20);
        clear.setPadding(20, 0, 20, 0);
        clear.setVisibility(GONE);
        clear.setOnClickListener(v -> input.setText(""));
        addView(clear, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (listener != null) listener.onRefreshAutoComplete(s.toString());
            }
        });
        input.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) return false;
            if (listener != null) listener.onSearch(input.getText().toString());
            return true;
        });
    }

    public void setHint(String hint) {
        input.setHint(hint);
    }

    public void setSearchViewListener(SearchViewListener l) {
        listener = l;
    }

    public interface SearchViewListener {
        void onRefreshAutoComplete(String text);

        void onSearch(String text);
    }
}
