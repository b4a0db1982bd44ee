/*
 * Binds a ReportDirectInsertPhotoFragment to views found under a root view that the caller passes
 * in. The constructor looks up five required views and stores them in the fragment's fields. It
 * attaches debounced click listeners that forward the back, search and insert buttons to the
 * fragment's handlers. It also resolves a colour resource into the fragment. unbind undoes this
 * exactly once: it clears the fields and detaches the listeners. The three button views are held
 * here only so that unbind can reach them again.
 */
package com.zaldetia.mycheckup.ui.service.report.direct;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.custom.CustomHideHintEditText;

public class ReportDirectInsertPhotoFragment_ViewBinding implements Unbinder{
    private ReportDirectInsertPhotoFragment target;

    private View buttonBackView;
    private View imageButtonSearchView;
    private View buttonInsertView;

    @UiThread
    public ReportDirectInsertPhotoFragment_ViewBinding(final ReportDirectInsertPhotoFragment target, View source) {
        this.target = target;

        View view;

        target.editTextHospital = Utils.findRequiredViewAsType(source, R.id.editTextHospitalForReportDirectInsertPhotoFragment, "field 'editTextHospital'", CustomHideHintEditText.class);
        target.editTextDate = Utils.findRequiredViewAsType(source, R.id.editTextDateForReportDirectInsertPhotoFragment, "field 'editTextDate'", CustomHideHintEditText.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerForReportDirectInsertPhotoFragment, "field 'viewPager'", ViewPager.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollViewForReportDirectInsertPhotoFragment, "field 'scrollView'", ScrollView.class);
        target.linearLayoutPhoto = Utils.findRequiredViewAsType(source, R.id.linearLayoutPhotoForReportDirectInsertPhotoFragment, "field 'linearLayoutPhoto'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.buttonBackForReportDirectInsertPhotoFragment, "method 'onBackClick'");
        buttonBackView = view;
        // DebouncingOnClickListener drops a rapid repeat click, so a double tap does not run a
        // handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.imageButtonSearchForReportDirectInsertPhotoFragment, "method 'onSearchClick'");
        imageButtonSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSearchClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.buttonInsertForReportDirectInsertPhotoFragment, "method 'onInsertClick'");
        buttonInsertView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onInsertClick();
            }
        });

        // The colour is resolved once, through the root view's context, when binding happens. A
        // later theme or resource change does not update colorBackground.
        target.colorBackground = ContextCompat.getColor(source.getContext(), R.color.colorBackground);
    }

    @CallSuper @Override
    public void unbind() {
        ReportDirectInsertPhotoFragment target = this.target;
        // target is nulled right after this check, which makes unbind one-shot: a second call
        // throws instead of clearing an already cleared fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editTextHospital = null;
        target.editTextDate = null;
        target.viewPager = null;
        target.scrollView = null;
        target.linearLayoutPhoto = null;

        // Each listener is detached before its view reference is dropped. This stops the button
        // from keeping the anonymous listener, and with it the captured fragment, reachable.
        buttonBackView.setOnClickListener(null);
        buttonBackView = null;

        imageButtonSearchView.setOnClickListener(null);
        imageButtonSearchView = null;

        buttonInsertView.setOnClickListener(null);
        buttonInsertView = null;
    }
}
