package com.google.android.gms.maps.model;

/**
 * Stand-in for the maps service's marker: a pin with a title, kept by the map.
 */
public final class Marker {

    private final LatLng position;
    private final String title;

    public Marker(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
