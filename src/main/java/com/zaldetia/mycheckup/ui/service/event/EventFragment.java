/*
 * Shows event banners in two swipeable tabs. onCreateView hides the drawer button and starts a
 * location permission check. Either permission outcome posts to a handler that requests the banner
 * list from the server. The HTTP reply is stored in hashMapBundle and converted to BannerItem
 * objects in aBanner, and then setViewPager builds the tabs, each handed the same list. Back
 * navigation restores the drawer button and returns to MainFragment or ServiceFragment by fragment
 * tag.
 */
package com.zaldetia.mycheckup.ui.service.event;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.HttpAsyncAdapter;
import com.zaldetia.mycheckup.components.PermissionAdapter;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.objects.ViewPagerTap;
import com.zaldetia.mycheckup.ui.DrawerNavigationActivity;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.main.MainFragment;
import com.zaldetia.mycheckup.ui.service.ServiceFragment;
import com.zaldetia.mycheckup.ui.service.event.object.BannerItem;
import com.flyco.tablayout.SlidingTabLayout;
import com.gun0912.tedpermission.PermissionListener;

import java.util.ArrayList;
import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.FormBody;
import okhttp3.Request;

public class EventFragment extends MCFragment {
    Unbinder unbinder;
    @BindView(R.id.slidingTabLayoutForEventFragment) SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPagerForEventFragment) ViewPager viewPager;
    
    /**
     * Filled from the banner reply and shared by both tab fragments; created empty on each
     * onCreateView, so each new view starts from an empty list.
     */
    private ArrayList<BannerItem> aBanner;
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        ((DrawerNavigationActivity)getActivity()).setDrawerButtonVisible(View.GONE);
        setOnBackPressed();
        
        View view = layoutInflater.inflate(R.layout.fragment_service_event, viewGroup, false);
        unbinder = ButterKnife.bind(this, view);
	
	    aBanner = new ArrayList<>();
        checkLocationPermission();
	
	    application.nMoveToPush = 0;
        return view;
    }
    
	public void checkLocationPermission() {
		// Assigns the inherited handler; a Handler created here is bound to this thread's looper,
		// so getBannerImage runs there rather than inside the permission callback.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				getBannerImage();
			}
		};
		PermissionAdapter permissionAdapter = new PermissionAdapter();
		permissionAdapter.checkLocationPermission(context, new PermissionListener() {
			@Override
			public void onPermissionGranted() {
				// Granted and denied take the same path, so banners load whatever the user
				// chooses.
				handler.sendEmptyMessage(0);
			}
			
			@Override
			public void onPermissionDenied(ArrayList<String> _aArrayList) {
				handler.sendEmptyMessage(0);
			}
		});
	}
	
    @OnClick(R.id.buttonBackForEventFragment)
    public void onBackClicked(){
        onBackPressed();
    }
    
    @Override
    public void onBackPressed() {
        ((DrawerNavigationActivity)getActivity()).setDrawerButtonVisible(View.VISIBLE);
	
	    // Uses getFragmentTag, where CloudManageFragment uses getFragmentTagBase; values other
	    // than 100 and 200 leave the screen open.
	    if (getFragmentTag() == 100)            moveFragment(new MainFragment(), false);
        else if (getFragmentTag() == 200)       moveFragment(new ServiceFragment(), false);
    }
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding nulls viewPager and slidingTabLayout, which is what lets a late banner reply
		// detect a destroyed view.
		unbinder.unbind();
	}
    
    private void getBannerImage() {
	    Handler bannerHandler = new Handler() {
		    @Override
		    public void handleMessage(Message msg) {
			    // The reply can arrive after the view is destroyed or the fragment detached; both
			    // checks stop the handler from touching released views.
			    if (viewPager == null || getActivity() == null) return;
			    // hashMapBundle is the map HttpAsyncAdapter fills; its result entry is read as a
			    // list of maps, one per banner.
			    ArrayList aData = (ArrayList)hashMapBundle.get("result");
			    if (aData != null) {
				    for (HashMap item : (ArrayList<HashMap>)aData) {
					    aBanner.add(new BannerItem(item));
				    }
			    }
			    // Runs even when no result arrived, so the tabs still appear, each with an empty
			    // list.
			    setViewPager();
		    }
	    };
	    
	    // The form sends a single type field built from the value 1 through formatAdapter.
	    FormBody body = new FormBody.Builder()
			    .add("type", formatAdapter.intToString(1))
			    .build();
	    
	    Request request = new Request.Builder()
			    .url(UserDefine.SERVER_EVENT_URL() + "selectBannerList.do")
			    .post(body)
			    .build();
	    
	    // A fresh map per request, so the handler reads only this reply's data.
	    hashMapBundle = new HashMap<>();
	
	    // The adapter object is not kept; bannerHandler is the only path from the reply back to
	    // this fragment.
	    new HttpAsyncAdapter(request, hashMapBundle, viewGroup, bannerHandler);
    }
    
    private void setViewPager() {
	    ArrayList<ViewPagerTap> aPagerList = new ArrayList<>();
	    // Both tabs receive the same aBanner list, paired with 1 for the first tab and 3 for the
	    // second.
	    aPagerList.add(new ViewPagerTap("검진 이벤트", new EventListFragment().setBannerList(aBanner, 1)));
        aPagerList.add(new ViewPagerTap("성형 이벤트", new EventListFragment().setBannerList(aBanner, 3)));
	    // Uses the child fragment manager because the tab pages live inside this fragment.
	    ManageFragmentAdapter manageFragmentAdapter = new ManageFragmentAdapter(getChildFragmentManager(), aPagerList);
	    
	    viewPager.setAdapter(manageFragmentAdapter);
	    OverScrollDecoratorHelper.setUpOverScroll(viewPager);
        // The adapter is set before the tab layout attaches, since the tabs are built from the
        // adapter's count and page titles.
        slidingTabLayout.setViewPager(viewPager);
    }
    
    /**
     * Serves the prebuilt fragments and titles from the ViewPagerTap list by position; the count
     * is the list size, two as built in setViewPager.
     */
    private class ManageFragmentAdapter extends FragmentStatePagerAdapter {
	    ArrayList<ViewPagerTap> aViewPagerTap = new ArrayList<>();

	    private ManageFragmentAdapter(FragmentManager fm, ArrayList<ViewPagerTap> items) {
		    super(fm);
		    aViewPagerTap = items;
	    }

	    @Override
	    public Fragment getItem(int position) {
	    	// Returns the stored instance rather than a new one, so each tab keeps the fragment
	    	// created in setViewPager.
	    	return aViewPagerTap.get(position).fragment;
	    }

	    @Override
	    public CharSequence getPageTitle(int position) {
		    return aViewPagerTap.get(position).strTitle;
	    }

	    @Override
	    public int getCount() {
	    	return aViewPagerTap.size();
	    }
    }
}
