/*
 * Terms agreement screen. On open, it requests the service terms and the privacy text from the
 * server and shows them in two scroll views. It keeps an "all" checkbox in step with the two
 * single boxes. The agree button moves on to registration only when "all" is checked, and the
 * click handler makes that equal to both single boxes being checked. Back returns to the splash
 * screen with the INTRO_AFTER extra set to TERMS.
 */
package com.zaldetia.mycheckup.ui.regist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.HttpAsyncAdapter;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.ui.core.MCActivity;
import com.zaldetia.mycheckup.ui.splash.SplashActivity;

import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.FormBody;
import okhttp3.Request;

public class TermsAgreeActivity extends MCActivity
{
	@BindView(R.id.checkBoxAllForTermsAgreeActivity)
	CheckBox checkBoxAll;
	@BindView(R.id.textViewServiceForTermsAgreeActivity)
	TextView textViewService;
	@BindView(R.id.scrollViewServiceTermsForTermsAgreeActivity)
	ScrollView scrollViewService;
	@BindView(R.id.checkBoxServiceForTermsAgreeActivity)
	CheckBox checkBoxService;
	@BindView(R.id.textViewPrivacyForTermsAgreeActivity)
	TextView textViewPrivacy;
	@BindView(R.id.scrollViewPrivacyTermsForTermsAgreeActivity)
	ScrollView scrollViewPrivacy;
	@BindView(R.id.checkBoxPrivacyForTermsAgreeActivity)
	CheckBox checkBoxPrivacy;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_terms_agree );

		ButterKnife.bind( this );

		OverScrollDecoratorHelper.setUpOverScroll( scrollViewService );
		OverScrollDecoratorHelper.setUpOverScroll( scrollViewPrivacy );
		// Both scroll views start at the top.
		scrollViewService.smoothScrollTo( 0, 0 );
		scrollViewPrivacy.smoothScrollTo( 0, 0 );
		gettingTerms();
	}

	private void gettingTerms()
	{
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg)
			{
				settingTerms();
			}
		};
		// Posts mode 0 to select_terms_privacy.jsp; the reply is read from hashMapBundle by
		// settingTerms when the handler runs.
		FormBody requestBody = new FormBody.Builder()
			.add( "mode", formatAdapter.intToString( 0 ) )
			.build();
		Request request = new Request.Builder()
			.url( UserDefine.SERVER_URL() + "select_terms_privacy.jsp" )
			.post( requestBody )
			.build();
		// The map is created just before the request, so the handler reads this request's reply.
		hashMapBundle = new HashMap<>();
		new HttpAsyncAdapter( request, hashMapBundle, viewGroup, handler );
	}

	private void settingTerms()
	{
		// Text is set only when result is 1, and otherwise the views are left unchanged; the cast
		// expects result to be stored as an Integer.
		if( (int) hashMapBundle.get( "result" ) == 1 )
		{
			textViewService.setText( (String) hashMapBundle.get( "terms" ) );
			textViewPrivacy.setText( (String) hashMapBundle.get( "privacy" ) );
		}
	}

	@OnClick(R.id.buttonAgreeForTermsAgreeActivity)
	void onConfirmClicked()
	{
		if( checkBoxAll.isChecked() == false )
			application.showToast( "모든 약관에 동의해 주시기 바랍니다.", true );
		else
			moveActivity( RegistVersion2Activity.class, true );
	}

	@Override
	public void onBackPressed()
	{
		moveActivity( SplashActivity.class, false, "INTRO_AFTER", "TERMS" );
	}

	/**
	 * Clicking "all" copies its new state to both boxes. Clicking either single box sets "all" to
	 * true only when both are checked, so service on with privacy off gives "all" off.
	 */
	@OnClick({R.id.checkBoxAllForTermsAgreeActivity, R.id.checkBoxServiceForTermsAgreeActivity, R.id.checkBoxPrivacyForTermsAgreeActivity})
	void onClick(View v)
	{
		if( v == checkBoxAll )
		{
			if( checkBoxAll.isChecked() )
			{
				checkBoxService.setChecked( true );
				checkBoxPrivacy.setChecked( true );
			}
			else
			{
				checkBoxService.setChecked( false );
				checkBoxPrivacy.setChecked( false );
			}
		}
		else
		{
			if( checkBoxService.isChecked() && checkBoxPrivacy.isChecked() )
				checkBoxAll.setChecked( true );
			else
				checkBoxAll.setChecked( false );
		}
	}
}
