// Stand-in for the AMap 3D map SDK (com.amap.api.maps): the served 3dmap draws through native GL libraries
// that do not load here (its addMarker returns null). A map is a renderer, so this plain stand-in shows the
// camera centre, the markers, their info windows and the polylines simply; only the members the code calls.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * Makes camera changes.
 */
public class CameraUpdateFactory {

    /** Zoom level: 3 (whole country) .. 19 (streets); each level doubles the scale. */
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }

    /** Centres the camera on a position, keeping the zoom. */
    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, null);
    }
}
