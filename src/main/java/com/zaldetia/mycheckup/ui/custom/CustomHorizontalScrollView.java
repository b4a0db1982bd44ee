/*
 * HorizontalScrollView that forwards every scroll offset to an optional change callback and
 * reports stops through a stop callback. Two paths end in a stop report. touchUp schedules a
 * no-argument report half a second later, unless a fling starts in the meantime. A fling sets a
 * flag that onScrollChanged clears once movement stalls or an edge is reached, firing both stop
 * overloads. Both callbacks may be null, and each report checks for that.
 */
package com.zaldetia.mycheckup.ui.custom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class CustomHorizontalScrollView extends HorizontalScrollView {

    private OnScrollStoppedCallback onScrollStoppedCallback;
    private OnScrollChangedCallback onScrollChangedCallback;

    /**
     * Set by touchUp and cleared by fling; the delayed runnable reports a stop only if it is still
     * true.
     */
    private boolean bTouchUp;
    /**
     * True from fling until onScrollChanged reports the stop.
     */
    private boolean bFling;

    public interface OnScrollChangedCallback {
        void onScroll(int x, int y);
    }

    public interface OnScrollStoppedCallback {
        void onScrollStopped();
        void onScrollStopped(int x, int y);
    }

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void touchUp() {
        bTouchUp = true;
        // new Handler() binds to the calling thread's Looper, so touchUp needs a thread with a
        // Looper. The runnable is never cancelled: two touchUp calls within 500 ms both report a
        // stop.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bTouchUp) {
                    if (onScrollStoppedCallback != null) {
                        onScrollStoppedCallback.onScrollStopped();
                    }
                }
            }
        }, 500);
    }

    @Override
    public void fling(int velocityX) {
        // Clearing bTouchUp cancels the effect of a pending touchUp report, leaving the fling path
        // to report the stop.
        super.fling(velocityX);
        bFling = true;
        bTouchUp = false;
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);

        if (onScrollChangedCallback != null) {
            onScrollChangedCallback.onScroll(scrollX, scrollY);
        }

        // While flinging, a stop is reported when scrollX moves less than 1 px between calls, or
        // when it is 0 or at the right end of the content. Both stop overloads fire, and only once
        // per fling.
        if (bFling) {
            // Offsets are integers, so less than 1 means scrollX did not change between calls.
            if (Math.abs(scrollX - oldScrollX) < 1) {
                if (onScrollStoppedCallback != null) {
                    onScrollStoppedCallback.onScrollStopped();
                    onScrollStoppedCallback.onScrollStopped(scrollX, scrollY);
                }
                bFling = false;
            } else if (scrollX >= getChildAt(0).getMeasuredWidth() - getMeasuredWidth() || scrollX == 0) {
                if (onScrollStoppedCallback != null) {
                    onScrollStoppedCallback.onScrollStopped();
                    onScrollStoppedCallback.onScrollStopped(scrollX, scrollY);
                }
                bFling = false;
            }
        }
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
        this.onScrollChangedCallback = onScrollChangedCallback;
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return this.onScrollChangedCallback;
    }

    public void setOnScrollStoppedCallback(OnScrollStoppedCallback onScrollStoppedCallback) {
        this.onScrollStoppedCallback = onScrollStoppedCallback;
    }

    public OnScrollStoppedCallback getOnScrollStoppedCallback() {
        return this.onScrollStoppedCallback;
    }
}
