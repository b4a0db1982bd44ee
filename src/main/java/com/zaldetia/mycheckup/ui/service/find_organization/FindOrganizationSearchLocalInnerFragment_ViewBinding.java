/*
 * Connects the fragment's title, filter button, scroll view, list layout and two colors to its
 * fields using ButterKnife helpers that fail if a required view is missing. It also routes
 * filter-button clicks to onFilterClick. unbind clears the view fields and removes the click
 * listener, and it may run only once.
 */
package com.zaldetia.mycheckup.ui.service.find_organization;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.custom.CustomVerticalScrollView;

public class FindOrganizationSearchLocalInnerFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind. Null means the bindings are already cleared.
     */
    private FindOrganizationSearchLocalInnerFragment target;

    /**
     * Kept so unbind can remove the button's click listener.
     */
    private View view2131821391;

    @UiThread
    public FindOrganizationSearchLocalInnerFragment_ViewBinding(final FindOrganizationSearchLocalInnerFragment target, View source) {
        this.target = target;

        View view;
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitleForFindOrganizationSearchLocalInnerFragment, "field 'textViewTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.buttonFilterForFindOrganizationSearchLocalInnerFragment, "field 'buttonFilter' and method 'onFilterClick'");
        target.buttonFilter = Utils.castView(view, R.id.buttonFilterForFindOrganizationSearchLocalInnerFragment, "field 'buttonFilter'", Button.class);
        view2131821391 = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier one is
        // still being handled, so onFilterClick does not open the dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFilterClick();
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollViewForFindOrganizationSearchLocalInnerFragment, "field 'scrollView'", CustomVerticalScrollView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayoutForFindOrganizationSearchLocalInnerFragment, "field 'linearLayout'", LinearLayout.class);

        Context context = source.getContext();
        // Colors are resolved once from the source view's context and stored as ints.
        target.nColorText = ContextCompat.getColor(context, R.color.colorText);
        target.nColorLightGray = ContextCompat.getColor(context, R.color.colorLightGray);
    }

    @CallSuper
    @Override
    public void unbind() {
        FindOrganizationSearchLocalInnerFragment target = this.target;
        // A second call throws IllegalStateException instead of clearing fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.textViewTitle = null;
        target.buttonFilter = null;
        target.scrollView = null;
        target.linearLayout = null;

        // Removes the listener so the button no longer holds a reference to the fragment.
        view2131821391.setOnClickListener(null);
        view2131821391 = null;
    }
}
