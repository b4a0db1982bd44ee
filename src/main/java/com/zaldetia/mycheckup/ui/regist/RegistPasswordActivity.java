/*
 * Lets the user set a password of at least four characters, typed twice. Text watchers check both
 * fields as the user types and set or clear each field's error. The register button reruns both
 * checks, and only when neither field has an error does it hash the first entry into the
 * application's pin, commit it and close. Pressing back twice within the shared interval ends the
 * whole app.
 */
package com.zaldetia.mycheckup.ui.regist;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.SecretHashAdapter;
import com.zaldetia.mycheckup.ui.core.MCActivity;
import com.zaldetia.mycheckup.ui.custom.CustomHideHintEditText;

public class RegistPasswordActivity extends MCActivity
{
	@BindView(R.id.editTextPasswordForRegistPasswordActivity)
	CustomHideHintEditText editTextPassword;
	@BindView(R.id.editTextPasswordValidateForRegistPasswordActivity)
	CustomHideHintEditText editTextPasswordValidate;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_password);

		ButterKnife.bind( this );

		editTextPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Passes the count of replaced characters so that shortening the text does not
				// raise the length error; see checkPassword.
				checkPassword( s, before );
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
		editTextPasswordValidate.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Compares this field with the first one on each keystroke here; editing only the
				// first field does not rerun this check until the register click.
				checkPasswordValidate( s );
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
	}

	@OnClick(R.id.buttonRegistForRegistPasswordActivity)
	public void onRegistClick()
	{
		// A before of 0 forces the strict length rule, so a short password blocks registration
		// even if its error was cleared while deleting.
		checkPassword( editTextPassword.getText(), 0 );
		if( editTextPassword.getError() != null )
		{
			editTextPassword.requestFocus();
			return;
		}

		checkPasswordValidate( editTextPasswordValidate.getText() );
		if( editTextPasswordValidate.getError() != null )
		{
			editTextPasswordValidate.requestFocus();
			return;
		}

		// Stores the hash of the entry, not the text itself, and then calls onCommit.
		application.strPin = SecretHashAdapter.getHash( editTextPassword.getText().toString() );
		application.onCommit();

		application.showToast( "비밀번호가 정상적으로 등록 되었습니다.", false );
		finish();
	}

	/**
	 * Flags a length under 4 only when before is 0, meaning nothing was removed in this edit. For
	 * example, typing the third character of "abc" (before 0) shows the error, while deleting from
	 * "abcd" down to "abc" (before 1) clears it. A length of 4 or more always clears it.
	 */
	private void checkPassword(CharSequence s, int before)
	{
		boolean bPass = true;
		if( s.toString().length() < 4 )
		{
			if( before == 0 )
				bPass = false;
			else
				bPass = true;
		}
		if( bPass == false )
			editTextPassword.setError( "4자리 이상으로 설정해 주시기 바랍니다." );
		else
			editTextPassword.setError( null );
	}

	private void checkPasswordValidate(CharSequence s)
	{
		String strInput = editTextPassword.getText().toString();

		if( s.toString().equals( strInput ) == false )
			editTextPasswordValidate.setError( "비밀번호와 일치하지 않습니다." );
		else
			editTextPasswordValidate.setError( null );
	}

	@Override
	public void onBackPressed()
	{
		long curTime = System.currentTimeMillis();
		long gapTime = curTime - fBackPressedTime;
		// A second press within fFinishInterval ms ends every activity and then the process; a gap
		// of zero or less counts as a first press.
		if( (gapTime > 0) && (gapTime <= fFinishInterval) )
		{
			application.finishAllActivity();
			android.os.Process.killProcess( android.os.Process.myPid() );
		}
		else
		{
			// Any other press records its time as the start of a new window.
			fBackPressedTime = curTime;
			application.showToast( "비밀번호를 등록하지 않으시면 앱 사용이 불가합니다.\n뒤로 버튼을 한번더 누르시면 종료됩니다.", true );
		}
	}
}
