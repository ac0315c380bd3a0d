// Stand-in for AirMapView (com.airbnb.android:airmapview), which no registry serves. It keeps the
// markers, centre and zoom the app sets and draws the markers as dots on a plain background,
// placed by the Web Mercator projection around the centre.
package com.airbnb.android.airmapview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.airbnb.android.airmapview.listeners.OnCameraChangeListener;
import com.airbnb.android.airmapview.listeners.OnMapInitializedListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AirMapView extends FrameLayout {

    private static final int TILE_SIZE_DP = 256;
    private static final int MARKER_RADIUS_DP = 6;

    private final AirMapInterface mapInterface = new AirMapInterface();
    private final List<AirMapMarker<?>> markers = new ArrayList<>();
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnMapInitializedListener onMapInitializedListener;
    private GoogleMap.InfoWindowAdapter infoWindowAdapter;
    private boolean initialized;
    private LatLng center;
    private int zoom;

    public AirMapView(Context context) {
        this(context, null);
    }

    public AirMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AirMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xDA));
        markerPaint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
    }

    /** Readies the map and tells the OnMapInitializedListener. */
    public void initialize(FragmentManager fragmentManager) {
        // This stub ignores the FragmentManager and calls the listener at once. The real
        // AirMapView adds its map fragment through that manager and reports initialization only
        // once the map is ready.
        initialized = true;
        if (onMapInitializedListener != null) {
            onMapInitializedListener.onMapInitialized();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setOnMapInitializedListener(OnMapInitializedListener listener) {
        onMapInitializedListener = listener;
    }

    public AirMapInterface getMapInterface() {
        return mapInterface;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mapInterface.setMyLocationEnabled(enabled);
    }

    public void setInfoWindowAdapter(GoogleMap.InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public GoogleMap.InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    public void clearMarkers() {
        markers.clear();
        invalidate();
    }

    public void addMarker(AirMapMarker<?> marker) {
        markers.add(marker);
        invalidate();
    }

    public List<AirMapMarker<?>> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /** Moves the camera and tells the map interface's OnCameraChangeListener. */
    public void animateCenterZoom(LatLng latLng, int zoom) {
        this.center = latLng;
        this.zoom = zoom;
        invalidate();
        OnCameraChangeListener listener = mapInterface.getOnCameraChangeListener();
        if (listener != null) {
            listener.onCameraChanged(latLng, zoom);
        }
    }

    /** The camera centre, null until the camera has been moved. */
    public LatLng getCenter() {
        return center;
    }

    public int getZoom() {
        return zoom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (center == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        double worldSize = TILE_SIZE_DP * density * Math.pow(2, zoom);
        double centerX = projectX(center.longitude, worldSize);
        double centerY = projectY(center.latitude, worldSize);
        for (AirMapMarker<?> marker : markers) {
            LatLng position = marker.getLatLng();
            if (position == null) {
                continue;
            }
            float x = (float) (getWidth() / 2.0 + projectX(position.longitude, worldSize) - centerX);
            float y = (float) (getHeight() / 2.0 + projectY(position.latitude, worldSize) - centerY);
            canvas.drawCircle(x, y, MARKER_RADIUS_DP * density, markerPaint);
        }
    }

    private static double projectX(double longitude, double worldSize) {
        return (longitude + 180) / 360 * worldSize;
    }

    private static double projectY(double latitude, double worldSize) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }
}
