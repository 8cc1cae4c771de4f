// Stand-in for Google Play services' maps PolylineOptions (not served here): keeps nothing.
package com.google.android.gms.maps.model;

public final class PolylineOptions {
	public PolylineOptions addAll(Iterable<LatLng> points) {
		return this;
	}

	public PolylineOptions width(float width) {
		return this;
	}

	public PolylineOptions color(int color) {
		return this;
	}
}
