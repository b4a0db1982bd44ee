/*
 * Binds SearchHospitalDialog to its views. It assigns the list and swipe layout fields, wires both
 * cancel controls to onBackClick with the clicked view, and wires the confirm button to
 * onConfirmClick, all through debounced listeners. unbind clears the fields and listeners and may
 * run only once.
 */
package com.zaldetia.mycheckup.ui.service.report.direct;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class SearchHospitalDialog_ViewBinding implements Unbinder {
    private SearchHospitalDialog target;

    private View imageButtonCancelView;
    private View buttonCancelView;
    private View buttonConfirmView;

    @UiThread
    public SearchHospitalDialog_ViewBinding(SearchHospitalDialog target) {
        // The root is the window's decor view, so the lookups need the layout already placed.
        // SearchHospitalDialog calls ButterKnife.bind after setContentView for this reason.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchHospitalDialog_ViewBinding(final SearchHospitalDialog target, View source) {
        this.target = target;

        View view;

        target.listView = Utils.findRequiredViewAsType(source, R.id.listViewForSearchHospitalDialog, "field 'listView'", ListView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayoutForSearchHospitalDialog, "field 'swipeRefreshLayout'", SwipyRefreshLayout.class);

        // Two ids lead to the same onBackClick. Each gets its own listener and stored view so that
        // unbind can detach both separately.
        view = Utils.findRequiredView(source, R.id.imageButtonCancelForSearchHospitalDialog, "method 'onBackClick'");
        imageButtonCancelView = view;
        // The debounced listener ignores a quick second tap, so onBackClick is not run twice for
        // one gesture.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.buttonCancelForSearchHospitalDialog, "method 'onBackClick'");
        buttonCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.buttonConfirmForSearchHospitalDialog, "method 'onConfirmClick'");
        buttonConfirmView = view;
        // The confirm handler finishes the activity, so the debounce also keeps a double tap from
        // running it again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onConfirmClick();
            }
        });
    }

    @CallSuper @Override
    public void unbind() {
        SearchHospitalDialog target = this.target;
        // target is cleared immediately after this check, which makes unbind one-shot: a second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.swipeRefreshLayout = null;

        // Listeners are detached because each one captures the activity. Otherwise the views would
        // keep it reachable after unbinding.
        imageButtonCancelView.setOnClickListener(null);
        imageButtonCancelView = null;

        buttonCancelView.setOnClickListener(null);
        buttonCancelView = null;

        buttonConfirmView.setOnClickListener(null);
        buttonConfirmView = null;
    }
}
