// Stand-in for overscroll-decor's OverScrollDecoratorHelper: the served 1.1.1 takes androidx's ViewPager, while the
// app passes the support library's. Each overload turns on the platform's own over-scroll effect for the view.
package me.everything.android.ui.overscroll;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ScrollView;

public class OverScrollDecoratorHelper {
    /**
     * Unlike the library, no bounce effect is added and no IOverScrollDecor is returned.
     */
    public static void setUpOverScroll(ScrollView scrollView) {
        scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    public static void setUpOverScroll(HorizontalScrollView scrollView) {
        scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    public static void setUpOverScroll(ListView listView) {
        listView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    public static void setUpOverScroll(ViewPager viewPager) {
        viewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }
}
