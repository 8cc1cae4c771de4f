// Stand-in for Google Play services' maps MarkerOptions (not served here): keeps nothing.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
	public MarkerOptions position(LatLng position) {
		return this;
	}

	public MarkerOptions title(String title) {
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}
}
