/*
 * Connects RegistVersion2Activity to its layout. It looks up the tab strip, the pager and the back
 * button under the root view and stores the first two in the activity. It sends back-button clicks
 * to onClick through a debouncing listener. unbind clears the fields and the listener, and it may
 * be called only once.
 */
package com.zaldetia.mycheckup.ui.regist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.flyco.tablayout.SlidingTabLayout;

public class RegistVersion2Activity_ViewBinding implements Unbinder
{
	private RegistVersion2Activity target;

	private View view2131820823;

	@UiThread
	public RegistVersion2Activity_ViewBinding(RegistVersion2Activity target)
	{
		// Uses the window's decor view as the root, so setContentView must have run already.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public RegistVersion2Activity_ViewBinding(final RegistVersion2Activity target, View source)
	{
		this.target = target;

		View view;
		target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayoutForRegistVersion2Fragment, "field 'slidingTabLayout'", SlidingTabLayout.class);
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerForRegistVersion2Fragment, "field 'viewPager'", ViewPager.class);
		// The back button is not an activity field; it is kept here only so that unbind can detach
		// its listener.
		view = Utils.findRequiredView(source, R.id.buttonBackForRegistVersion2Activity, "method 'onClick'");
		view2131820823 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.onClick();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind()
	{
		RegistVersion2Activity target = this.target;
		// target is nulled on the first unbind, so a second call throws.
		if( target == null )
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.slidingTabLayout = null;
		target.viewPager = null;

		view2131820823.setOnClickListener(null);
		view2131820823 = null;
	}
}
