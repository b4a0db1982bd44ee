/*
 * Binds the PIN field and the confirm and cancel buttons of the password dialog through
 * ButterKnife, and releases them in unbind. Either constructor can be used; the one taking only
 * the activity looks views up under its window decor view, so setContentView must have run first.
 */
package com.zaldetia.mycheckup.ui.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.custom.CustomHideHintEditText;

public class PasswordDialog_ViewBinding implements Unbinder
{
    private PasswordDialog target;
    private View view2131820991;
    private View view2131820990;

    @UiThread
    public PasswordDialog_ViewBinding(PasswordDialog target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PasswordDialog_ViewBinding(final PasswordDialog target, View source)
    {
        this.target = target;

        View view;
        // The field is assigned before the listeners, so a click handled later finds
        // editTextPassword set.
        target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPasswordForPasswordDialog, "field 'editTextPassword'", CustomHideHintEditText.class);
        view = Utils.findRequiredView(source, R.id.buttonConfirmForPasswordDialog, "method 'onConfirmClick'");
        view2131820991 = view;
        // Each button gets a debouncing listener, which drops a repeated click arriving in quick
        // succession, so a double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onConfirmClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonCancelForPasswordDialog, "method 'onCancelClick'");
        view2131820990 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onCancelClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // Copied to a local so the fields can still be cleared after this.target is nulled.
        PasswordDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editTextPassword = null;
        view2131820991.setOnClickListener(null);
        view2131820991 = null;
        view2131820990.setOnClickListener(null);
        view2131820990 = null;
    }
}
