// Stand-in for stepper-indicator's StepperIndicator (not served by any registry here): a row of dots joined by a
// line, one per step. Steps before the pager's page are filled, the page's own step is drawn larger; a page past the
// last step shows every step done. setViewPager counts one step per page; setStepCount overrides that.
package com.badoualy.stepperindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class StepperIndicator extends View {
    private static final int COLOR_DONE = 0xFF4A90E2, COLOR_TODO = 0xFFCCCCCC;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int stepCount = 2;
    private int currentStep = 0;

    public StepperIndicator(Context context) {
        this(context, null);
    }

    /**
     * attrs is passed only to View here, so the indicator's own XML styling attributes have no
     * effect, while the library's StepperIndicator reads them for its colours, sizes and step
     * count.
     */
    public StepperIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        if (pager.getAdapter() != null) setStepCount(pager.getAdapter().getCount());
        currentStep = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentStep = position;
                invalidate();
            }
        });
        invalidate();
    }

    public void setStepCount(int stepCount) {
        this.stepCount = Math.max(1, stepCount);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (24 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = getResources().getDisplayMetrics().density, radius = 5 * dp;
        float left = getPaddingLeft() + 2 * radius, right = getWidth() - getPaddingRight() - 2 * radius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float gap = stepCount > 1 ? (right - left) / (stepCount - 1) : 0;
        if (stepCount == 1) left = getWidth() / 2f;
        paint.setStrokeWidth(2 * dp);
        for (int i = 0; i < stepCount; i++) {
            float cx = left + i * gap;
            boolean done = i < currentStep;
            if (i < stepCount - 1) {
                paint.setColor(done ? COLOR_DONE : COLOR_TODO);
                canvas.drawLine(cx, cy, cx + gap, cy, paint);
            }
            paint.setColor(done || i == currentStep ? COLOR_DONE : COLOR_TODO);
            canvas.drawCircle(cx, cy, i == currentStep ? radius * 1.6f : radius, paint);
        }
    }
}
