/*
 * Shows organizations on a Google map beside a horizontal card list, loaded page by page from the
 * server around the camera centre. After the location permission prompt, the map loads
 * asynchronously and gets a ClusterManager. The first query sends the camera target and the
 * checked filter flags; later pages reuse that form with a new page number. Each reply becomes
 * Organization objects appended in the same order to aOrganization, the card adapter and the
 * cluster manager, so a list index is also a card position and a marker number. Reply handlers
 * read the shared hashMapBundle field, so it must still hold the map sent with the request when
 * the reply arrives.
 */
package com.zaldetia.mycheckup.ui.service.find_organization;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.Application;
import com.zaldetia.mycheckup.components.GpsAdapter;
import com.zaldetia.mycheckup.components.HttpAsyncAdapter;
import com.zaldetia.mycheckup.components.PermissionAdapter;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.objects.Organization;
import com.zaldetia.mycheckup.ui.DrawerNavigationActivity;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.main.MainFragment;
import com.zaldetia.mycheckup.ui.service.ServiceFragment;
import com.zaldetia.mycheckup.ui.service.find_organization.Adapter.ClusterMarkerRenderingAdapter;
import com.zaldetia.mycheckup.ui.service.find_organization.Adapter.HorizontalCardListAdapter;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.gun0912.tedpermission.PermissionListener;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.Request;

public class FindOrganizationMapFragment extends MCFragment {
    @BindView(R.id.mapViewForFindOrganizationFragment)
    MapView mapView;
    @BindView(R.id.recyclerViewCardForFindOrganizationFragment)
    RecyclerView recyclerViewCard;

    private GoogleMap googleMap;
    private GpsAdapter gpsAdapter;
    private LinearLayoutManager linearLayoutManager;
    private HorizontalCardListAdapter horizontalCardListAdapter;

    /**
     * Set once the first location fix has moved the camera, so onGetMyLocationFirst acts only
     * once.
     */
    private boolean bFirstMyLocation = false;
    /**
     * Raised on any camera move, by the refind button and by the first fix; nothing here lowers it
     * again.
     */
    private boolean bMapMove = false;

    private ClusterManager<Organization> clusterManager;
    //View
    private View viewMarker;
    /**
     * Number label inside viewMarker; its background, text and colour are rewritten for each
     * highlighted marker.
     */
    private TextView textViewMarker;
    /**
     * The highlighted marker now on the map; getCustomMarkers removes it before building a new
     * one, so only one exists at a time.
     */
    private Marker markerSelected;

    /**
     * When false, the my-location button opens the GPS settings dialog instead of moving the
     * camera.
     */
    public boolean bGpsSetting = true;
    /**
     * Saved location read from shared preferences in onMapReady; the first result zoom centres on
     * it.
     */
    public LatLng latLng;
    /**
     * Camera target used when no current location fix exists.
     */
    public static final LatLng LAT_LNG_DEFAULT = new LatLng(37.5666659, 126.9784275);
    /**
     * Filter fields hold one of these two values; only fields equal to CHECKUP_FILTER_CHECK are
     * sent to the server.
     */
    public static final int CHECKUP_FILTER_CHECK = 1;
    public static final int CHECKUP_FILTER_UNCHECK = 0;
    /**
     * Used for every camera move except the first result zoom, which computes its own level.
     */
    public static final int ZOOM_LEVEL_DEFAULT = 18;  //줌레벨

    //Filter
    public int nGeneral = CHECKUP_FILTER_CHECK;
    /**
     * The other filters start unchecked, so the first query filters on the general checkup alone;
     * onFilterClick packs all eight in this order.
     */
    public int nStomachCancer = CHECKUP_FILTER_UNCHECK;
    public int nColorectalCancer = CHECKUP_FILTER_UNCHECK;
    public int nLiverCancer = CHECKUP_FILTER_UNCHECK;
    public int nBreastCancer = CHECKUP_FILTER_UNCHECK;
    public int nCervicalCancer = CHECKUP_FILTER_UNCHECK;
    public int nInfant = CHECKUP_FILTER_UNCHECK;
    public int nOral = CHECKUP_FILTER_UNCHECK;

    public int nTotalRow = 0; //수용기관 전체 줄수
    public int nSelectedPosition = 0; //선택된 아이템 체크
    /**
     * Page size, sent as count and used to derive nLimitPage.
     */
    private int nViewRow = 10; //한페이지에 보여줄 아이템 수
    private int nCurrentPage = 0; //현재 페이지
    /**
     * Zero-based index of the last page, so pages run from 0 to nLimitPage inclusive.
     */
    private int nLimitPage = 0; //최대 페이지들
    /**
     * Results of every loaded page in server order; index plus one is the number drawn on the
     * highlighted marker.
     */
    public ArrayList<Organization> aOrganization = new ArrayList<>();
    private int nShowingPage = 0; //보여지고 있는 현재 TOP 페이지 숫자

    /**
     * Set when a finger lifts from the card list, so only user-driven scrolls move the map when
     * they settle.
     */
    private boolean bScrollViewTouch = false;
    /**
     * True until the first non-empty first page has zoomed around the saved location; later first
     * pages centre on their first item.
     */
    private boolean bFirstSelect = true;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Published on the application object for other components; onDestroy clears it again.
        application.findOrganizationMapFragment = FindOrganizationMapFragment.this;
        setOnBackPressed();
        ((DrawerNavigationActivity) getActivity()).setDrawerButtonVisible(View.GONE);

        View view = inflater.inflate(R.layout.fragment_service_find_organization_map, container, false);
        ButterKnife.bind(this, view);

        //코드로 뷰 생성 START
        viewMarker = LayoutInflater.from(context).inflate(R.layout.map_item_marker, null);
        // viewMarker is inflated without a parent and is not attached to the layout here; it
        // serves as the template for every highlighted marker bitmap.
        textViewMarker = (TextView) viewMarker.findViewById(R.id.textViewNumberForMapItemMarker);
        //코드로 뷰 생성 END

        mapView.onCreate(savedInstanceState);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Granted and denied results both post to this handler (what 0 and 1) and run the same
        // setup on the main thread. Only the location-update request depends on the permission.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                afterOnActivityCreatedPermissionCheck(savedInstanceState);
            }
        };

        //퍼미션 체크
        new PermissionAdapter().checkLocationPermission(context, new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                handler.sendEmptyMessage(1);
            }
        });

    }

    /**
     * Finishes setup after the permission prompt: closes the progress dialog, starts GPS updates
     * when allowed, loads the map asynchronously and wires the card list's touch, scroll and
     * attach listeners.
     */
    public void afterOnActivityCreatedPermissionCheck(Bundle savedInstanceState) {
        application.dismissCustomProgressDialog();
        gpsAdapter = new GpsAdapter(FindOrganizationMapFragment.this);
        // Location updates are requested only when the permission was granted.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            gpsAdapter.requestLocationUpdate();
        }

        // Everything that uses googleMap or clusterManager happens in onMapReady, which can run
        // after this method has returned.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                UserDefine.LOG_TEST("OnMapReady");
                FindOrganizationMapFragment.this.googleMap = googleMap;

                // UI 기능설정
                FindOrganizationMapFragment.this.googleMap.getUiSettings().setRotateGesturesEnabled(false);
                FindOrganizationMapFragment.this.googleMap.getUiSettings().setTiltGesturesEnabled(false);
                FindOrganizationMapFragment.this.googleMap.getUiSettings().setMapToolbarEnabled(false);
                FindOrganizationMapFragment.this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);

                // The own-location layer needs both fine and coarse permission; without them the
                // map still works, just without that layer.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                                PackageManager.PERMISSION_GRANTED) {

                    FindOrganizationMapFragment.this.googleMap.setMyLocationEnabled(true);
                }

                FindOrganizationMapFragment.this.googleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
                    @Override
                    public void onCameraMove() {
                        // Only records that the camera moved; further moves leave the flag true.
                        if (!bMapMove)
                            bMapMove = true;
                    }
                });

                MapsInitializer.initialize(context);

                // Must run before onMapReadySelect below, which fills clusterManager.
                setUpClusterer();

                // Reads the saved coordinates, keeping the in-memory values as defaults when
                // nothing is stored.
                application.strLastLatitude = Application.sharedPreferences.getString("strLastLatitude",
                        application.strLastLatitude);
                application.strLastLongitude = Application.sharedPreferences.getString("strLastLongitude",
                        application.strLastLongitude);

                // latLng is this saved point, separate from application.latLng, the current fix
                // used for the camera below.
                latLng = new LatLng(formatAdapter.stringToDouble(application.strLastLatitude),
                        formatAdapter.stringToDouble(application.strLastLongitude));

                //현재 위치 있다면 카메라 이동
                if (application.latLng != null && application.latLng != LAT_LNG_DEFAULT) {
                    // With a current fix the camera jumps there and the first query runs;
                    // otherwise it waits at the default point until onGetMyLocationFirst or the
                    // refind button starts a query.
                    FindOrganizationMapFragment.this.googleMap.moveCamera(CameraUpdateFactory
                            .newLatLngZoom(application.latLng, ZOOM_LEVEL_DEFAULT));
                    onMapReadySelect();
                } else {
                    FindOrganizationMapFragment.this.googleMap.moveCamera(CameraUpdateFactory
                            .newLatLngZoom(LAT_LNG_DEFAULT, ZOOM_LEVEL_DEFAULT));
                }
            }
        });

        //RecyclerView
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewCard.setLayoutManager(linearLayoutManager);
        horizontalCardListAdapter = new HorizontalCardListAdapter();
        recyclerViewCard.setAdapter(horizontalCardListAdapter);

        recyclerViewCard.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //View 스크롤 터치한거 확인
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    bScrollViewTouch = true;
                }
                // Returning false passes the event on to the RecyclerView, so scrolling still
                // works.
                return false;
            }
        });

        recyclerViewCard.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //아이템 넘어오고 지도 이동한것
                if (newState == 0 && bScrollViewTouch) {
                    // newState 0 is RecyclerView.SCROLL_STATE_IDLE; after a user drag settles, the
                    // map follows the card at nShowingPage, and onItemPosition clears
                    // bScrollViewTouch so its own scroll does not trigger this again.
                    onItemPosition(aOrganization.get(nShowingPage));
                }
            }
        });

        //다음 아이템 로딩
        recyclerViewCard.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // When the card for the last loaded item attaches, the next page is requested;
                // with nLimitPage 2, reaching the end of page 2 makes nCurrentPage 3 and shows the
                // last-page toast instead.
                if (aOrganization.size() - 1 == recyclerViewCard.getChildAdapterPosition(view)) {
                    nCurrentPage++;
                    if (nCurrentPage <= nLimitPage)
                        loadOrganizationListNextPage();
                    else
                        application.showToast("마지막 페이지 입니다.", true);
                }

                // Keeps the position of the most recently attached card, which the idle-scroll
                // handler treats as the card on show.
                nShowingPage = recyclerViewCard.getChildAdapterPosition(view);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });
    }

    /**
     * Shows results already loaded, or runs a fresh query when none are loaded. Adapters and
     * clusters are cleared first so refilling adds no duplicates, and the camera goes to the
     * selected item only before the first result zoom has happened.
     */
    public void onMapReadySelect() {
        if (aOrganization.size() > 0) {
            horizontalCardListAdapter.clearItem();
            clusterManager.clearItems();
            horizontalCardListAdapter.addItems(aOrganization);
            clusterManager.addItems(aOrganization);
            clusterManager.cluster();
            if (bFirstSelect)
                //최초 위치 기억, 검색으로 움직인거 아님
                googleMap.animateCamera(CameraUpdateFactory
                        .newLatLngZoom(aOrganization.get(nSelectedPosition).getPosition(),
                                ZOOM_LEVEL_DEFAULT));
        } else {
            selectOrganizationList();
        }
    }

    //Map Fragment Life Cycle
    @Override
    public void onStart() {
        // MapView must receive its host's lifecycle calls, so each override below forwards to it.
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The MapView is destroyed together with the fragment's view, not in onDestroy.
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing false clears only the card adapter and leaves aOrganization, the clusters and
        // the map shapes as they are.
        this.initMapObjects(false);
        application.findOrganizationMapFragment = null;
    }

    @Override
    public void onLowMemory() {
        mapView.onLowMemory();
        super.onLowMemory();
    }
    //Map Fragment Life Cycle

    @Override
    public void onBackPressed() {
        ((DrawerNavigationActivity) getActivity()).setDrawerButtonVisible(View.VISIBLE);
        gpsAdapter = null;
        // Tag base 100 returns to MainFragment and 200 to ServiceFragment; any other value
        // navigates nowhere but still runs onDestroy below.
        if (getFragmentTagBase() == 100)
            moveFragment(new MainFragment(), false);
        else if (getFragmentTagBase() == 200)
            moveFragment(new ServiceFragment(), false);
        this.onDestroy();
    }

    @OnClick(R.id.buttonBackForFindOrganizationFragment)
    public void onBackClick() {
        this.onBackPressed();
    }

    @OnClick(R.id.imageButtonMyLocationForFindOrganizationFragment)
    public void onMyLocationClick() {
        //현재 위치 버튼 클릭
        new PermissionAdapter().checkLocationPermission(context, new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                FindOrganizationMapFragment.this.afterOnMyLocationClickPermissionCheck();
            }
            // On denial nothing happens and the camera stays put.
            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {

            }
        });

    }

    /**
     * Moves the camera to the current fix when GPS is on and a fix exists. Otherwise it shows a
     * still-locating toast, or the GPS settings dialog when GPS is off.
     */
    public void afterOnMyLocationClickPermissionCheck() {
        //GPS 설정 확인
        if (bGpsSetting) {
            UserDefine.LOG("bGpsSetting");
            if (this.latLng == LAT_LNG_DEFAULT)
                application.showToast("현재 위치를 가져오는 중입니다.", true);
            else {
                // With no map yet, nothing happens.
                if (this.googleMap != null) {
                    //현재 위치 있는지 확인
                    if (application.latLng != null) {
                        this.googleMap.animateCamera(CameraUpdateFactory
                                .newLatLngZoom(application.latLng, ZOOM_LEVEL_DEFAULT));
                    } else {
                        application.showToast("현재 위치를 가져오는 중입니다.", true);
                    }
                }
            }

        } else {
            gpsAdapter.showNeedGPSSettingDialog(getActivity());
        }
    }

    /**
     * Applies the first location fix once. It does nothing until both a fix and the map exist, and
     * bFirstMyLocation blocks repeats after that.
     */
    public void onGetMyLocationFirst() {
        if (!bFirstMyLocation && application.latLng != null && googleMap != null) {
            googleMap.moveCamera(CameraUpdateFactory
                    .newLatLngZoom(application.latLng, ZOOM_LEVEL_DEFAULT));
            onMapReadySelect();
            bFirstMyLocation = true;
            bMapMove = true;
        }
    }

    /**
     * Opens the filter dialog with the eight flags as the int array extra CHECK, in the order
     * general, stomach, colorectal, liver, breast, cervical, infant, oral.
     */
    @OnClick(R.id.buttonFilterForFindOrganizationFragment)
    public void onFilterClick() {
        int[] aCheck = {nGeneral, nStomachCancer, nColorectalCancer,
                nLiverCancer, nBreastCancer, nCervicalCancer, nInfant,
                nOral};
        Intent intent = new Intent(context, FindOrganizationMapFilterDialog.class);
        intent.putExtra("CHECK", aCheck);
        startActivity(intent);
    }

    @OnClick(R.id.imageButtonFindForFindOrganizationFragment)
    public void onFindClick() {
        moveFragment(new FindOrganizationSearchFragment().setBaseFragment(FindOrganizationMapFragment.this), true);
    }

    @OnClick(R.id.buttonRefindForFindOrganizationFragment)
    public void onRefindClick() {
        // Queries again around the current camera centre, replacing every loaded result.
        bMapMove = true;
        selectOrganizationList();
    }

    /**
     * true empties aOrganization, the clusters and every marker or shape on the map,
     * markerSelected included; false clears only the card adapter.
     */
    private void initMapObjects(boolean bClearMapData) {
        horizontalCardListAdapter.clearItem();

        if (bClearMapData) {
            aOrganization.clear();
            clusterManager.clearItems();
            googleMap.clear();
        }
    }

    /**
     * Form of the latest request; loadOrganizationListNextPage copies it and relies on page being
     * its last field.
     */
    private FormBody formBody;

    /**
     * Starts a fresh search at page 0 around the camera target. The reply handler derives
     * nLimitPage from the total row count, wipes the previous results and then appends page 0.
     */
    public void selectOrganizationList() {
        application.showCustomProgressDialog(context);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // result carries the total row count. With nViewRow 10, 25 rows give nLimitPage 2
                // and 20 rows give 1; zero rows leave nLimitPage at its previous value.
                nTotalRow = formatAdapter.getIntFromObject(hashMapBundle.get("result"));
                if (nTotalRow >= 1) {
                    if (nTotalRow % nViewRow == 0)
                        nLimitPage = (nTotalRow / nViewRow) - 1;
                    else
                        nLimitPage = nTotalRow / nViewRow;
                }
                // Clearing waits for the reply, so the old results stay on screen during the
                // request.
                initMapObjects(true);
                getOrganizationListArray(hashMapBundle);
            }
        };

        // Reset before the form is built, so the page field below is 0.
        nCurrentPage = 0;
        // The query centre is the camera target, not the device location, so googleMap must
        // already be ready.
        String strLatitude = formatAdapter.doubleToString(googleMap.getCameraPosition().target.latitude);
        String strLongitude = formatAdapter.doubleToString(googleMap.getCameraPosition().target.longitude);
        FormBody.Builder formBodyBuilder = new FormBody.Builder()
                .add("latitude", strLatitude)
                .add("longitude", strLongitude);

        // map is always sent as 1.
        formBodyBuilder.add("map",
                formatAdapter.intToString(1));

        // Unchecked filters are left out entirely rather than sent as 0.
        if (nGeneral == CHECKUP_FILTER_CHECK) {
            formBodyBuilder.add("checkup_general",
                    formatAdapter.intToString(nGeneral));
        }

        if (nStomachCancer == CHECKUP_FILTER_CHECK) {
            formBodyBuilder.add("checkup_stomach_cancer",
                    formatAdapter.intToString(nStomachCancer));
        }

        if (nColorectalCancer == CHECKUP_FILTER_CHECK) {
            formBodyBuilder.add("checkup_colorectal_cancer",
                    formatAdapter.intToString(nColorectalCancer));
        }

        if (nLiverCancer == CHECKUP_FILTER_CHECK) {
            formBodyBuilder.add("checkup_liver_cancer",
                    formatAdapter.intToString(nLiverCancer));
        }

        if (nBreastCancer == CHECKUP_FILTER_CHECK) {
            formBodyBuilder.add("checkup_breast_cancer",
                    formatAdapter.intToString(nBreastCancer));
        }

        if (nCervicalCancer == CHECKUP_FILTER_CHECK) {
            formBodyBuilder.add("checkup_cervical_cancer",
                    formatAdapter.intToString(nCervicalCancer));
        }

        if (nInfant == CHECKUP_FILTER_CHECK) {
            formBodyBuilder.add("checkup_infant",
                    formatAdapter.intToString(nInfant));
        }

        if (nOral == CHECKUP_FILTER_CHECK) {
            formBodyBuilder.add("checkup_oral",
                    formatAdapter.intToString(nOral));
        }

        // page must stay the last field added, because next-page requests drop the last field and
        // append a new page.
        formBodyBuilder.add("count", formatAdapter.intToString(nViewRow));
        formBodyBuilder.add("page", formatAdapter.intToString(nCurrentPage));

        formBody = formBodyBuilder.build();
        Request request = new Request.Builder()
                .url(UserDefine.SERVER_URL() + "select_organization_list.v2")
                .post(formBody)
                .build();

        // A new map for each request; the handler above reads this same field when the reply
        // arrives.
        hashMapBundle = new HashMap<>();
        new HttpAsyncAdapter(request, hashMapBundle, viewGroup, handler);
    }

    /**
     * Requests page nCurrentPage with the same coordinates and filters as the last search, and
     * only appends the reply to the loaded results.
     */
    private void loadOrganizationListNextPage() {
        application.showCustomProgressDialog(context);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                getOrganizationListArray(hashMapBundle);
            }
        };

        // Copies every field but the last one, page, then adds the new page; a form ending in
        // count 10 and page 0 becomes one ending in count 10 and page 1.
        FormBody.Builder formBodyBuilder = new FormBody.Builder();

        // 마지막 항목(page)을 제외한 기존 조건 복사
        for (int i = 0; i < formBody.size() - 1; i++)
            formBodyBuilder.add(formBody.name(i), formBody.value(i));

        formBodyBuilder.add("page", formatAdapter.intToString(nCurrentPage));
        // Stored back so the following page builds on this form.
        formBody = formBodyBuilder.build();
        Request request = new Request.Builder()
                .url(UserDefine.SERVER_URL() + "select_organization_list.v2")
                .post(formBody)
                .build();

        hashMapBundle = new HashMap<>();
        new HttpAsyncAdapter(request, hashMapBundle, viewGroup, handler);
    }

    /**
     * Turns each server entry into an Organization and appends it to aOrganization, the card
     * adapter and the cluster manager in the same order, so positions match. A null organization
     * list skips parsing but still closes the progress dialog.
     */
    private void getOrganizationListArray(HashMap<String, Object> hashMapBundle) {
        // Unchecked cast; the organization entry must be a list of maps.
        ArrayList<HashMap<String, Object>> aOrganizationFromServer = (ArrayList<HashMap<String, Object>>) hashMapBundle.get("organization");
        if (aOrganizationFromServer != null) {
            HashMap<String, Object> hashMap;
            for (int i = 0; i < aOrganizationFromServer.size(); i++) {
                hashMap = aOrganizationFromServer.get(i);

                Organization organization = new Organization();
                organization.strIdentifier = formatAdapter.getStringFromObject(hashMap.get("identifier"));
                organization.strName = formatAdapter.getStringFromObject(hashMap.get("name"));
                organization.strAddress = formatAdapter.getStringFromObject(hashMap.get("address"));
                organization.strTelephoneNumber = formatAdapter.getStringFromObject(hashMap.get("telephone_number"));
                organization.strCheckupGeneral = formatAdapter.getStringFromObject(hashMap.get("checkup_general"));
                organization.strCheckupStomachCancer = formatAdapter.getStringFromObject(hashMap.get("checkup_stomach_cancer"));
                organization.strCheckupColorectalCancer = formatAdapter.getStringFromObject(hashMap.get("checkup_colorectal_cancer"));
                organization.strCheckupLiverCancer = formatAdapter.getStringFromObject(hashMap.get("checkup_liver_cancer"));
                organization.strCheckupBreastCancer = formatAdapter.getStringFromObject(hashMap.get("checkup_breast_cancer"));
                organization.strCheckupCervicalCancer = formatAdapter.getStringFromObject(hashMap.get("checkup_cervical_cancer"));
                organization.strCheckupInfant = formatAdapter.getStringFromObject(hashMap.get("checkup_infant"));
                organization.strCheckupOral = formatAdapter.getStringFromObject(hashMap.get("checkup_oral"));
                organization.strLatitude = formatAdapter.getStringFromObject(hashMap.get("latitude"));
                organization.strLongitude = formatAdapter.getStringFromObject(hashMap.get("longitude"));
                // type picks the marker drawable in getCustomMarkers.
                organization.nType = formatAdapter.getIntFromObject(hashMap.get("type"));
                aOrganization.add(organization);

                horizontalCardListAdapter.addItem(organization);
                clusterManager.addItem(organization);
            }

            // One clustering pass after the whole page is added, not one per item.
            clusterManager.cluster();

            //첫 페이지일 때만 카메라 이동
            if (aOrganization.size() > 0 && aOrganization.size() <= 10) {
                // A size of 1 to 10 holds only right after a fresh search, since later pages
                // append to the list.
                if (bFirstSelect) {
                    Location locationStart = new Location("");
                    locationStart.setLatitude(latLng.latitude);
                    locationStart.setLongitude(latLng.longitude);

                    Location locationEnd = new Location("");
                    locationEnd.setLatitude(aOrganization.get(0).getPosition().latitude);
                    locationEnd.setLongitude(aOrganization.get(0).getPosition().longitude);

                    // Adds a hidden circle around the saved location, reaching 50 m past the first
                    // result; googleMap.clear in the next fresh search removes it.
                    googleMap.addCircle(new CircleOptions()
                            .center(latLng)
                            .radius(locationStart.distanceTo(locationEnd) + 50))
                            .setVisible(false);

                    int zoomScale = 16;
                    // Each doubling of the distance past 500 m lowers the zoom by one from 16:
                    // 1000 m gives 15, 4000 m gives 13 and 250 m gives 17, with the cast
                    // truncating toward zero.
                    int zoomLevel = (int) (zoomScale - Math.log(locationStart.distanceTo(locationEnd) / 500) / Math.log(2));
                    UserDefine.LOG("zoomLevel", zoomLevel + "");
                    UserDefine.LOG("zoomLevel GoogleMap" + googleMap.getCameraPosition().zoom);

                    // Then one level further out, so 15 becomes 14; a level of 1 or lower is left
                    // unchanged.
                    if (zoomLevel > 1)
                        zoomLevel--;

                    // Centres on the saved location, not on the first result.
                    googleMap.animateCamera(CameraUpdateFactory
                            .newLatLngZoom(latLng, zoomLevel));
                    bFirstSelect = false;
                } else {
                    // Later fresh searches centre on their first result at the default zoom.
                    googleMap.animateCamera(CameraUpdateFactory
                            .newLatLngZoom(aOrganization.get(0).getPosition(), ZOOM_LEVEL_DEFAULT));
                }
            }
        }

        // Closes the dialog opened by either request method, whatever the reply held.
        application.dismissCustomProgressDialog();
    }

    /**
     * Builds the highlighted marker for organization and removes the previous one; the caller adds
     * the result and keeps it as markerSelected. The label is the list position plus one, so index
     * 4 shows 5, and nType 1 or 2 picks its own drawable while any other value uses type 0.
     */
    private MarkerOptions getCustomMarkers(Organization organization) {
        //아래에 인스턴스를 만들 것이다.
        if (markerSelected != null)
            markerSelected.remove();

        Drawable drawable;
        switch (organization.nType) {
            case 1:
                drawable = context.getResources().getDrawable(R.drawable.map_marker_type_1_selected);
                break;
            case 2:
                drawable = context.getResources().getDrawable(R.drawable.map_marker_type_2_selected);
                break;
            default:
                drawable = context.getResources().getDrawable(R.drawable.map_marker_type_0_selected);
                break;
        }

        textViewMarker.setBackground(drawable);
        textViewMarker.setText(formatAdapter.intToString(aOrganization.indexOf(organization) + 1));
        textViewMarker.setTextColor(getResources().getColor(R.color.colorMarkerSelected));

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(organization.getPosition());
        //코드로 생성한 뷰 비트맵으로 변환 START
        Bitmap bitmap = this.createDrawableFromView(getActivity(), viewMarker);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        //코드로 생성한 뷰 비트맵으로 변환 END
        return markerOptions;
    }

    //코드로 생성한 뷰 비트맵으로 변환 START
    private Bitmap createDrawableFromView(Activity context, View view) {
        // Renders a view that is not attached to any window into a bitmap of its measured size.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Raw pixel counts used as measure specs carry no mode bits, which MeasureSpec reads as
        // UNSPECIFIED, so the view measures to its wrap-content size.
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // The layout spans the screen, but the bitmap below takes only the measured width and
        // height, so the drawing is cropped to the content.
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }
    //코드로 생성한 뷰 비트맵으로 변환 END

    public void onItemPosition() {
        // nSelectedPosition must index a loaded item. The camera moves to it and the cards scroll
        // to it, then the highlighted marker is swapped in.
        googleMap.animateCamera(CameraUpdateFactory
                .newLatLngZoom(aOrganization.get(nSelectedPosition).getPosition(), ZOOM_LEVEL_DEFAULT));
        linearLayoutManager.smoothScrollToPosition(recyclerViewCard, null, nSelectedPosition);

        // getCustomMarkers removes the old marker before this add, so only one highlight stays.
        markerSelected = googleMap.addMarker(getCustomMarkers(aOrganization.get(nSelectedPosition)));
    }

    //보여지는 지도 아이템 위치 이동하는 메소드
    public void onItemPosition(Organization organization) {
        // The touch flag is cleared first, so the scroll this causes does not call back here when
        // it settles.
        bScrollViewTouch = false;
        nSelectedPosition = aOrganization.indexOf(organization);
        onItemPosition();
    }


    //화면 중심에서 좌상단까지의 거리 로그
    private void getRange() {
        // Logs the ground distance from the camera target to the top-left screen corner, for
        // example 1500.0 M / 1.5 KM, and changes no state.
        LatLng latTopLeft;
        LatLng latCenter;

        latCenter = new LatLng(googleMap.getCameraPosition().target.latitude,
                googleMap.getCameraPosition().target.longitude);

        latTopLeft = googleMap.getProjection().fromScreenLocation(new Point(0, 0));

        Location locationLeftTop = new Location("");
        locationLeftTop.setLatitude(latCenter.latitude);
        locationLeftTop.setLongitude(latCenter.longitude);

        Location locationDownRight = new Location("");
        locationDownRight.setLatitude(latTopLeft.latitude);
        locationDownRight.setLongitude(latTopLeft.longitude);

        float dist = locationLeftTop.distanceTo(locationDownRight);

        UserDefine.LOG("Distance", dist + " M / " + (dist / 1000) + " KM");
    }

    public void moveDetail(String strIdentifier) {
        // Opens the detail screen for strIdentifier with this fragment as its base.
        moveFragment(
                new FindOrganizationDetailFragment().setBaseFragment(FindOrganizationMapFragment.this, strIdentifier),
                true);
    }

    /**
     * Connects clustering to the map: idle camera events re-cluster, and marker clicks go to the
     * item or cluster listeners below. It needs googleMap, so it runs inside onMapReady.
     */
    private void setUpClusterer() {
        clusterManager = new ClusterManager<>(context, googleMap);
        clusterManager.setRenderer(new ClusterMarkerRenderingAdapter(context, googleMap, clusterManager, aOrganization));
        googleMap.setOnCameraIdleListener(clusterManager);
        googleMap.setOnMarkerClickListener(clusterManager);

        clusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<Organization>() {
            @Override
            public boolean onClusterItemClick(Organization organization) {
                //선택 항목 표시
                nSelectedPosition = aOrganization.indexOf(organization);

                // Marks only the clicked organization as selected and clears the flag on all the
                // others.
                for (int i = 0; i < aOrganization.size(); i++) {
                    if (i == nSelectedPosition)
                        aOrganization.get(i).bSelected = true;
                    else
                        aOrganization.get(i).bSelected = false;
                }

                onItemPosition();
                // false leaves the click unconsumed, so the map's default marker handling also
                // runs.
                return false;
            }
        });

        clusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<Organization>() {
            @Override
            public boolean onClusterClick(Cluster<Organization> cluster) {
                LatLngBounds.Builder builder = LatLngBounds.builder();
                for (Organization item : cluster.getItems()) {
                    builder.include(item.getPosition());
                }

                final LatLngBounds bounds = builder.build();
                // Centres on the middle of the cluster's bounds at the fixed default zoom rather
                // than fitting the bounds; true consumes the click.
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(bounds.getCenter(), ZOOM_LEVEL_DEFAULT));
                return true;
            }
        });
    }
}
