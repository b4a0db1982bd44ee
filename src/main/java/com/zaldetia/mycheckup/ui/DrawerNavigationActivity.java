/*
 * Hosts the app's main screens as fragments in one frame layout, next to an end-side drawer that
 * opens only from its button. onCreate fills the drawer header from the customer and the newest
 * card, shows MainFragment and registers itself in the application. Each onStart then either
 * routes to a screen requested by a link or push through moveFirstFragment, or, with no PIN
 * stored, starts RegistPasswordActivity. That activity's result (request 5986) returns to
 * onActivityResult, which runs the routing. Drawer items and routing place fragments through the
 * moveFragment overloads, with FragmentAdapter building their arguments, mostly the FRAGMENT_TAG
 * and FRAGMENT_TAG_BASE values. Back presses close the drawer first, then go to a fragment-set
 * listener, else the default.
 */
package com.zaldetia.mycheckup.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.core.MCFragmentActivity;
import com.zaldetia.mycheckup.ui.core.listeners.OnBackPressedListener;
import com.zaldetia.mycheckup.ui.custom.CustomInputDialog;
import com.zaldetia.mycheckup.ui.main.MainFragment;
import com.zaldetia.mycheckup.ui.more.MoreFragment;
import com.zaldetia.mycheckup.ui.more.report_information.ReportInformationFragment;
import com.zaldetia.mycheckup.ui.more.web.WebFragment;
import com.zaldetia.mycheckup.ui.regist.RegistPasswordActivity;
import com.zaldetia.mycheckup.ui.service.ServiceFragment;
import com.zaldetia.mycheckup.ui.service.blood_pressure.BloodPressureManageFragment;
import com.zaldetia.mycheckup.ui.service.blood_sugar.BloodSugarManageFragment;
import com.zaldetia.mycheckup.ui.service.cloud.CloudManageFragment;
import com.zaldetia.mycheckup.ui.service.event.EventFragment;
import com.zaldetia.mycheckup.ui.service.find_organization.FindOrganizationMapFragment;
import com.zaldetia.mycheckup.ui.service.metabolic.MetabolicManageFragment;
import com.zaldetia.mycheckup.ui.service.report.ReportManageFragment;
import com.zaldetia.mycheckup.ui.service.weight.WeightManageFragment;

import java.util.ArrayList;

public class DrawerNavigationActivity extends MCFragmentActivity {
    @BindView(R.id.drawerLayoutForDrawerNavigationActivity)
    DrawerLayout drawerLayout;

    @BindView(R.id.imageButtonDrawerForDrawerNavigationActivity)
    ImageButton imageButtonDrawer;

    @BindView(R.id.textViewNameForDrawerNavigationActivity)
    TextView textViewName;

    @BindView(R.id.textViewHospitalForDrawerNavigationActivity)
    TextView textViewHospital;

    @BindView(R.id.textViewDateForDrawerNavigationActivity)
    TextView textViewDate;

    /**
     * When set, it takes every back press that does not close the drawer in place of the default
     * handling; routing clears it before opening web screens.
     */
    public OnBackPressedListener onBackPressedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer_navigation);
        ButterKnife.bind(this);

        // Registers this activity on the application object so code elsewhere can call its
        // navigation methods.
        application.drawerNavigationActivity = this;

        drawerLayout = (DrawerLayout)findViewById(R.id.drawerLayoutForDrawerNavigationActivity);
        // LOCKED_CLOSED stops the user from swiping the drawer open; the drawer button still opens
        // it through openDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        textViewName.setText(application.customer.strCustomerName);

        // Uses the last card as the newest one: with three cards, index 2 supplies the hospital
        // name and formatted report date; with no cards both show "--".
        if(application.aCard.size() > 0) {
            textViewHospital.setText(application.aCard.get(application.aCard.size()-1).strHospitalName);
            textViewDate.setText(formatAdapter.getDateFormat(application.aCard.get(application.aCard.size()-1).strReportDate));
        } else {
            textViewHospital.setText("--");
            textViewDate.setText("--");
        }


        setFragment(R.id.frameLayoutForDrawerNavigationActivity, new MainFragment());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logs only whether a PIN is stored and its length, never its value.
        UserDefine.LOG("pin", application.strPin.length() > 0 ? "set" : "not set");
        UserDefine.LOG("pin length", application.strPin.length()+"");
        // onStart runs each time the activity becomes visible, so with an empty PIN the
        // registration screen is launched again on every start until one is saved.
        if(application.strPin.length() > 0) moveFirstFragment();
        else registPassword();
    }

    /**
     * Opens the screen chosen by nMoveToProtocol, or by nMoveToPush only when the protocol value
     * is 0. Unlisted values do nothing. The protocol value is cleared once routed, so a link opens
     * its screen once; the push value is cleared by the screens it opens.
     */
    public void moveFirstFragment() {
        // Stays null for cases that navigate on their own (protocol 6 to 8, the push event case)
        // and for unlisted values, so the final block then opens nothing.
        FragmentAdapter adapter = null;

        if(application.nMoveToProtocol != 0 || application.nMoveToPush != 0) {
            if(application.nMoveToProtocol != 0) {
                switch (application.nMoveToProtocol) {
                    case 1: // 건강뉴스
                        adapter = new FragmentAdapter().setFragment(new WebFragment().setInformation("건강뉴스", UserDefine.URL_MORE_HEALTH_NEWS));

                        // Clearing the listener before the web screen is shown keeps a listener
                        // left by the previous fragment from intercepting back presses there.
                        removeOnBackPressedListener();
                        break;

                    case 2:
                        adapter = new FragmentAdapter().setFragment(new MoreFragment());
                        break;
                    case 3:
                        adapter = new FragmentAdapter().setFragment(new ReportManageFragment());
                        break;
                    case 4:
                        adapter = new FragmentAdapter().setFragment(new MetabolicManageFragment());
                        break;
                    case 5:
                        adapter = new FragmentAdapter().setFragment(new CloudManageFragment());
                        break;
                    case 6:
                        // Cases 6 to 8 navigate at once through helpers that set tags 100/100 and
                        // skip the isCurrentFragment check.
                        moveWeightManageFragment();
                        break;
                    case 7:
                        moveBloodPressureManageFragment();
                        break;
                    case 8:
                        moveBloodSugarManageFragment();
                        break;
                    case 9:
                        adapter = new FragmentAdapter().setFragment(new FindOrganizationMapFragment());
                        break;
                }
                application.nMoveToProtocol = 0;
            }
            else {
                UserDefine.LOG("TTEST", "PUSH");
                switch (application.nMoveToPush) {
                    case 2 : // 공지사항
                        adapter = new FragmentAdapter().setFragment(new WebFragment().setInformation("공지사항", UserDefine.URL_MORE_NOTICE));

                        removeOnBackPressedListener();
                        break;
                    case 3 : // 제휴병원소식
                        adapter = new FragmentAdapter().setFragment(new WebFragment().setInformation("제휴병원소식", UserDefine.URL_MORE_NEWS));

                        removeOnBackPressedListener();
                        break;
                    case 4 : // 건강뉴스
                        adapter = new FragmentAdapter().setFragment(new WebFragment().setInformation("건강뉴스", UserDefine.URL_MORE_HEALTH_NEWS));

                        removeOnBackPressedListener();
                        break;
                    case 5 : // 이벤트 메뉴
                        // With the event card disabled, a dialog asks first: cancel, or the image
                        // cancel button sharing its listener, clears nMoveToPush; activating sets
                        // bEventCardShow, persists it with onCommit and opens EventFragment.
                        // Nothing opens until the user chooses.
                        if(!application.bEventCardShow) {
                            final CustomInputDialog customInputDialog = new CustomInputDialog(context);

                            CustomInputDialog.ButtonInformation buttonInformationOfCustomInputDialogCancel = customInputDialog.getButtonInformation();
                            buttonInformationOfCustomInputDialogCancel.setText("취소").setDrawable(R.drawable.button_light_gray_less_round).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    application.nMoveToPush = 0;
                                    customInputDialog.dismiss();
                                }
                            });

                            CustomInputDialog.ButtonInformation buttonInformationOfCustomInputDialogEvent = customInputDialog.getButtonInformation();
                            buttonInformationOfCustomInputDialogEvent.setText("활성화").setDrawable(R.drawable.button_red_less_round).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    application.bEventCardShow = true;
                                    application.onCommit();

                                    customInputDialog.dismiss();

                                    moveEventFragment();
                                }
                            });

                            customInputDialog.setTitle("이벤트 메뉴 활성화")
                                    .setMessage("이벤트 메뉴가 비활성화 되어있습니다.\n활성화 하시겠습니까?")
                                    .setButtonTwo(buttonInformationOfCustomInputDialogCancel, buttonInformationOfCustomInputDialogEvent)
                                    .setOnClickListenerImageButtonCancel(buttonInformationOfCustomInputDialogCancel.onClickListener)
                                    .show();
                        }
                        else moveEventFragment();
                        break;
                    case 6 :
                        // Push values 6 and 7 both open a web screen at application.strUrl with
                        // the same title.
                        adapter = new FragmentAdapter().setFragment(new WebFragment().setInformation("알림", application.strUrl));

                        removeOnBackPressedListener();
                        break;
                    case 7:
                        adapter = new FragmentAdapter().setFragment(new WebFragment().setInformation("알림", application.strUrl));

                        removeOnBackPressedListener();
                        break;
                }
            }
        }

        // Opens the target only when its class differs from the fragment now in the frame, so
        // routing to ReportManageFragment while it is shown does nothing. The tags are added after
        // these checks; they still reach the fragment because the getFragment call inside
        // moveFragment applies the newly created bundle.
        if (adapter != null) {
            if (adapter.getFragment() != null) {
                if (!isCurrentFragment(adapter.getFragment())) {
                    adapter.setBackwardTag(100).setBackwardBaseTag(100);
                    moveFragment(adapter.getFragment(), true);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer consumes the back press; only a closed drawer lets the listener or the
        // default behaviour run.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            if(onBackPressedListener != null) onBackPressedListener.onBackPressed();
            else super.onBackPressed();
        }
    }

    /**
     * Overriding without calling super keeps the activity and its fragments from writing any state
     * into the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Likewise skips the superclass, so no persistable state is saved either.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    public void setDrawerButtonVisible(final int visible) {
        // Posting to the UI thread lets callers on any thread change the button; visible takes a
        // View visibility constant such as View.GONE.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageButtonDrawer.setVisibility(visible);
            }
        });
    }

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    public void removeOnBackPressedListener() {
        this.onBackPressedListener = null;
    }

    public void moveFragment(Fragment fragment, boolean isAddedToBackStack) {
        moveFragment(R.id.frameLayoutForDrawerNavigationActivity, fragment, isAddedToBackStack);
    }

    /**
     * The given bundle replaces the fragment's arguments and may be null.
     */
    public void moveFragment(Fragment fragment, boolean isAddedToBackStack, Bundle bundle) {
        fragment.setArguments(bundle);
        moveFragment(R.id.frameLayoutForDrawerNavigationActivity, fragment, isAddedToBackStack);
    }

    /**
     * Stores the tags under the same keys FragmentAdapter uses, replacing any arguments already on
     * the fragment.
     */
    public void moveFragment(Fragment fragment, boolean isAddedToBackStack, int tag, int tagBase) {
        Bundle bundle = new Bundle();
        bundle.putInt("FRAGMENT_TAG", tag);
        bundle.putInt("FRAGMENT_TAG_BASE", tagBase);
        fragment.setArguments(bundle);
        moveFragment(R.id.frameLayoutForDrawerNavigationActivity, fragment, isAddedToBackStack);
    }

    /**
     * Each extra is a key/value pair read as ex[0] and ex[1], so every array needs at least two
     * elements; a null or empty list adds nothing, and a repeated key keeps its last value.
     */
    public void moveFragment(Fragment fragment, boolean isAddedToBackStack, int tag, int tagBase, @Nullable ArrayList<String[]> extra) {
        Bundle bundle = new Bundle();
        bundle.putInt("FRAGMENT_TAG", tag);
        bundle.putInt("FRAGMENT_TAG_BASE", tagBase);
        if(extra != null) {
            if(extra.size() > 0) {
                for(String[] ex : extra) {
                    bundle.putString(ex[0], ex[1]);
                }
            }
        }
        fragment.setArguments(bundle);
        moveFragment(R.id.frameLayoutForDrawerNavigationActivity, fragment, isAddedToBackStack);
    }

    /**
     * Compares class names only, so any two instances of the same fragment class count as the same
     * screen. It expects a fragment already in the frame, because with none baseFragment is null.
     */
    public boolean isCurrentFragment(Fragment fragment) {
        Fragment baseFragment = getSupportFragmentManager().findFragmentById(R.id.frameLayoutForDrawerNavigationActivity);
        String strBase = baseFragment.getClass().toString();
        String str = fragment.getClass().toString();
        UserDefine.LOG(strBase);
        UserDefine.LOG(str);
        boolean isSame = strBase.equals(str);
        return isSame;
    }

    @OnClick(R.id.imageButtonDrawerForDrawerNavigationActivity)
    public void onClick() {
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            // Hides the soft keyboard before opening so it does not cover the drawer.
            application.hideSoftKeyboard(this);
            drawerLayout.openDrawer(Gravity.END);
        }
    }

    @OnClick({ R.id.textViewServiceForDrawerNavigationActivity, R.id.imageButtonHomeForDrawerNavigationActivity, R.id.textViewReportForDrawerNavigationActivity, R.id.textViewFindOrganizationForDrawerNavigationActivity,
    R.id.textViewMetabolicForDrawerNavigationActivity, R.id.textViewCloudForDrawerNavigationActivity, R.id.textViewWeightForDrawerNavigationActivity, R.id.textViewBloodPressureForDrawerNavigationActivity,
    R.id.textViewBloodSugarForDrawerNavigationActivity, R.id.imageButtonMoreForDrawerNavigationActivity })
    public void onClick(View view) {
        // Every item closes the drawer first, even one that leads to the screen already shown.
        drawerLayout.closeDrawer(Gravity.END);
        MCFragment fragment = null;

        // Weight, blood pressure and blood sugar items navigate through helpers and leave fragment
        // null, so they always push a new screen; the other items open with no arguments and only
        // if not already current.
        switch (view.getId()) {
            case R.id.imageButtonHomeForDrawerNavigationActivity :
                fragment = new MainFragment();
                break;
            case R.id.textViewReportForDrawerNavigationActivity :
                fragment = new ReportManageFragment();
                break;
            case R.id.textViewMetabolicForDrawerNavigationActivity :
                fragment = new MetabolicManageFragment();
                break;
            case R.id.textViewWeightForDrawerNavigationActivity :
                moveWeightManageFragment();
                break;
            case R.id.textViewBloodPressureForDrawerNavigationActivity :
                moveBloodPressureManageFragment();
                break;
            case R.id.textViewBloodSugarForDrawerNavigationActivity :
                moveBloodSugarManageFragment();
                break;
            case R.id.textViewCloudForDrawerNavigationActivity :
                fragment = new CloudManageFragment();
                break;
            case R.id.textViewFindOrganizationForDrawerNavigationActivity :
                fragment = new FindOrganizationMapFragment();
                break;
            case R.id.textViewServiceForDrawerNavigationActivity :
                fragment = new ServiceFragment();
                break;
            case R.id.imageButtonMoreForDrawerNavigationActivity :
                fragment = new MoreFragment();
                break;
        }

        if (fragment != null) {
            if (!isCurrentFragment(fragment))
                moveFragment(fragment, true);
        }
    }

    /**
     * Each of these four helpers pushes its fragment onto the back stack with tags 100/100,
     * without the isCurrentFragment check.
     */
    public void moveEventFragment() {
        moveFragment(new FragmentAdapter()
                .setFragment(new EventFragment())
                .setBackwardTag(100)
                .setBackwardBaseTag(100)
                .getFragment(), true);
    }

    public void moveWeightManageFragment() {
        moveFragment(new FragmentAdapter()
                .setFragment(new WeightManageFragment())
                .setBackwardTag(100)
                .setBackwardBaseTag(100)
                .getFragment(), true);
    }

    public void moveBloodPressureManageFragment() {
        moveFragment(new FragmentAdapter()
                .setFragment(new BloodPressureManageFragment())
                .setBackwardTag(100)
                .setBackwardBaseTag(100)
                .getFragment(), true);
    }

    public void moveBloodSugarManageFragment() {
        moveFragment(new FragmentAdapter()
                .setFragment(new BloodSugarManageFragment())
                .setBackwardTag(100)
                .setBackwardBaseTag(100)
                .getFragment(), true);
    }

    /**
     * moveToList true gives tags 100/100 and false gives 300/300; the fragment is always added to
     * the back stack.
     */
    public void moveReportInformationFragment(boolean moveToList) {
        FragmentAdapter adapter = new FragmentAdapter().setFragment(new ReportInformationFragment());
        if (moveToList) adapter.setBackwardTag(100).setBackwardBaseTag(100);
        else adapter.setBackwardTag(300).setBackwardBaseTag(300);

        moveFragment(adapter.getFragment(), true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("TestPush","DrawerNavigaionActivity - 695");
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 1124 and 1125 are passed to both the cloud and the report-no-data fragments
        // when registered on the application, so either or both may receive the same result.
        if(requestCode == 1124 || requestCode == 1125) {
            if(application.cloudManageFragment != null) application.cloudManageFragment.onActivityResult(requestCode, resultCode, data);
            if(application.reportNoDataFragment != null) application.reportNoDataFragment.onActivityResult(requestCode, resultCode, data);
        } else if(requestCode == 5986) {
            // Routing runs after registration whatever the result code, so a pending link or push
            // still opens once the registration screen returns.
            moveFirstFragment();
        }
    }

    private void registPassword() {
        startActivityForResult(new Intent(context, RegistPasswordActivity.class), 5986);
    }

    /**
     * Chains a fragment with lazily created arguments: with no extra or tag set, bundle stays null
     * and getFragment leaves the fragment's arguments untouched. setFragment must run before
     * getFragment sees a bundle, since getFragment applies it to the stored fragment.
     */
    public static class FragmentAdapter {
        Fragment fragment = null;
        Bundle bundle = null;

        public FragmentAdapter setFragment(Fragment fragment) {
            this.fragment = fragment;
            return this;
        }

        private void initBundle() {
            // Creates the bundle once, so later calls add to the same bundle and a repeated key
            // keeps its latest value.
            if (bundle == null) bundle = new Bundle();
        }

        public FragmentAdapter addExtra(String name, String extra) {
            initBundle();
            bundle.putString(name, extra);
            return this;
        }

        public FragmentAdapter addExtra(String name, int extra) {
            initBundle();
            bundle.putInt(name, extra);
            return this;
        }

        public FragmentAdapter setBackwardTag(int tag) {
            initBundle();
            bundle.putInt("FRAGMENT_TAG", tag);
            return this;
        }

        public FragmentAdapter setBackwardBaseTag(int tag) {
            initBundle();
            bundle.putInt("FRAGMENT_TAG_BASE", tag);
            return this;
        }

        public Fragment getFragment() {
            // Applies the bundle on every call, so extras added between two calls reach the
            // fragment on the later call.
            if (bundle != null) fragment.setArguments(bundle);
            return fragment;
        }
    }
}
