/*
 * Asks for a PIN in a dialog activity and checks it against the hash stored under strPin in shared
 * preferences. A correct PIN returns result code 1000, sets bAlreadyPassword and clears bCheckable
 * on the shared application object before closing; a wrong one shows an error toast and empties
 * the field. Cancel closes without animation, clears bAlreadyPassword and, if bCheckable is still
 * set, opens the drawer navigation activity.
 */
package com.zaldetia.mycheckup.ui.password;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.Application;
import com.zaldetia.mycheckup.components.SecretHashAdapter;
import com.zaldetia.mycheckup.ui.DrawerNavigationActivity;
import com.zaldetia.mycheckup.ui.core.MCActivity;
import com.zaldetia.mycheckup.ui.custom.CustomHideHintEditText;

public class PasswordDialog extends MCActivity
{
    @BindView(R.id.editTextPasswordForPasswordDialog)
    CustomHideHintEditText editTextPassword;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_password);
        ButterKnife.bind(PasswordDialog.this);
        // Opens the soft keyboard along with the window, so the focused field can be typed into at
        // once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        editTextPassword.requestFocus();
        editTextPassword.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View view, int nKeyCode, KeyEvent keyEvent)
            {
                if (nKeyCode == KeyEvent.KEYCODE_ENTER)
                {
                    onConfirmClick();
                }
                // Returning false leaves the key event to the field's normal handling.
                return false;
            }
        });
    }

    @OnClick(R.id.buttonConfirmForPasswordDialog)
    public void onConfirmClick()
    {
        if (
                !SecretHashAdapter.checkHash(
                        Application.sharedPreferences.getString("strPin", ""),
                        editTextPassword.getText().toString()
                )
        )
        {
            application.showToast("비밀번호가 틀립니다. 확인 후 다시 시도해 주세요.", true);
            editTextPassword.setText("");
        }
        else
        {
            setResult(1000);
            application.bCheckable = false;
            application.bAlreadyPassword = true;
            finish();
        }
    }

    @OnClick(R.id.buttonCancelForPasswordDialog)
    public void onCancelClick()
    {
        finish();
        // Called after finish so the closing activity leaves without a transition animation.
        overridePendingTransition(0, 0);
        application.bAlreadyPassword = false;
        if (application.bCheckable)
        {
            moveActivity(DrawerNavigationActivity.class, false);
        }
    }
}
