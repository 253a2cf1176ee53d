/*
 * Stand-in for the Baidu Map SDK's BaiduMap (com.baidu.mapapi.map), which no registry serves.
 * The map is a renderer: this package is a plain stand-in that lets the app's code run. It keeps
 * the markers, the info window and the map status, and MapView shows them.
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        /** Same as the one-argument form, with the cause of the change; the stand-in never calls it. */
        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        /** Returns true when the tap was handled. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        /** Returns true when the tap was handled. */
        boolean onMapPoiClick(MapPoi poi);
    }

    final MapView mapView;
    final List<Marker> markers = new ArrayList<>();
    InfoWindow infoWindow;
    /** Starts over Beijing at zoom 12 until the app sets a status. */
    MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    boolean myLocationEnabled;
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnMapStatusChangeListener statusChangeListener;
    OnMarkerClickListener markerClickListener;
    OnMapClickListener mapClickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    /** Adds a marker; MarkerOptions is the only kind of overlay. */
    public Marker addOverlay(OverlayOptions options) {
        Marker marker = new Marker(this, (MarkerOptions) options);
        markers.add(marker);
        mapView.addMarkerView(marker);
        return marker;
    }

    /** Removes all markers and the info window. */
    public void clear() {
        markers.clear();
        infoWindow = null;
        mapView.clearOverlayViews();
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        mapView.showInfoWindowView();
    }

    /**
     * Moves the map at once; the status-change listener hears of it afterwards on the main
     * thread, as when the move is animated.
     */
    public void setMapStatus(MapStatusUpdate update) {
        LatLng target = update.status.target != null ? update.status.target : status.target;
        float zoom = Float.isNaN(update.status.zoom) ? status.zoom : update.status.zoom;
        MapStatus newStatus = new MapStatus(target, zoom);
        status = newStatus;
        mapView.requestLayout();
        handler.post(() -> {
            if (statusChangeListener != null) {
                statusChangeListener.onMapStatusChangeStart(newStatus);
                statusChangeListener.onMapStatusChange(newStatus);
                statusChangeListener.onMapStatusChangeFinish(newStatus);
            }
        });
    }

    /** The layer showing the user's own position; the stand-in is never given one to show. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }
}
