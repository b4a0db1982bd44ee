/*
 * Hosts a ViewPager as its first child and lets the pager's pages draw outside its bounds by
 * turning off child clipping. Every touch on the container is shifted so the gesture begins at the
 * container's center, then passed to the pager. As a page-change listener, it redraws itself on
 * each scroll step while the pager is not idle.
 */
package com.zaldetia.mycheckup.ui.custom;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class CustomPagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;

    boolean bNeedsReDraw = false;
    private Point pointCenter = new Point();
    private Point pointInitialTouch = new Point();

    public CustomPagerContainer(Context context) {
        super(context);
        initializeView();
    }

    public CustomPagerContainer(Context context, AttributeSet attr) {
        super(context, attr);
        initializeView();
    }

    public CustomPagerContainer(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initializeView();
    }

    private void initializeView() {
        setClipChildren(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onFinishInflate() {
        try {
            // A missing first child (null) or a non-ViewPager child makes the next lines throw,
            // and either case is reported as the IllegalStateException below.
            viewPager = (ViewPager) getChildAt(0);

            viewPager.setOnPageChangeListener(this);
        } catch (Exception e) {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Stores the center that onTouchEvent uses as the target for each gesture's first point.
        pointCenter.x = w / 2;
        pointCenter.y = h / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pointInitialTouch.x = (int) event.getX();
            pointInitialTouch.y = (int) event.getY();
        }

        // The offset is fixed at ACTION_DOWN. In a 400x200 container, a touch down at (50,80) gets
        // an offset of (150,20) and reaches the pager at (200,100). Later moves keep the same
        // offset, so the relative movement is unchanged.
        event.offsetLocation(pointCenter.x - pointInitialTouch.x, pointCenter.y - pointInitialTouch.y);

        return viewPager.dispatchTouchEvent(event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (bNeedsReDraw)
            invalidate();
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only while the pager is dragging or settling does onPageScrolled invalidate the
        // container, which repaints pages drawn outside the pager's bounds.
        bNeedsReDraw = (state != ViewPager.SCROLL_STATE_IDLE);
    }
}
