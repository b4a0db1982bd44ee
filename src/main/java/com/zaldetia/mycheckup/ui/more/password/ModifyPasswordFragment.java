/*
 * Lets the user replace the stored PIN using three fields: the current entry, a new entry and its
 * repeat. The confirm button stores the hash of the new entry once the checks pass. Text watchers
 * set error markers on the new and repeat fields while the user types, and onClick runs both
 * checks again before reading those markers. The current entry is compared by hash with the stored
 * PIN and then with four temporary PINs read from the application's sharedPreferences. Both a
 * successful change and the back button return to MoreFragment.
 */
package com.zaldetia.mycheckup.ui.more.password;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.Application;
import com.zaldetia.mycheckup.components.SecretHashAdapter;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.custom.CustomHideHintEditText;
import com.zaldetia.mycheckup.ui.more.MoreFragment;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class ModifyPasswordFragment extends MCFragment
{
    @BindView(R.id.scrollViewForModifyPasswordFragment)
    ScrollView scrollView;
    // 비밀번호 변경을 위한 EditText
    @BindView(R.id.editTextCurrentPasswordForModifyPasswordFragment)
    CustomHideHintEditText editTextCurrentPassword;
    @BindView(R.id.editTextNewPasswordForModifyPasswordFragment)
    CustomHideHintEditText editTextNewPassword;
    @BindView(R.id.editTextNewPasswordValidateForModifyPasswordFragment)
    CustomHideHintEditText editTextNewPasswordValidate;
    // 비밀번호 변경 버튼
    @BindView(R.id.buttonConfirmForModifyPasswordFragment)
    Button buttonConfirm;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(layoutInflater, container, savedInstanceState);
        setOnBackPressed();

        View viewRoot = layoutInflater.inflate(R.layout.fragment_more_modify_password, container, false);
        ButterKnife.bind(this, viewRoot);

        // Adds an overscroll bounce effect to the scroll view that holds the form.
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        editTextNewPassword.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable arg0) {}

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The before argument counts the characters this edit replaced, and
                // checkNewPassword uses it to hold back the length error while the user is
                // deleting.
                checkNewPassword(s, before);
            }
        });

        // Only edits to the repeat field run the match check again, so changing the new password
        // afterwards leaves the repeat field's marker out of date; onClick rechecks both fields
        // for this reason.
        editTextNewPasswordValidate.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable arg0) {}

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                checkNewPasswordValidate(s);
            }
        });

        // 디버그 모드에서는 확인 버튼을 길게 누르면 비밀번호를 1111로 초기화
        if (!Application.bReleaseMode)
        {
            // Only when bReleaseMode is false: a long press stores the hash of 1111 as the PIN
            // without checking the current entry, and then leaves the screen.
            buttonConfirm.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    application.strPin = SecretHashAdapter.getHash("1111");
                    application.onCommit();
                    application.showToast("[디버그모드] 비밀번호가 1111로 초기화 되었습니다.", false);
                    onBackPressed();
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }

        return viewRoot;
    }

    @Override
    public void onBackPressed() {
        moveFragment(new MoreFragment(), false);
    }

    /**
     * Wired to the layout's back button through the binding class, so it takes the same path as
     * the system back key.
     */
    @OnClick(R.id.buttonBackForModifyPasswordFragment)
    public void onBackClick()
    {
        onBackPressed();
    }

    /**
     * Both checks run again on the current texts (a field never typed in has no marker yet), and
     * their error markers decide whether to proceed. The current entry is
     * checked against "strPin" first, then against the temporary keys in the order Upper, Lower,
     * UpperLower, LowerUpper. The first match stores the hash of the new text.
     */
    @OnClick(R.id.buttonConfirmForModifyPasswordFragment)
    public void onClick()
    {
        // 다 제대로 입력했는지 한번더 확인
        checkNewPassword(editTextNewPassword.getText(), 0);
        checkNewPasswordValidate(editTextNewPasswordValidate.getText());
        // The PIN comparisons run only when both error markers are null after the recheck above.
        if (editTextNewPassword.getError() == null && editTextNewPasswordValidate.getError() == null)
        {
            // editTextCurrentPassword.getText가 현재 pin이면
            if (SecretHashAdapter.checkHash(application.sharedPreferences.getString("strPin", ""), editTextCurrentPassword.getText().toString()))
            {
                // 변경한다!
                application.strPin = SecretHashAdapter.getHash(editTextNewPassword.getText().toString());
                // The new hash is assigned to application.strPin before onCommit runs, and each
                // temporary-PIN branch below repeats the same assign, commit, toast and leave
                // sequence.
                application.onCommit();
                application.showToast("비밀번호가 정상적으로 변경되었습니다.", false);
                onBackPressed();
            }
            else
            {
                // 임시 pin 중 하나와 일치하면 변경, 모두 일치하지 않으면 알려준다
                if (!SecretHashAdapter.checkHash(application.sharedPreferences.getString("strTempPinUpper", ""), editTextCurrentPassword.getText().toString()))
                    if (!SecretHashAdapter.checkHash(application.sharedPreferences.getString("strTempPinLower", ""), editTextCurrentPassword.getText().toString()))
                        if (!SecretHashAdapter.checkHash(application.sharedPreferences.getString("strTempPinUpperLower", ""), editTextCurrentPassword.getText().toString()))
                            if (!SecretHashAdapter.checkHash(application.sharedPreferences.getString("strTempPinLowerUpper", ""), editTextCurrentPassword.getText().toString()))
                                application.showToast("비밀번호가 틀립니다. 확인 후 다시 시도해 주세요.", true);
                            else
                            {
                                // Reached only when the entry fails Upper, Lower and UpperLower
                                // but matches strTempPinLowerUpper.
                                application.strPin = SecretHashAdapter.getHash(editTextNewPassword.getText().toString());
                                application.onCommit();
                                application.showToast("비밀번호가 정상적으로 변경되었습니다.", false);
                                onBackPressed();
                            }
                        else
                        {
                            // Reached when the entry fails Upper and Lower but matches
                            // strTempPinUpperLower.
                            application.strPin = SecretHashAdapter.getHash(editTextNewPassword.getText().toString());
                            application.onCommit();
                            application.showToast("비밀번호가 정상적으로 변경되었습니다.", false);
                            onBackPressed();
                        }
                    else
                    {
                        // Reached when the entry fails Upper but matches strTempPinLower.
                        application.strPin = SecretHashAdapter.getHash(editTextNewPassword.getText().toString());
                        application.onCommit();
                        application.showToast("비밀번호가 정상적으로 변경되었습니다.", false);
                        onBackPressed();
                    }
                else
                {
                    // Reached when the entry matches strTempPinUpper, the first temporary key
                    // tried.
                    application.strPin = SecretHashAdapter.getHash(editTextNewPassword.getText().toString());
                    application.onCommit();
                    application.showToast("비밀번호가 정상적으로 변경되었습니다.", false);
                    onBackPressed();
                }
            }
        }
        else
        {
	        // Only one field is flagged at a time. The new-password error takes priority, and the
	        // repeat field gets focus only when the new password passed. The message is set again
	        // on the field that is focused.
	        if (editTextNewPassword.getError() != null)
	        {
		        editTextNewPassword.requestFocus();
		        editTextNewPassword.setError("4자리 이상으로 설정해 주시기 바랍니다.");
	        }
            else if (editTextNewPasswordValidate.getError() != null)
            {
	            editTextNewPasswordValidate.requestFocus();
                editTextNewPasswordValidate.setError("비밀번호와 일치하지 않습니다.");
            }
        }
    }

    // 새 비밀번호가 4자리 이상인지 검사한다!
    private void checkNewPassword(CharSequence newPassword, int length)
    {
        // The check fails only when the text is under four characters and the edit that triggered
        // it removed nothing. For example, typing the third character of 123 gives a length of 3
        // and before of 0, so the error is set. Deleting one character from 1234 gives a length of
        // 3 and before of 1, so the error is cleared. onClick passes 0, so a short text always
        // fails there.
        boolean bChecked = true;

        int lengthOrigin = newPassword.toString().length();

        // 3자리 이하인 경우
        if (lengthOrigin < 4)
        {
            // 지워진 글자가 없는 입력이면
            if (length == 0)
                bChecked = false;
        }

       if (!bChecked)
       {
           editTextNewPassword.setError("4자리 이상으로 설정해 주시기 바랍니다.");
       }
       else
           editTextNewPassword.setError(null);
    }

    // 확인 비밀번호가 새 비밀번호와 일치하는지 검사한다!
    private void checkNewPasswordValidate(CharSequence newPasswordValidate)
    {
        // Compares exactly, case included, with the current new-password text; two empty fields
        // count as a match and clear the repeat error.
        String newPassword = editTextNewPassword.getText().toString();
        if (!newPasswordValidate.toString().equals(newPassword))
        {
            editTextNewPasswordValidate.setError("비밀번호와 일치하지 않습니다.");
        }
        else
            editTextNewPasswordValidate.setError(null);
    }
}
