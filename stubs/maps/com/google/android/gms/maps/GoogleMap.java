/*
 * Stand-in for a part of the Google Maps Android API, which no registry here serves: just the
 * members that ViewMapActivity calls. It draws nothing; it keeps the camera and markers it is given.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	/** The markers added so far, in order. */
	public final List<Marker> markers = new ArrayList<Marker>();
	private CameraPosition cameraPosition;

	public final void moveCamera(CameraUpdate update) {
		cameraPosition = update.position;
	}

	public final CameraPosition getCameraPosition() {
		return cameraPosition;
	}

	public final Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options.getPosition(), options.getTitle());
		markers.add(marker);
		return marker;
	}
}
