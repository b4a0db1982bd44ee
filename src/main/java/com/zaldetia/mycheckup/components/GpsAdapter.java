/*
 * Feeds GPS fixes to the organization-finding map fragment. Each new location becomes the latLng
 * of both the fragment and the Application, triggers the fragment's first-location hook, and is
 * saved as the last known latitude and longitude. requestLocationUpdate starts the updates. When
 * the GPS provider is turned off, a dialog offers to open the location settings. The constructor
 * must get a non-null fragment, because only then are locationManager and locationListener
 * created.
 */
package com.zaldetia.mycheckup.components;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;

import com.zaldetia.mycheckup.ui.service.find_organization.FindOrganizationMapFragment;
import com.google.android.gms.maps.model.LatLng;

public class GpsAdapter {
	public LocationManager locationManager;
	private LocationListener locationListener;
	
	public GpsAdapter(@Nullable final FindOrganizationMapFragment _findOrganizationMapFragment) {
		if (_findOrganizationMapFragment != null) {
			locationManager = (LocationManager) _findOrganizationMapFragment.getActivity().getSystemService(Context.LOCATION_SERVICE);
			locationListener = new LocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					// Once the fragment is no longer added, the listener unregisters itself and
					// ignores the fix.
					if (!_findOrganizationMapFragment.isAdded()) {
						locationManager.removeUpdates(this);
						return;
					}
					_findOrganizationMapFragment.latLng = UserDefine.application.latLng = new LatLng(location.getLatitude(), location.getLongitude());
					_findOrganizationMapFragment.onGetMyLocationFirst();

					// The coordinates are stored as strings made by Double.toString.
					UserDefine.application.editor.putString("strLastLatitude", Double.toString(location.getLatitude()));
					UserDefine.application.editor.putString("strLastLongitude", Double.toString(location.getLongitude()));
					UserDefine.application.editor.commit();
				}
				
				@Override
				public void onStatusChanged(String provider, int status, Bundle extras) {
				}
				
				@Override
				public void onProviderEnabled(String provider) {
					// bGpsSetting follows whether the GPS provider is on.
					_findOrganizationMapFragment.bGpsSetting = true;
				}
				
				@Override
				public void onProviderDisabled(String provider) {
					_findOrganizationMapFragment.bGpsSetting = false;
					showNeedGPSSettingDialog(_findOrganizationMapFragment.getActivity());
				}
			};
		}
	}

	@SuppressLint("MissingPermission")
	public void requestLocationUpdate() {
		// Zero minimum time and distance means every fix the GPS provider reports is delivered;
		// the location permission must already be granted before this call.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
	}

	
	public void showNeedGPSSettingDialog(final Activity _activity) {
		// Returns without showing anything when the activity is null, as when getActivity is
		// called on a fragment that is no longer attached.
		if (_activity == null)
			return;
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(_activity);
		alertBuilder.setMessage("GPS가 비활성화 되어있습니다. 활성화 할까요?").setCancelable(true).setPositiveButton("설정",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent callGPSSettingIntent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						// The positive button opens the system location settings screen; the
						// negative button only cancels the dialog.
						_activity.startActivity(callGPSSettingIntent);
					}
				});
		alertBuilder.setNegativeButton("취소",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = alertBuilder.create();
		alert.show();
	}
	
	
}
