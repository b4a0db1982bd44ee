/*
 * Checks the app's horizontal scroll view on a bare Robolectric activity: a hard fling must stop
 * clamped at the right edge and fire the two-argument stop callback exactly once.
 */
package com.zaldetia.mycheckup;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zaldetia.mycheckup.ui.custom.CustomHorizontalScrollView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app's own scroll views, on a plain screen. */
public class CustomViewsTest extends AppTestBase {
    @Test
    public void horizontalScrollReportsAFlingThatEndsAtTheRightEdge() {
        CustomHorizontalScrollView scroll = new CustomHorizontalScrollView(app.application);
        View content = new View(app.application);
        content.setMinimumWidth(600);   // less than twice the view's 400
        scroll.addView(content);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(scroll, new ViewGroup.LayoutParams(400, 100));
        app.settle(300);
        final int[] stops = {0};
        scroll.setOnScrollStoppedCallback(new CustomHorizontalScrollView.OnScrollStoppedCallback() {
            @Override public void onScrollStopped() { }
            @Override public void onScrollStopped(int x, int y) { stops[0]++; }
        });
        scroll.fling(8000);
        // The looper is idled 16 ms per frame for 200 frames, about 3.2 s in all, and
        // computeScroll is called by hand after each frame so the fling keeps advancing until it
        // ends.
        for (int frame = 0; frame < 200; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            scroll.computeScroll();
        }
        // Content 600 wide in a 400-wide view allows at most 600 - 400 = 200 of scroll, so the
        // fling must end exactly there.
        assertEquals(200, scroll.getScrollX());
        assertEquals(1, stops[0]);
    }
}
