/*
 * Reads a last known position once, in the constructor, and keeps it; canGetLocation tells whether
 * one was found, and only then may the latitude and longitude getters be called. showSettingsAlert
 * opens the system location settings on request.
 */
package com.zalrodor.phonebook.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/** The user's position: the last fix of the GPS provider, or else of the network provider. */
public class GPSTracker {

	private final Context context;
	private Location location;

	public GPSTracker(Context context) {
		this.context = context;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			// The null check keeps the first provider that yields a fix: a GPS fix stops the
			// network provider being read, while a disabled GPS provider or one with no last fix
			// lets the network provider be tried.
			if (location == null && manager.isProviderEnabled(provider)) {
				location = manager.getLastKnownLocation(provider);
			}
		}
	}

	public boolean canGetLocation() {
		return location != null;
	}

	public double getLatitude() {
		// This throws NullPointerException when no fix was found, so callers check canGetLocation
		// first.
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}

	/** Offers the location settings, where the user can turn a provider on. */
	public void showSettingsAlert() {
		new AlertDialog.Builder(context).setTitle("Location")
				.setMessage("Location is not available. Do you want to open the location settings?")
				.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				}).setNegativeButton("Cancel", null).show();
	}
}
