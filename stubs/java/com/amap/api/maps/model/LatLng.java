// Stand-in for the AMap 3D map SDK (com.amap.api.maps): the served 3dmap draws through native GL libraries
// that do not load here (its addMarker returns null). A map is a renderer, so this plain stand-in shows the
// camera centre, the markers, their info windows and the polylines simply; only the members the code calls.
package com.amap.api.maps.model;

/**
 * A geographic position in degrees.
 */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90d, Math.min(90d, latitude));
        // Longitude is kept as given here, while AMap's LatLng wraps it into the range -180 to
        // 180.
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
