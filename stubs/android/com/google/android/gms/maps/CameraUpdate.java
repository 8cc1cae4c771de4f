// Stand-in for Google Play services' maps CameraUpdate (not served here).
package com.google.android.gms.maps;

public final class CameraUpdate {
}
