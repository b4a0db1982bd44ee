/*
 * Sizes an image view from its image instead of from the height its parent offers. onMeasure keeps
 * the width given by the parent and derives the height from the drawable's intrinsic size, so the
 * view grows as tall as the image needs. Every case it cannot compute falls back to ImageView's
 * own measuring.
 */
package com.zaldetia.mycheckup.ui.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that takes the width it is given and sets its height from the image's aspect
 * ratio, so a loaded image fills the width of a scrolling page without being cropped. Without an
 * image it measures like a plain ImageView.
 */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // A missing drawable, a zero or negative intrinsic size, or an UNSPECIFIED width has no
        // usable width or ratio, and dividing by a zero width would throw, so these all go to the
        // parent's measuring.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // A 1080 wide view showing a 540x900 image becomes 1080x1800.
        int nWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is never consulted, so the view can be taller than its parent offers;
        // integer division drops any fraction of a pixel.
        int nHeight = nWidth * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        setMeasuredDimension(nWidth, nHeight);
    }
}
