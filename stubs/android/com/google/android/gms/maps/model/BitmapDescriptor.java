// Stand-in for Google Play services' maps BitmapDescriptor (not served here): a marker image, never drawn.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
