package com.google.android.gms.maps.model;

/** Stands in for play-services-maps' LatLng (maps is not in the build): the map point that CameraUpdateFactoryDelegate takes. */
public final class LatLng {
}
