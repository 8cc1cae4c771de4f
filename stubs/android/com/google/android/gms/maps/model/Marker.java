// Stand-in for Google Play services' maps Marker (not served here): keeps its position, draws nothing.
package com.google.android.gms.maps.model;

public final class Marker {
	private LatLng position;

	public Marker(MarkerOptions options) {
		position = options.getPosition();
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public LatLng getPosition() {
		return position;
	}
}
