// Stand-in for the AMap 3D map SDK (com.amap.api.maps): the served 3dmap draws through native GL libraries
// that do not load here (its addMarker returns null). A map is a renderer, so this plain stand-in shows the
// camera centre, the markers, their info windows and the polylines simply; only the members the code calls.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a MapView: its camera (centre and zoom), markers, polylines and the one info window that is open.
 */
public class AMap {

    /** Gives the view of a marker's info window: the whole window, or else only its contents (null: the default). */
    public interface InfoWindowAdapter {

        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView mView;
    private LatLng mTarget = new LatLng(39.90923d, 116.397428d);
    private float mZoom = 10f;
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<PolylineOptions> mPolylines = new ArrayList<>();
    private InfoWindowAdapter mInfoWindowAdapter;

    AMap(MapView view) {
        mView = view;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            mTarget = update.target;
        }
        if (update.zoom != null) {
            mZoom = Math.max(3f, Math.min(20f, update.zoom));
        }
        mView.onCameraChanged();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        mView.invalidate();
        return marker;
    }

    /**
     * Unlike the AMap SDK, whose addPolyline returns the Polyline it adds, this stub returns
     * nothing and only keeps the options for MapView to draw.
     */
    public void addPolyline(PolylineOptions options) {
        mPolylines.add(options);
        mView.invalidate();
    }

    /**
     * Opens the info window of a marker (called by Marker.showInfoWindow): the adapter's window, or its contents in a
     * plain frame, or by default the marker's title and snippet.
     */
    public void showInfoWindow(Marker marker) {
        View window = null;
        if (mInfoWindowAdapter != null) {
            window = mInfoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                View contents = mInfoWindowAdapter.getInfoContents(marker);
                if (contents != null) {
                    window = frame(contents);
                }
            }
        }
        if (window == null && (marker.getTitle() != null || marker.getSnippet() != null)) {
            window = defaultWindow(marker);
        }
        mView.setInfoWindow(marker, window);
    }

    private View frame(View contents) {
        Context context = mView.getContext();
        FrameLayout frame = new FrameLayout(context);
        frame.setBackground(windowBackground());
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        frame.setPadding(pad, pad, pad, pad);
        if (contents.getParent() != null) {
            ((android.view.ViewGroup) contents.getParent()).removeView(contents);
        }
        frame.addView(contents);
        return frame;
    }

    private View defaultWindow(Marker marker) {
        Context context = mView.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (marker.getTitle() != null) {
            TextView title = new TextView(context);
            title.setTextColor(Color.BLACK);
            title.setText(marker.getTitle());
            layout.addView(title);
        }
        if (marker.getSnippet() != null) {
            TextView snippet = new TextView(context);
            snippet.setTextColor(Color.DKGRAY);
            snippet.setText(marker.getSnippet());
            layout.addView(snippet);
        }
        return frame(layout);
    }

    private GradientDrawable windowBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setStroke(1, Color.GRAY);
        background.setCornerRadius(6 * mView.getContext().getResources().getDisplayMetrics().density);
        return background;
    }

    LatLng getTarget() {
        return mTarget;
    }

    float getZoom() {
        return mZoom;
    }

    void setCamera(LatLng target, float zoom) {
        mTarget = target;
        mZoom = zoom;
    }

    List<Marker> getMarkers() {
        return mMarkers;
    }

    List<PolylineOptions> getPolylines() {
        return mPolylines;
    }

    /** Removes every marker and polyline, and the open info window. */
    public void clear() {
        mMarkers.clear();
        mPolylines.clear();
        mView.setInfoWindow(null, null);
    }
}
