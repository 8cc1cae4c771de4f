// Stand-in for Google Play services' maps Marker (not served here): draws nothing.
package com.google.android.gms.maps.model;

public final class Marker {
	public void setPosition(LatLng position) {
	}
}
