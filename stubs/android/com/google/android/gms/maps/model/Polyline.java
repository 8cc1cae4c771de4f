// Stand-in for Google Play services' maps Polyline (not served here): draws nothing.
package com.google.android.gms.maps.model;

public final class Polyline {
}
