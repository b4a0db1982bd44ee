/*
 * Assigns each of the fragment's view fields from the inflated layout and attaches click listeners
 * that forward the certificate and confirm buttons to onCertificateClick and onConfirmClick.
 * unbind reverses this by clearing every field and listener; a second unbind throws. All lookups
 * run in the constructor, so the binding is complete once it returns.
 */
package com.zaldetia.mycheckup.ui.regist.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.custom.CustomHideHintEditText;

public class RegistInternalFragment_ViewBinding implements Unbinder
{
    /**
     * Kept so unbind can clear the fragment's fields; the first unbind sets it to null to mark the
     * binding as cleared.
     */
    private RegistInternalFragment target;

    /**
     * Button views are held only so unbind can detach their listeners.
     */
    private View viewButtonCertificate;
    private View viewButtonConfirm;

    @UiThread
    public RegistInternalFragment_ViewBinding(final RegistInternalFragment target, View source)
    {
        this.target = target;

        // Each lookup throws, naming the field in its message, when the id is absent or the view
        // has a different type, so a layout mismatch fails at bind time rather than on later use.
        target.relativeLayoutInformation = Utils.findRequiredViewAsType(source, R.id.relativeLayoutInformationForRegistInternalFragment, "field 'relativeLayoutInformation'", RelativeLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollViewForRegistInternalFragment, "field 'scrollView'", ScrollView.class);
        target.textViewPhone = Utils.findRequiredViewAsType(source, R.id.textViewPhoneNumberForRegistInternalFragment, "field 'textViewPhone'", TextView.class);
        target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewNameForRegistInternalFragment, "field 'textViewName'", TextView.class);
        target.textViewBirthDate = Utils.findRequiredViewAsType(source, R.id.textViewBirthDateForRegistInternalFragment, "field 'textViewBirthDate'", TextView.class);
        target.textViewGender = Utils.findRequiredViewAsType(source, R.id.textViewGenderForRegistInternalFragment, "field 'textViewGender'", TextView.class);
        target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPasswordForRegistInternalFragment, "field 'editTextPassword'", CustomHideHintEditText.class);
        target.editTextPasswordValidate = Utils.findRequiredViewAsType(source, R.id.editTextPasswordValidateForRegistInternalFragment, "field 'editTextPasswordValidate'", CustomHideHintEditText.class);

        viewButtonCertificate = Utils.findRequiredView(source, R.id.buttonCertificateForRegistInternalFragment, "method 'onCertificateClick'");
        // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double
        // tap reaches the fragment's handler once.
        viewButtonCertificate.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onCertificateClick();
            }
        });

        viewButtonConfirm = Utils.findRequiredView(source, R.id.buttonConfirmForRegistInternalFragment, "method 'onConfirmClick'");
        viewButtonConfirm.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onConfirmClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind()
    {
        // Reading and then nulling target first makes a second call fail with
        // IllegalStateException instead of clearing the views again.
        RegistInternalFragment target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, the fragment's view fields are null, so any later use of them in the
        // fragment needs a new binding.
        target.relativeLayoutInformation = null;
        target.scrollView = null;
        target.textViewPhone = null;
        target.textViewName = null;
        target.textViewBirthDate = null;
        target.textViewGender = null;
        target.editTextPassword = null;
        target.editTextPasswordValidate = null;

        // Listeners are removed before the button references are dropped, so the buttons stop
        // calling into the fragment.
        viewButtonCertificate.setOnClickListener(null);
        viewButtonCertificate = null;
        viewButtonConfirm.setOnClickListener(null);
        viewButtonConfirm = null;
    }
}
