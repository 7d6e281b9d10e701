// Stand-in for the AMap 3D map SDK (com.amap.api.maps): the served 3dmap draws through native GL libraries
// that do not load here (its addMarker returns null). A map is a renderer, so this plain stand-in shows the
// camera centre, the markers, their info windows and the polylines simply; only the members the code calls.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * A change of the camera: a new centre or a new zoom level (made by CameraUpdateFactory).
 */
public final class CameraUpdate {

    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
