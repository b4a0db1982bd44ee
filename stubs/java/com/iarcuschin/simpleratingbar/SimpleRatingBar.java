// Stand-in for SimpleRatingBar (not served by any registry here): five stars filled up to the rating (partly for a
// fraction). A tap or drag sets the rating to whole stars unless the layout gives android:isIndicator="true".
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {
    private static final int STARS = 5;
    private static final int COLOR_FILL = 0xFFFFC107, COLOR_EMPTY = 0xFFDDDDDD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;
    private boolean indicator;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.isIndicator});
        indicator = a.getBoolean(0, false);
        a.recycle();
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(STARS, rating));
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indicator || !isEnabled()) return false;
        float starWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STARS;
        setRating((float) Math.ceil((event.getX() - getPaddingLeft()) / starWidth));
        if (event.getAction() == MotionEvent.ACTION_UP) performClick();
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STARS + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STARS;
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float r = Math.min(width, height) / 2f * 0.95f;
        for (int i = 0; i < STARS; i++) {
            float cx = getPaddingLeft() + width * i + width / 2f, cy = getPaddingTop() + height / 2f;
            star.reset();
            for (int k = 0; k < 10; k++) {
                double angle = Math.PI * k / 5 - Math.PI / 2;
                float len = k % 2 == 0 ? r : r * 0.4f;
                float x = cx + (float) (Math.cos(angle) * len), y = cy + (float) (Math.sin(angle) * len);
                if (k == 0) star.moveTo(x, y);
                else star.lineTo(x, y);
            }
            star.close();
            paint.setColor(COLOR_EMPTY);
            canvas.drawPath(star, paint);
            float part = Math.max(0, Math.min(1, rating - i));
            if (part > 0) {
                canvas.save();
                canvas.clipRect(cx - r, cy - r, cx - r + 2 * r * part, cy + r);
                paint.setColor(COLOR_FILL);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }
}
