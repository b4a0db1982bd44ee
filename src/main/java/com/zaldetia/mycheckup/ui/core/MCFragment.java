/*
 * Base fragment for screens hosted by DrawerNavigationActivity. onCreateView copies the shared
 * adapters and bundle map from the Application, and the helpers read arguments or hand navigation
 * and back-press registration to the host activity. Every navigation and back-press helper casts
 * getActivity() to DrawerNavigationActivity, so using one from another host throws
 * ClassCastException. After the host moves on, the fragment runs its own onDestroy and requests a
 * garbage collection. Subclasses must create and return their own view.
 */
package com.zaldetia.mycheckup.ui.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldetia.mycheckup.components.Application;
import com.zaldetia.mycheckup.components.DatabaseAdapter;
import com.zaldetia.mycheckup.components.FormatAdapter;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.components.UtilAdapter;
import com.zaldetia.mycheckup.ui.DrawerNavigationActivity;
import com.zaldetia.mycheckup.ui.core.listeners.OnBackPressedListener;
import com.zaldetia.mycheckup.ui.intro.IntroDialog;

import java.util.HashMap;

public class MCFragment extends Fragment implements OnBackPressedListener {
  protected Context context;
  protected Application application;
  protected DatabaseAdapter databaseAdapter;
  protected UtilAdapter utilAdapter;
  protected FormatAdapter formatAdapter;
  protected HashMap<String, Object> hashMapBundle;
  protected DrawerNavigationActivity.FragmentAdapter fragmentAdapter;

  protected Handler handler;
  protected ViewGroup viewGroup;

  // LIFE CYCLE
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    UserDefine.LOG("[MyCheckUP] " + toString());
    context = getActivity();
    application = (Application) getActivity().getApplication();
    databaseAdapter = application.databaseAdapter;
    utilAdapter = application.utilAdapter;
    formatAdapter = application.formatAdapter;
    hashMapBundle = application.hashMapBundle;
    // viewGroup is the parent container passed in, not the fragment's own view, and it may be null
    // when there is no container.
    viewGroup = container;

    application.hideSoftKeyboard(getActivity());

    // Fragment's default onCreateView returns null, so a subclass that calls super must still
    // inflate and return its own layout.
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  // SHOW FRAGMENT
  protected void setFragment(int nFragmentClass, Fragment fragmentClass) {
    // Uses getFragmentManager, so the replace happens in the host's manager, not among child
    // fragments. It is committed without a back stack entry, so back does not undo it.
    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
    fragmentTransaction.replace(nFragmentClass, fragmentClass);
    fragmentTransaction.commit();
  }

  // GET ARGUMENT
  protected Object getFragmentArgument(String strKey) {
    // Throws NullPointerException when the fragment was created without arguments, and returns
    // null when the key is missing.
    return getArguments().get(strKey);
  }

  protected int getFragmentTagBase() {
    // Falls back to 100 both when there are no arguments and when FRAGMENT_TAG_BASE is absent. For
    // example, arguments holding only FRAGMENT_TAG=5 still yield 100 here.
    int nRequestGroup = 100;
    if (getArguments() != null) {
      nRequestGroup = getArguments().getInt("FRAGMENT_TAG_BASE", nRequestGroup);
    }

    return nRequestGroup;
  }

  protected int getFragmentTag() {
    // Uses the same default of 100 as getFragmentTagBase, but reads the FRAGMENT_TAG key.
    int nRequestGroup = 100;
    if (getArguments() != null) {
      nRequestGroup = getArguments().getInt("FRAGMENT_TAG", nRequestGroup);
    }

    return nRequestGroup;
  }

  protected String getStringArgument(String strKey) {
    // Unlike the tag getters, this has no null guard, so missing arguments throw.
    return getArguments().getString(strKey);
  }

  // ON BACK PRESSED LISTENER　／　リスナーの登録する
  protected void setOnBackPressed() {
    ((DrawerNavigationActivity) getActivity()).setOnBackPressedListener(this);
  }

  protected void removeOnBackPressed() {
    ((DrawerNavigationActivity) getActivity()).removeOnBackPressedListener();
  }

  // DRAWER NAVIGATION ACTIVITY
  protected void moveFragment(Fragment fragmentClass, boolean bAnimation) {
    ((DrawerNavigationActivity) getActivity()).moveFragment(fragmentClass, bAnimation);
    // The back listener is removed after the host switches fragments, so later back presses no
    // longer reach this fragment's onBackPressed.
    removeOnBackPressed();
    // onDestroy is called directly here; in MCPasswordFragment this also resets
    // application.bCheckable to false.
    onDestroy();
    System.gc();
  }

  protected void moveActivity(Class<?> activity, boolean bAnimation) {
    ((DrawerNavigationActivity) getActivity()).moveActivity(activity, bAnimation);
    // The host's moveActivity has already started the target and called finishAllActivity. This
    // fragment then runs its onDestroy and requests a collection, which the runtime may ignore.
    onDestroy();
    System.gc();
  }

  protected void moveActivity(Class<?> activity, boolean bAnimation, String strKey, String strValue) {
    ((DrawerNavigationActivity) getActivity()).moveActivity(activity, bAnimation, strKey, strValue);
    onDestroy();
    System.gc();
  }

  protected void moveActivity(Class<?> activity, boolean bAnimation, String strKey, int nValue) {
    ((DrawerNavigationActivity) getActivity()).moveActivity(activity, bAnimation, strKey, nValue);
    onDestroy();
    System.gc();
  }

  protected boolean isCurrentFragment(Fragment fragmentClass) {
    return ((DrawerNavigationActivity) getActivity()).isCurrentFragment(fragmentClass);
  }

  // ON BACK PRESSED LISTENER　／OnBackPressedListener
  @Override
  public void onBackPressed() {
  }

  // SHOW POPUP DIALOG
  public void showPopupDialog(Class<?> activity, int nRequestCode) {
    Intent intent = new Intent(getActivity(), activity);
    // Started from the fragment, so the result arrives in this fragment's onActivityResult with
    // nRequestCode.
    startActivityForResult(intent, nRequestCode);
  }

  public void showPopupDialog(Class<?> activity, int nRequestCode, String strKey, String strValue) {
    Intent intent = new Intent(getActivity(), activity);
    intent.putExtra(strKey, strValue);
    startActivityForResult(intent, nRequestCode);
  }

  // SHOW INTRO
  public void showIntro(int nIndex) {
    Intent intent = new Intent(getActivity(), IntroDialog.class);
    // The index travels as INTRO_INDEX. The intro is started without a request code, so no result
    // comes back.
    intent.putExtra("INTRO_INDEX", nIndex);
    startActivity(intent);
  }
}
