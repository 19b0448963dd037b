/* Stand-in for Google Play services, which no registry here serves: just what the app calls. It draws nothing and talks to no device service. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A new target or a new zoom for the camera. */
public class CameraUpdate {
	final LatLng target;
	final Float zoom;

	CameraUpdate(LatLng target, Float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
