package com.dorratra.dlqd.widget.statusview;

import android.view.View;

public class StatusViewBuilder {
    final View.OnClickListener errorRetryListener;
    final View.OnClickListener emptyRetryListener;

    private StatusViewBuilder(Builder builder) {
        errorRetryListener = builder.errorRetryListener;
        emptyRetryListener = builder.emptyRetryListener;
    }

    public static class Builder {
        private View.OnClickListener errorRetryListener;
        private View.OnClickListener emptyRetryListener;

        public Builder setOnErrorRetryClickListener(View.OnClickListener listener) {
            errorRetryListener = listener;
            return this;
        }

        public Builder setOnEmptyRetryClickListener(View.OnClickListener listener) {
            emptyRetryListener = listener;
            return this;
        }

        public StatusViewBuilder build() {
            return new StatusViewBuilder(this);
        }
    }
}
