/*
 * Shows one organization's location on a map screen. onCreate reads a coordinate-and-address
 * string from the launching Intent, then asks the MapView for its GoogleMap asynchronously. When
 * the map is ready, onMapReady sets gestures and listeners and places one red marker, titled with
 * the address, with the camera zoomed in on it. A progress dialog covers the wait between onCreate
 * and onMapReady. The activity passes its lifecycle callbacks on to the MapView, and the cancel
 * button and the back key both just finish it.
 */
package com.zaldetia.mycheckup.ui.service.find_organization;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.core.MCActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class FindOrganizationMapDialog extends MCActivity {
    // VARIABLE : MAP
    private LatLng latLng;      // 좌표
    /**
     * Becomes the marker title, so it is the text shown in the info window and the text passed on
     * when that window is tapped.
     */
    private String strAddress;      // 주소
    private GoogleMap googleMap;        // 구글 맵
    /**
     * Null until makeMarker runs inside onMapReady; the map-click listener checks for that before
     * using it.
     */
    private Marker marker;      // 마커

    // VIEW
    @BindView(R.id.mapViewForFindOrganizationMapDialog) MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_find_organization_map);
        ButterKnife.bind(this);
        // Dismissed in onMapReady once the map has loaded.
        application.showCustomProgressDialog(context);

        latLng = FindOrganizationMapFragment.LAT_LNG_DEFAULT;
        // 결과 선택 시, 해당 위치 마커 설정 (맵 사용)
        if (getIntent().getStringExtra("Marker") != null) {
            // 좌표, 주소
            String[] aString = getIntent().getStringExtra("Marker").split("_");
            // The extra is split on underscores into latitude, longitude and address, each number
            // parsed by formatAdapter.stringToFloat; e.g. "37.5_127.0_Seoul" gives LatLng(37.5,
            // 127.0) and address "Seoul".
            latLng = new LatLng(formatAdapter.stringToFloat(aString[0]), formatAdapter.stringToFloat(aString[1]));
            strAddress = aString[2];
        } else {
            application.dismissCustomProgressDialog();
            application.showToast("잘못된 접근입니다.", true);
            onBackPressed();
        }

        // MapView needs savedInstanceState passed here before getMapAsync, together with the
        // lifecycle calls below, to load and draw the map.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                application.dismissCustomProgressDialog();

                FindOrganizationMapDialog.this.googleMap = googleMap;
                // Rotation and tilt are turned off so the camera stays flat and north-up; the
                // built-in toolbar and my-location button are hidden.
                FindOrganizationMapDialog.this.googleMap.getUiSettings().setRotateGesturesEnabled(false);
                FindOrganizationMapDialog.this.googleMap.getUiSettings().setTiltGesturesEnabled(false);
                FindOrganizationMapDialog.this.googleMap.getUiSettings().setMapToolbarEnabled(false);
                FindOrganizationMapDialog.this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                // Shows the user's position dot; this call needs location permission to be granted
                // already.
                FindOrganizationMapDialog.this.googleMap.setMyLocationEnabled(true);

                // 추가: OnClick
                FindOrganizationMapDialog.this.googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        // Tapping the info window passes the marker's title, i.e. the address, to
                        // application.setClipBoardLink.
                        application.setClipBoardLink(context, marker.getTitle());
                    }
                });
                FindOrganizationMapDialog.this.googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        // A tap on the map closes the open info window, so this reopens it and
                        // keeps the address in view.
                        if (marker != null)
                            marker.showInfoWindow();
                    }
                });

                // Initializes the Maps library so that BitmapDescriptorFactory.fromResource in
                // makeMarker can be used.
                MapsInitializer.initialize(context);
                makeMarker(latLng, strAddress);
            }
        });
    }

    @Override
    public void onResume() {
        // Each lifecycle callback is passed straight on to the MapView, which depends on receiving
        // them.
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        mapView.onLowMemory();
        super.onLowMemory();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick(R.id.imageButtonCancelForFindOrganizationMapDialog)
    public void onBackClick() {
        onBackPressed();
    }

    // ======================================================================================= MAP

    private void makeMarker(LatLng latLng, String strAddress) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.title(strAddress);
        markerOptions.position(latLng);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_red));
        // Must run after onMapReady has set googleMap; the marker is stored so the map-click
        // listener can reopen its info window.
        marker = googleMap.addMarker(markerOptions);
        marker.showInfoWindow();
        // Zoom level 18 frames the single marker closely; moveCamera jumps there without
        // animation.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
    }
}
