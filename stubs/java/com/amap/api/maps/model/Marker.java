// Stand-in for the AMap 3D map SDK (com.amap.api.maps): the served 3dmap draws through native GL libraries
// that do not load here (its addMarker returns null). A map is a renderer, so this plain stand-in shows the
// camera centre, the markers, their info windows and the polylines simply; only the members the code calls.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

/**
 * A marker on the map, drawn as a dot at its position; its info window shows above it.
 */
public class Marker {

    private final AMap mMap;
    private final LatLng mPosition;
    private final String mTitle;
    private final String mSnippet;

    /** Made by AMap.addMarker. */
    public Marker(AMap map, MarkerOptions options) {
        mMap = map;
        mPosition = options.getPosition() == null ? new LatLng(0d, 0d) : options.getPosition();
        mTitle = options.getTitle();
        mSnippet = options.getSnippet();
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    /** Shows this marker's info window (the one of any other marker closes). */
    public void showInfoWindow() {
        mMap.showInfoWindow(this);
    }
}
