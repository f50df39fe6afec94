/*
 * Stand-in for a part of the Google Maps Android API, which no registry here serves: just the
 * members that ViewMapActivity calls. It draws nothing; it keeps the camera and markers it is given.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

	final CameraPosition position;

	CameraUpdate(CameraPosition position) {
		this.position = position;
	}
}
