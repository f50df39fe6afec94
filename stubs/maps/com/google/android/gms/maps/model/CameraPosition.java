/*
 * Stand-in for a part of the Google Maps Android API, which no registry here serves: just the
 * members that ViewMapActivity calls. It draws nothing; it keeps the camera and markers it is given.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {

	public final LatLng target;
	public final float zoom;

	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
