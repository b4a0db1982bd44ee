// Stand-in for MaterialBanner's CirclePageIndicator (not served): one dot per page of the banner's pager, the
// current page's dot filled, the others outlined. Radius and spacing are in pixels.
package com.freegeek.android.materialbanner.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View {
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private int between;
    private ViewPager viewPager;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = context.getResources().getDisplayMetrics().density;
        radius = 3 * dp;
        between = (int) (6 * dp);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(dp);
        strokePaint.setColor(0xFFDDDDDD);
        fillPaint.setColor(0xFFFFFFFF);
    }

    public void setStrokeColor(int color) { strokePaint.setColor(color); invalidate(); }
    public void setFillColor(int color) { fillPaint.setColor(color); invalidate(); }
    public void setRadius(float radius) { this.radius = radius; requestLayout(); }
    /** The gap between two dots. */
    public void setBetween(int between) { this.between = between; requestLayout(); }

    /** Follows this pager's page count and current page. */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        pager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(ViewPager pager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
                requestLayout();
                invalidate();
            }
        });
        requestLayout();
    }

    private int pageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        float stroke = strokePaint.getStrokeWidth();
        int width = (int) Math.ceil(count * (2 * radius + stroke) + Math.max(0, count - 1) * between) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius + stroke) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        float stroke = strokePaint.getStrokeWidth(), step = 2 * radius + stroke + between;
        float total = count * (2 * radius + stroke) + Math.max(0, count - 1) * between;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f + radius + stroke / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++, x += step) {
            canvas.drawCircle(x, cy, radius, strokePaint);
            if (i == viewPager.getCurrentItem()) canvas.drawCircle(x, cy, radius, fillPaint);
        }
    }
}
