// Stand-in for the AMap 3D map SDK (com.amap.api.maps): the served 3dmap draws through native GL libraries
// that do not load here (its addMarker returns null). A map is a renderer, so this plain stand-in shows the
// camera centre, the markers, their info windows and the polylines simply; only the members the code calls.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;

import java.util.Locale;

/**
 * A map view, drawn plainly: positions are projected linearly around the camera centre (Mercator scale at the
 * centre's latitude, 256 dp around the world at zoom 0, doubling per level); polylines as lines through their
 * points in order, markers as dots, the camera centre as a cross with its coordinates and zoom written in a corner.
 * The open info window is a child view placed above its marker. A tap on a marker opens its info window, a tap
 * elsewhere closes it.
 */
public class MapView extends FrameLayout {

    private static final String KEY_CAMERA = "com.amap.api.maps.MapView.camera";

    private final AMap mMap;
    private final float mDensity;
    private Marker mInfoMarker;
    private View mInfoView;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCrossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mMap = new AMap(this);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(242, 239, 233));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mDotPaint.setColor(Color.rgb(230, 60, 50));
        mDotEdgePaint.setStyle(Paint.Style.STROKE);
        mDotEdgePaint.setColor(Color.WHITE);
        mDotEdgePaint.setStrokeWidth(2 * mDensity);
        mCrossPaint.setColor(Color.GRAY);
        mCrossPaint.setStrokeWidth(mDensity);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(10 * mDensity);
    }

    /** Restores the camera kept by onSaveInstanceState, if any. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CAMERA)) {
            double[] camera = savedInstanceState.getDoubleArray(KEY_CAMERA);
            mMap.setCamera(new LatLng(camera[0], camera[1]), (float) camera[2]);
            onCameraChanged();
        }
    }

    /** Nothing runs in the background here (no render thread), so there is nothing to resume. */
    public void onResume() {
    }

    /** Nothing runs in the background here (no render thread), so there is nothing to pause. */
    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        LatLng target = mMap.getTarget();
        outState.putDoubleArray(KEY_CAMERA, new double[]{target.latitude, target.longitude, mMap.getZoom()});
    }

    /** Drops the markers, lines and info window. */
    public void onDestroy() {
        setInfoWindow(null, null);
        mMap.clear();
        invalidate();
    }

    public AMap getMap() {
        return mMap;
    }

    void onCameraChanged() {
        requestLayout();
        invalidate();
    }

    void setInfoWindow(Marker marker, View window) {
        if (mInfoView != null && mInfoView.getParent() == this) {
            removeView(mInfoView);
        }
        mInfoMarker = window == null ? null : marker;
        mInfoView = window;
        if (window != null) {
            if (window.getParent() != null) {
                ((ViewGroup) window.getParent()).removeView(window);
            }
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        invalidate();
    }

    private double pixelsPerDegreeLng() {
        return 256d * mDensity * Math.pow(2d, mMap.getZoom()) / 360d;
    }

    private float screenX(LatLng p) {
        return (float) (getWidth() / 2d + (p.longitude - mMap.getTarget().longitude) * pixelsPerDegreeLng());
    }

    private float screenY(LatLng p) {
        double perDegreeLat = pixelsPerDegreeLng() / Math.cos(Math.toRadians(mMap.getTarget().latitude));
        return (float) (getHeight() / 2d - (p.latitude - mMap.getTarget().latitude) * perDegreeLat);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mInfoView != null && mInfoMarker != null) {
            int w = mInfoView.getMeasuredWidth();
            int h = mInfoView.getMeasuredHeight();
            int x = Math.round(screenX(mInfoMarker.getPosition()));
            int y = Math.round(screenY(mInfoMarker.getPosition()) - 10 * mDensity);
            mInfoView.layout(x - w / 2, y - h, x - w / 2 + w, y);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (PolylineOptions line : mMap.getPolylines()) {
            Path path = new Path();
            for (int i = 0; i < line.getPoints().size(); i++) {
                LatLng p = line.getPoints().get(i);
                if (i == 0) {
                    path.moveTo(screenX(p), screenY(p));
                } else {
                    path.lineTo(screenX(p), screenY(p));
                }
            }
            mLinePaint.setColor(line.getColor());
            mLinePaint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, mLinePaint);
        }
        float r = 6 * mDensity;
        for (Marker marker : mMap.getMarkers()) {
            float x = screenX(marker.getPosition());
            float y = screenY(marker.getPosition());
            canvas.drawCircle(x, y, r, mDotPaint);
            canvas.drawCircle(x, y, r, mDotEdgePaint);
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float arm = 8 * mDensity;
        canvas.drawLine(cx - arm, cy, cx + arm, cy, mCrossPaint);
        canvas.drawLine(cx, cy - arm, cx, cy + arm, mCrossPaint);
        LatLng target = mMap.getTarget();
        canvas.drawText(String.format(Locale.US, "%.6f, %.6f  z%.0f", target.latitude, target.longitude, mMap.getZoom()),
                4 * mDensity, getHeight() - 4 * mDensity, mTextPaint);
    }

    /**
     * Only taps are handled here, so dragging or pinching never moves or zooms the camera, unlike
     * AMap's MapView, whose scroll and zoom gestures are enabled by default.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                Marker hit = null;
                float best = 16 * mDensity;
                for (Marker marker : mMap.getMarkers()) {
                    float d = (float) Math.hypot(event.getX() - screenX(marker.getPosition()),
                            event.getY() - screenY(marker.getPosition()));
                    if (d <= best) {
                        best = d;
                        hit = marker;
                    }
                }
                if (hit != null) {
                    hit.showInfoWindow();
                } else if (mInfoView != null && !(event.getX() >= mInfoView.getLeft() && event.getX() < mInfoView.getRight()
                        && event.getY() >= mInfoView.getTop() && event.getY() < mInfoView.getBottom())) {
                    setInfoWindow(null, null);
                }
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
