/*
 * Stand-in for a part of the Google Maps Android API, which no registry here serves: just the
 * members that ViewMapActivity calls. It draws nothing; it keeps the camera and markers it is given.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new CameraUpdate(new CameraPosition(latLng, zoom));
	}
}
