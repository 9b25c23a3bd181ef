package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for the maps service's camera move: the bounds to centre on, or the zoom to take.
 */
public final class CameraUpdate {

    final LatLngBounds bounds;
    final Float zoom;

    CameraUpdate(LatLngBounds bounds, Float zoom) {
        this.bounds = bounds;
        this.zoom = zoom;
    }
}
