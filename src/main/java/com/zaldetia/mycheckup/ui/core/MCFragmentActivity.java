/*
 * Base fragment-hosting activity that, in onCreate, copies the shared utility and format adapters
 * and the bundle map from the Application and registers itself in aMCFragmentActivityList. It
 * binds views when a layout is set. It swaps fragments into a frame with or without slide
 * animations, launches other activities and then calls finishAllActivity, and exits the process on
 * a second back press within fFinishInterval. Unlike MCActivity, it takes no databaseAdapter and
 * creates no handler. onCreate must have run before any helper is used, since the helpers rely on
 * context and application.
 */
package com.zaldetia.mycheckup.ui.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.Application;
import com.zaldetia.mycheckup.components.FormatAdapter;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.components.UtilAdapter;

import java.util.HashMap;

public class MCFragmentActivity extends FragmentActivity {
	protected Context context;
	protected Application application;
	protected UtilAdapter utilAdapter;
	protected FormatAdapter formatAdapter;
	protected HashMap<String, Object> hashMapBundle;

  protected Handler handler;
	protected ViewGroup viewGroup;

  // GLOBAL VAR
  protected long fFinishInterval = 2000L;
  protected long fBackPressedTime = 0L;

	// LIFE CYCLE
	@Override
	protected void onCreate(Bundle savedInstanceState) {
    UserDefine.LOG("[MyCheckUP] " + toString());
		context = this;
		application = (Application) getApplication();
		utilAdapter = application.utilAdapter;
		formatAdapter = application.formatAdapter;
		hashMapBundle = application.hashMapBundle;
		// Registers in the fragment-activity list, separate from the list MCActivity uses.
		application.aMCFragmentActivityList.add(this);
    application.hideSoftKeyboard(this);

		// The base onCreate is called only after the shared fields are ready.
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
    // Bound after super.setContentView, so the decor view already contains the layout.
    ButterKnife.bind(this);
		// A separate, unattached inflation, so changes to viewGroup never appear on screen.
		viewGroup = (ViewGroup) getLayoutInflater().inflate(layoutResID, null);
	}

  // LIFE CYCLE BACK PRESSED
  @Override
  public void onBackPressed() {
    final long fCurrentTime = System.currentTimeMillis();
    final long fAccessInterval = fCurrentTime - fBackPressedTime;
    // Back is not passed to super, so the fragment back stack never pops from here. Example:
    // presses at 5000 and 6200 ms differ by 1200, within 2000, so the second kills the process.
    // Presses at 5000 and 8000 differ by 3000, so the second only refreshes the stored time and
    // shows the toast.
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
    // Relies on context having been set to this activity in onCreate.
    MCFragmentActivity aMCFragmentActivity = (MCFragmentActivity) context;
    Intent intent = new Intent(aMCFragmentActivity, activity);
    startActivity(intent);

    if (bAnimation) {
      overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    } else {
      overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    // Called after startActivity and the transition, so the new activity is already requested.
    application.finishAllActivity();
  }

  protected void moveActivity(Class<?> activity, boolean bAnimation, String strKey, String strValue) {
    MCFragmentActivity aMCFragmentActivity = (MCFragmentActivity) context;
    Intent intent = new Intent(aMCFragmentActivity, activity);
    // Only one string extra can be passed; the int overload below is otherwise the same.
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
    MCFragmentActivity aMCFragmentActivity = (MCFragmentActivity) context;
    Intent intent = new Intent(aMCFragmentActivity, activity);
    intent.putExtra(strKey, nValue);
    startActivity(intent);

    if (bAnimation) {
      overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    } else {
      overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    application.finishAllActivity();
  }

  /**
   * Replaces whatever occupies nFrameID with no animation and no back stack entry. commit only
   * schedules the change, so the fragment is not attached when this returns, and committing after
   * state is saved throws IllegalStateException.
   */
  protected void setFragment(int nFrameID, Fragment fragment) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.replace(nFrameID, fragment);
    fragmentTransaction.commit();
  }

  protected void moveFragment(int nFrameID, Fragment fragment, boolean bAnimation) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

    // Animation
    if (bAnimation) {
      // Animations must be set before replace, because they apply only to operations added after
      // the call. true enters from the right, false from the left.
      fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
    } else {
      fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    fragmentTransaction.replace(nFrameID, fragment);
    fragmentTransaction.commit();
  }
}
