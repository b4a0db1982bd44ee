/*
 * Connects TermsAgreeActivity to its layout. It looks up the three checkboxes, the two text views,
 * the two scroll views and the agree button under the root view, then casts them and stores them
 * in the activity's fields. It sets debouncing click listeners: all three checkboxes route to
 * onClick with the clicked view, and the agree button routes to onConfirmClicked. unbind clears
 * all seven fields and all four listeners, and it may be called only once.
 */
package com.zaldetia.mycheckup.ui.regist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class TermsAgreeActivity_ViewBinding implements Unbinder
{
	private TermsAgreeActivity target;

	/**
	 * The four clicked views are kept so that unbind can detach their listeners.
	 */
	private View view2131820841;
	private View view2131820844;
	private View view2131820847;
	private View view2131820848;

	@UiThread
	public TermsAgreeActivity_ViewBinding(TermsAgreeActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public TermsAgreeActivity_ViewBinding(final TermsAgreeActivity target, View source)
	{
		this.target = target;

		View view;
		// A view that is both a field and a click target is found once and cast with castView, so
		// the field and the listener share one view object.
		view = Utils.findRequiredView(source, R.id.checkBoxAllForTermsAgreeActivity, "field 'checkBoxAll' and method 'onClick'");
		target.checkBoxAll = Utils.castView(view, R.id.checkBoxAllForTermsAgreeActivity, "field 'checkBoxAll'", CheckBox.class);
		view2131820841 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				// The clicked view is passed on because the activity's onClick tells the boxes
				// apart by comparing views.
				target.onClick(view);
			}
		});
		target.textViewService = Utils.findRequiredViewAsType(source, R.id.textViewServiceForTermsAgreeActivity, "field 'textViewService'", TextView.class);
		target.scrollViewService = Utils.findRequiredViewAsType(source, R.id.scrollViewServiceTermsForTermsAgreeActivity, "field 'scrollViewService'", ScrollView.class);
		view = Utils.findRequiredView(source, R.id.checkBoxServiceForTermsAgreeActivity, "field 'checkBoxService' and method 'onClick'");
		target.checkBoxService = Utils.castView(view, R.id.checkBoxServiceForTermsAgreeActivity, "field 'checkBoxService'", CheckBox.class);
		view2131820844 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.onClick(view);
			}
		});
		target.textViewPrivacy = Utils.findRequiredViewAsType(source, R.id.textViewPrivacyForTermsAgreeActivity, "field 'textViewPrivacy'", TextView.class);
		target.scrollViewPrivacy = Utils.findRequiredViewAsType(source, R.id.scrollViewPrivacyTermsForTermsAgreeActivity, "field 'scrollViewPrivacy'", ScrollView.class);
		view = Utils.findRequiredView(source, R.id.checkBoxPrivacyForTermsAgreeActivity, "field 'checkBoxPrivacy' and method 'onClick'");
		target.checkBoxPrivacy = Utils.castView(view, R.id.checkBoxPrivacyForTermsAgreeActivity, "field 'checkBoxPrivacy'", CheckBox.class);
		view2131820847 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.onClick(view);
			}
		});
		// The agree button is not an activity field; it is stored here only for unbind.
		view = Utils.findRequiredView(source, R.id.buttonAgreeForTermsAgreeActivity, "method 'onConfirmClicked'");
		view2131820848 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.onConfirmClicked();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind()
	{
		TermsAgreeActivity target = this.target;
		// target is nulled on the first unbind, so a second call throws.
		if( target == null )
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.checkBoxAll = null;
		target.textViewService = null;
		target.scrollViewService = null;
		target.checkBoxService = null;
		target.textViewPrivacy = null;
		target.scrollViewPrivacy = null;
		target.checkBoxPrivacy = null;

		// Clearing the listeners stops the views from calling into the activity after unbind.
		view2131820841.setOnClickListener(null);
		view2131820841 = null;
		view2131820844.setOnClickListener(null);
		view2131820844 = null;
		view2131820847.setOnClickListener(null);
		view2131820847 = null;
		view2131820848.setOnClickListener(null);
		view2131820848 = null;
	}
}
