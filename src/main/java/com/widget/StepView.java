package com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向步骤条：每步一个带序号的圆点和标签，已到达的步骤高亮
 */
public class StepView extends View {
    private static final int ACTIVE = Color.parseColor("#2F7CF6");
    private static final int INACTIVE = Color.parseColor("#CCCCCC");
    private final List<String> steps = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int step = 1;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(2 * density);
    }

    public void setSteps(List<String> list) {
        steps.clear();
        if (list != null) {
            steps.addAll(list);
        }
        step = 1;
        invalidate();
    }

    /**
     * 选中第step步（从1开始，超出范围时取边界）
     */
    public void selectedStep(int step) {
        this.step = Math.max(1, Math.min(step, steps.size()));
        invalidate();
    }

    public int getCurrentStep() {
        return step;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (44 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = steps.size();
        if (n == 0) {
            return;
        }
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) n;
        float r = 9 * density;
        float cy = getPaddingTop() + 4 * density + r;
        for (int i = 0; i < n; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2;
            int color = i < step ? ACTIVE : INACTIVE;
            paint.setColor(color);
            if (i > 0) {
                canvas.drawLine(cx - cell + r, cy, cx - r, cy, paint);
            }
            canvas.drawCircle(cx, cy, r, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(i + 1), cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
            paint.setColor(i == step - 1 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            canvas.drawText(steps.get(i), cx, cy + r + 4 * density - paint.ascent(), paint);
        }
    }
}
