/*
 * Extends ScrollView with two optional listeners. One receives every vertical scroll change. The
 * other is told once scrolling has stopped, but only after startScrollTask is called. Stop
 * detection polls scrollY every nNewCheck milliseconds, reposting the same runnable until two
 * readings in a row match, and then reports that final position.
 */
package com.zaldetia.mycheckup.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 커스텀 세로방향 스크롤뷰
 */
public class CustomVerticalScrollView extends ScrollView {

    private int nInitialPosition;
    /**
     * Polling interval in milliseconds, as postDelayed expects.
     */
    private int nNewCheck = 100;

    private OnScrollChangedCallback onScrollChangedCallback;
    private OnScrollStoppedCallback onScrollStoppedCallback;

    /**
     * 생성자
     *
     * @param context context
     */
    public CustomVerticalScrollView(Context context) {
        this(context, null);
    }

    /**
     * 생성자
     *
     * @param context context
     * @param attrs attrs
     */
    public CustomVerticalScrollView(Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 생성자
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public CustomVerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 스크롤 태스크 시작
     */
    public void startScrollTask() {
        // The current offset is saved as the baseline the runnable compares against after the
        // first delay.
        nInitialPosition = getScrollY();
        postDelayed(runnableScroll, nNewCheck);
    }

    private Runnable runnableScroll = new Runnable() {
        @Override
        public void run() {
            int nNewPosition = getScrollY();

            // Readings of 300 then 300 count as stopped. Readings of 300 then 420 save 420 and
            // poll again. With no stop listener set, the loop simply ends.
            if (nInitialPosition - nNewPosition == 0) { //has stopped
                if (onScrollStoppedCallback != null) {
                    onScrollStoppedCallback.onScrollStopped(nNewPosition);
                }
            } else {
                nInitialPosition = getScrollY();
                CustomVerticalScrollView.this.postDelayed(runnableScroll, nNewCheck);
            }
        }
    };

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (onScrollChangedCallback != null) {
            // Only the new and old vertical offsets are forwarded; horizontal values are dropped.
            onScrollChangedCallback.onScroll(t, oldt);
        }
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
        this.onScrollChangedCallback = onScrollChangedCallback;
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return onScrollChangedCallback;
    }

    public void setOnScrollStoppedCallback(OnScrollStoppedCallback onScrollStoppedCallback) {
        this.onScrollStoppedCallback = onScrollStoppedCallback;
    }

    public OnScrollStoppedCallback getOnScrollStoppedCallback() {
        return onScrollStoppedCallback;
    }

    /**
     * 스크롤 변화에 따른 이벤트 콜백 리스너
     */
    public interface OnScrollChangedCallback {
        void onScroll(int t, int oldT);
    }

    /**
     * 스크롤 멈춤 감지 콜백 리스너
     */
    public interface OnScrollStoppedCallback {
        void onScrollStopped(int position);
    }

}
