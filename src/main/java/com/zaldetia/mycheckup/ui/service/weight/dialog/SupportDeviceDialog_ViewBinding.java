/*
 * Wires SupportDeviceDialog's views. The constructors look up the device list view and assign it
 * to the target's field, and attach a debouncing click listener that forwards back-button taps to
 * onBackClicked. unbind reverses both steps and may run only once.
 */
package com.zaldetia.mycheckup.ui.service.weight.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class SupportDeviceDialog_ViewBinding implements Unbinder
{
	private SupportDeviceDialog target;

	private View buttonBackView;

	@UiThread
	public SupportDeviceDialog_ViewBinding(SupportDeviceDialog target)
	{
		// The window's decor view is used as the root, so the lookups search the whole activity
		// layout.
		this(target, target.getWindow()
				.getDecorView());
	}

	@UiThread
	public SupportDeviceDialog_ViewBinding(SupportDeviceDialog target, View source)
	{
		this.target = target;

		target.listViewDevice = Utils.findRequiredViewAsType(source, R.id.listViewDeviceForSupportDeviceDialog, "field 'listViewDevice'", ListView.class);

		buttonBackView = Utils.findRequiredView(source, R.id.buttonBackForSupportDeviceDialog, "method 'onBackClicked'");
		buttonBackView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.onBackClicked();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind()
	{
		SupportDeviceDialog target = this.target;
		// The target is cleared on the first call, so a second unbind throws instead of unbinding
		// twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.listViewDevice = null;

		// Removing the listener drops the anonymous class's reference to the activity.
		buttonBackView.setOnClickListener(null);
		buttonBackView = null;
	}
}
