/*
 * Relative layout that stores its last height and reports each size change to a listener; once a
 * positive height is stored, later measurements cap the layout at it.
 */
package com.calrovia.library.ble.ui.view.paireddevice;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * <p>
 * 展示测量结果布局
 * </p>
 */
public class ShowMeasuredRecordLayout extends RelativeLayout {
    private OnSizeChangedListener mSizeChangedListener;
    /**
     * A value of -1 or 0 means no cap, because onMeasure only applies the cap when this is above
     * zero.
     */
    private int mExpandedHeight = -1;

    public ShowMeasuredRecordLayout(Context context) {
        super(context);
    }

    public ShowMeasuredRecordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowMeasuredRecordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = heightMeasureSpec;
        if (mExpandedHeight > 0) {
            int newHeightSpec = MeasureSpec.AT_MOST;
            // With 600 stored, the layout measures at most 600 px tall even if the parent offers
            // more.
            expandSpec = MeasureSpec.makeMeasureSpec(mExpandedHeight, newHeightSpec);
        }
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The new height becomes the next cap; the listener must be set beforehand, as it is
        // called without a null check.
        mExpandedHeight = h;
        mSizeChangedListener.onSizeChanged(h);
    }

    public int getExpandedHeight() {
        return this.mExpandedHeight;
    }

    public void setExpandedHeight(int expandedHeight) {
        this.mExpandedHeight = expandedHeight;
    }

    public void setSizeChangedListener(OnSizeChangedListener sizeChangedListener) {
        this.mSizeChangedListener = sizeChangedListener;
    }
}
