/*
 * ExpandableListView that measures itself against a large AT_MOST height, so it reports the height
 * its content needs instead of a scrollable window. It also logs, rather than propagates, an
 * IllegalArgumentException thrown while detaching from the window.
 */
package com.zaldetia.mycheckup.ui.custom;

import android.content.Context;
import android.widget.ExpandableListView;

import com.zaldetia.mycheckup.components.UserDefine;

public class CustomExpandableListView extends ExpandableListView {

    public CustomExpandableListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the list take its full content height inside a scrolling parent
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(15000, MeasureSpec.AT_MOST);
        // Content taller than 15000 px is capped at that height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException e) {
            UserDefine.LOG("CustomExpandableListView - IllegalArgumentException", e.toString());
        }
    }
}
