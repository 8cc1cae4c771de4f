// Stand-in for Google Play services' GoogleMap (not served here): keeps the lines drawn on it, draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
	public final List<Polyline> polylines = new ArrayList<Polyline>();

	public Marker addMarker(MarkerOptions options) {
		return new Marker();
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline();
		polylines.add(polyline);
		return polyline;
	}

	/**
	 * The update is ignored, while the real map moves its camera.
	 */
	public void moveCamera(CameraUpdate update) {
	}

	public Projection getProjection() {
		return new Projection();
	}
}
