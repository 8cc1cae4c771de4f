// Stand-in for Google Play services' maps Projection (not served here): a fixed scale, a micro-degree a pixel.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

public final class Projection {
	public Point toScreenLocation(LatLng location) {
		// Example: LatLng(1.5, 2) gives Point(2000000, -1500000).
		return new Point((int) Math.round(location.longitude * 1e6), (int) Math.round(-location.latitude * 1e6));
	}

	public LatLng fromScreenLocation(Point point) {
		return new LatLng(-point.y / 1e6, point.x / 1e6);
	}
}
