/*
 * Registration screen with two swipeable tabs, each holding a form fragment, linked to a sliding
 * tab strip. confirmToServer takes the entered data, builds a local customer, stores the password
 * hash, commits and starts a server login. The login handler then opens either a cloud-restore
 * dialog or the download screen, and saves the server-assigned customer id locally. The dialog's
 * result returns through onActivityResult, which then opens the download screen. Back closes this
 * screen when it was opened with the ReRegist flag, and otherwise returns to the terms screen.
 */
package com.zaldetia.mycheckup.ui.regist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.SecretHashAdapter;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.objects.Customer;
import com.zaldetia.mycheckup.ui.core.MCFragmentActivity;
import com.zaldetia.mycheckup.ui.download.DownloadActivity;
import com.zaldetia.mycheckup.ui.regist.dialog.SelectRestoreCloudDialog;
import com.zaldetia.mycheckup.ui.regist.fragment.RegistExternalFragment;
import com.zaldetia.mycheckup.ui.regist.fragment.RegistInternalVersion2Fragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class RegistVersion2Activity extends MCFragmentActivity
{
	@BindView(R.id.slidingTabLayoutForRegistVersion2Fragment)
	SlidingTabLayout slidingTabLayout;
	@BindView(R.id.viewPagerForRegistVersion2Fragment)
	ViewPager viewPager;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_regist_version_2 );

		ButterKnife.bind( this );

		// Each fragment gets this activity through setParentView; the order of this list is the
		// page order in both the pager and the tab strip.
		ArrayList<Tab> aTab = new ArrayList<>();
		aTab.add( new Tab( "국내통신사", new RegistInternalVersion2Fragment().setParentView( this ) ) );
		aTab.add( new Tab( "해외통신사", new RegistExternalFragment().setParentView( this ) ) );
		FragmentAdapter fragmentAdapter = new FragmentAdapter( getSupportFragmentManager(), aTab );
		viewPager.setAdapter( fragmentAdapter );
		OverScrollDecoratorHelper.setUpOverScroll( viewPager );
		// Linked after the adapter is set, so the strip is tied to a pager that already has its
		// pages.
		slidingTabLayout.setViewPager( viewPager );
	}

	@OnClick(R.id.buttonBackForRegistVersion2Activity)
	public void onClick()
	{
		onBackPressed();
	}

	@Override
	public void onBackPressed()
	{
		// With ReRegist true, back only closes this screen; without the flag, back goes to the
		// terms screen.
		if( getIntent().getBooleanExtra( "ReRegist", false ) == true )
			finish();
		else
			moveActivity( TermsAgreeActivity.class, false );
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult( requestCode, resultCode, data );

		switch( requestCode )
		{
			// 1126 is the request code used when loginCustomer opens the restore dialog; any
			// result code, including cancel, leads to the download screen.
			case 1126:
				moveActivity( DownloadActivity.class, true );
				break;
		}
	}

	/**
	 * Serves pages from the fixed tab list built in onCreate; the page count is the size of that
	 * list.
	 */
	private class FragmentAdapter extends FragmentStatePagerAdapter
	{
		ArrayList<Tab> aTab = new ArrayList<>();

		private FragmentAdapter(FragmentManager fm, ArrayList<Tab> aTab)
		{
			super( fm );
			this.aTab = aTab;
		}

		@Override
		public Fragment getItem(int position)
		{
			return aTab.get( position ).fragment;
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			return aTab.get( position ).strTitle;
		}

		@Override
		public int getCount()
		{
			return aTab.size();
		}

		@Override
		public int getItemPosition(Object object)
		{
			return aTab.size();
		}
	}

	/**
	 * Pairs a tab title with its page fragment.
	 */
	private class Tab
	{
		String strTitle;
		Fragment fragment;

		public Tab(String strTitle, Fragment fragment)
		{
			this.strTitle = strTitle;
			this.fragment = fragment;
		}
	}

	/**
	 * Holds the form values that are passed to confirmToServer.
	 */
	public static class ConfirmData
	{
		String strPhoneNumber;
		String strName;
		String strBirthDate;
		String strGender;
		String strPassword;

		public ConfirmData(String strPhoneNumber, String strName, String strBirthDate, String strGender, String strPassword)
		{
			this.strPhoneNumber = strPhoneNumber;
			this.strName = strName;
			this.strBirthDate = strBirthDate;
			this.strGender = strGender;
			this.strPassword = strPassword;
		}
	}

	public void confirmToServer(ConfirmData confirmData)
	{
		UserDefine.LOG( "PhoneNumber", confirmData.strPhoneNumber );
		UserDefine.LOG( "BirthDate", confirmData.strBirthDate );
		UserDefine.LOG( "Name", confirmData.strName );
		UserDefine.LOG( "Gender", confirmData.strGender );
		// The customer id starts as "-1" until the server assigns one; all spaces are stripped
		// from the name, so "A B" becomes "AB".
		application.customer = new Customer( "-1", confirmData.strBirthDate, confirmData.strPhoneNumber, confirmData.strName.replaceAll( " ", "" ), confirmData.strGender );
		application.strPin = SecretHashAdapter.getHash( confirmData.strPassword );
		application.bChoiceGender = true;
		application.onCommit();
		// Local state is committed before the login request starts.
		loginCustomer();
	}

	private void loginCustomer()
	{
		// Reads the login reply from hashMapBundle, the map that is passed to
		// application.loginCustomer below.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg)
			{
				int nCustomer = formatAdapter.stringToInteger( formatAdapter.getStringFromObject( hashMapBundle.get( "result" ) ) );
				UserDefine.LOG( nCustomer + "!!" );
				// A result of 0 or less ends handling here, with no navigation and no local save.
				if( nCustomer <= 0 )
					return;
				application.nFirstCustomer = Integer.parseInt( (String) hashMapBundle.get( "first_customer" ) );
				// A first_customer value other than 1 opens the restore dialog under request 1126;
				// a value of 1 goes straight to the download screen.
				if( application.nFirstCustomer != 1 )
				{
					Intent intent = new Intent( context, SelectRestoreCloudDialog.class );
					startActivityForResult( intent, 1126 );
				}
				else
					moveActivity( DownloadActivity.class, true );
				if( nCustomer > 0 )
				{
					// The server id replaces the "-1" placeholder, and the customer is read back
					// from the local database after the insert.
					application.customer.strCustomerIdentifier = formatAdapter.intToString( nCustomer );
					application.databaseAdapter.InsertCustomer( application.customer );
					application.customer = application.databaseAdapter.selectCustomer();
				}
			}
		};

		// A fresh map is made for each login, so no value from an earlier reply is read.
		hashMapBundle = new HashMap<>();
		application.loginCustomer( viewGroup, handler, hashMapBundle );
	}
}
