/*
 * Base activity that pulls shared adapters and a bundle map from the Application, registers itself
 * in the application's activity list, and binds views when the layout is set. moveActivity starts
 * the next activity with a slide direction chosen by a flag and then calls finishAllActivity on
 * the application. Back requires two presses within fFinishInterval to end the app. Subclasses
 * must let onCreate run before using context, application or the adapters, and must call
 * setContentView with a layout id for binding to happen.
 */
package com.zaldetia.mycheckup.ui.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.Application;
import com.zaldetia.mycheckup.components.DatabaseAdapter;
import com.zaldetia.mycheckup.components.FormatAdapter;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.components.UtilAdapter;

import java.util.HashMap;

public class MCActivity extends Activity {
	protected Context context;
	protected Application application;
  protected DatabaseAdapter databaseAdapter;
	protected UtilAdapter utilAdapter;
	protected FormatAdapter formatAdapter;
	protected HashMap<String, Object> hashMapBundle;

	protected Handler handler;
	protected ViewGroup viewGroup;

	// GLOBAL VAR
  protected long fFinishInterval = 2000L;
	/**
	 * Time of the last back press that did not exit; it is zero until the first press.
	 */
	protected long fBackPressedTime = 0L;
	
  // LIFE CYCLE
	@Override
	protected void onCreate(Bundle savedInstanceState) {
    UserDefine.LOG("[MyCheckUP] " + toString());
		context = this;
		application = (Application) getApplication();
    databaseAdapter = application.databaseAdapter;
		utilAdapter = application.utilAdapter;
		formatAdapter = application.formatAdapter;
		hashMapBundle = application.hashMapBundle;
		application.aMCActivityList.add(this);
    application.hideSoftKeyboard(this);

		// handleMessage is empty, so sent messages are dropped; only posted Runnables do anything.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
			}
		};
		
		// super.onCreate runs last, after the shared fields are set, so anything it triggers
		// already sees them.
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
    // Binding must follow super.setContentView, because the lookups search the decor view for the
    // views just attached.
    ButterKnife.bind(this);
		// This inflates a second, detached copy of the layout. The bound fields point at the views
		// on screen, not at viewGroup's children.
		viewGroup = (ViewGroup) getLayoutInflater().inflate(layoutResID, null);
	}

  // LIFE CYCLE BACK PRESSED
	@Override
	public void onBackPressed() {
    final long fCurrentTime = System.currentTimeMillis();
    final long fAccessInterval = fCurrentTime - fBackPressedTime;
    // Example: a first press at 10000 ms with fBackPressedTime 0 gives an interval of 10000, which
    // is above 2000, so it stores 10000 and shows the toast. A second press at 11500 gives 1500,
    // so all activities are finished and the process is killed. The 0 < check rejects a clock that
    // did not advance.
    if (0 < fAccessInterval && fFinishInterval >= fAccessInterval) {
      application.finishAllActivity();
      android.os.Process.killProcess(android.os.Process.myPid());
      return;
    }

    fBackPressedTime = fCurrentTime;
    application.showToast(R.string.toast_process_kill, true);
	}

  // SHOW ACTIVITY
  protected void moveActivity(Class<?> activity, boolean bAnimation) {
    // context is this activity once onCreate has run, so the cast succeeds; calling before
    // onCreate leaves context null.
    MCActivity aMCActivity = (MCActivity) context;
    Intent intent = new Intent(aMCActivity, activity);
    startActivity(intent);

    // overridePendingTransition must follow startActivity to apply. true slides the new screen in
    // from the right, false from the left.
    if (bAnimation) {
      overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    } else {
      overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    // This is called only after startActivity, so the launch is already requested before the
    // application's activities are finished.
    application.finishAllActivity();
  }

  protected void moveActivity(Class<?> activity, boolean bAnimation, String strKey, String strValue) {
    MCActivity aMCActivity = (MCActivity) context;
    Intent intent = new Intent(aMCActivity, activity);
    // Carries one string extra under strKey; the int overload below differs only in the extra's
    // type.
    intent.putExtra(strKey, strValue);
    startActivity(intent);

    if (bAnimation) {
      overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    } else {
      overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    application.finishAllActivity();
  }

  protected void moveActivity(Class<?> activity, boolean bAnimation, String strKey, int nValue) {
    MCActivity aMCActivity = (MCActivity) context;
    Intent intent = new Intent(aMCActivity, activity);
    intent.putExtra(strKey, nValue);
    startActivity(intent);

    if (bAnimation) {
      overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    } else {
      overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    application.finishAllActivity();
  }
}
