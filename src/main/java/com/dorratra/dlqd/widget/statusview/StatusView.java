package com.dorratra.dlqd.widget.statusview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorratra.dlqd.R;

/**
 * 多状态布局：在原位置用本布局包住内容View，并叠加错误页与空页，每次只显示其中之一
 */
public class StatusView extends FrameLayout {
    private View contentView;
    private final View errorView;
    private final View emptyView;

    public StatusView(Context context) {
        super(context);
        errorView = stateView(R.id.sv_error_view, "网络异常", R.id.sv_error_retry);
        emptyView = stateView(R.id.sv_empty_view, "暂无数据", R.id.sv_empty_retry);
    }

    /**
     * 把activity中id为contentViewId的View替换为包住它的StatusView（内容View保留自己的id）
     */
    public static StatusView init(Activity activity, int contentViewId) {
        View content = activity.findViewById(contentViewId);
        ViewGroup parent = (ViewGroup) content.getParent();
        int index = parent.indexOfChild(content);
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        parent.removeViewAt(index);
        StatusView statusView = new StatusView(activity);
        statusView.contentView = content;
        statusView.addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        parent.addView(statusView, index, lp);
        return statusView;
    }

    public void config(StatusViewBuilder builder) {
        findViewById(R.id.sv_error_retry).setOnClickListener(builder.errorRetryListener);
        findViewById(R.id.sv_empty_retry).setOnClickListener(builder.emptyRetryListener);
    }

    public void showContentView() {
        show(contentView);
    }

    public void showEmptyView() {
        show(emptyView);
    }

    public void showErrorView() {
        show(errorView);
    }

    private void show(View view) {
        contentView.setVisibility(view == contentView ? VISIBLE : GONE);
        errorView.setVisibility(view == errorView ? VISIBLE : GONE);
        emptyView.setVisibility(view == emptyView ? VISIBLE : GONE);
    }

    private View stateView(int id, String tip, int retryId) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setId(id);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        layout.setVisibility(GONE);
        layout.addView(text(tip, "#666666"));
        TextView retry = text("点击重试", "#2F7CF6");
        retry.setId(retryId);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        retry.setPadding(pad, pad, pad, pad);
        layout.addView(retry);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    private TextView text(String text, String color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(15);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
