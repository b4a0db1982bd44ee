/*
 * Connects RegistPasswordActivity to its layout. It looks up the two password fields and the
 * register button under the given root view and stores the fields in the activity. It routes
 * button clicks to onRegistClick through a debouncing listener. unbind reverses this once,
 * clearing the fields and the click listener.
 */
package com.zaldetia.mycheckup.ui.regist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.custom.CustomHideHintEditText;

public class RegistPasswordActivity_ViewBinding implements Unbinder
{
	private RegistPasswordActivity target;

	private View view2131820822;

	@UiThread
	public RegistPasswordActivity_ViewBinding(RegistPasswordActivity target)
	{
		// Uses the activity window's decor view as the root, so the activity's layout must already
		// be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public RegistPasswordActivity_ViewBinding(final RegistPasswordActivity target, View source)
	{
		this.target = target;

		View view;
		target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPasswordForRegistPasswordActivity, "field 'editTextPassword'", CustomHideHintEditText.class);
		target.editTextPasswordValidate = Utils.findRequiredViewAsType(source, R.id.editTextPasswordValidateForRegistPasswordActivity, "field 'editTextPasswordValidate'", CustomHideHintEditText.class);
		// The button view is kept so that unbind can remove its listener.
		view = Utils.findRequiredView(source, R.id.buttonRegistForRegistPasswordActivity, "method 'onRegistClick'");
		view2131820822 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.onRegistClick();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind()
	{
		RegistPasswordActivity target = this.target;
		// target is nulled on the first unbind, so a second call throws.
		if( target == null )
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.editTextPassword = null;
		target.editTextPasswordValidate = null;

		view2131820822.setOnClickListener(null);
		view2131820822 = null;
	}
}
