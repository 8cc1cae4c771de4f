// Stand-in for Google Play services' maps LatLngBounds (not served here): keeps nothing.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
	public static final class Builder {
		public Builder include(LatLng point) {
			return this;
		}

		public LatLngBounds build() {
			// Builds even with no point included, while the real build throws
			// IllegalStateException then.
			return new LatLngBounds();
		}
	}
}
