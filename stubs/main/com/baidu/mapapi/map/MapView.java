/*
 * Stand-in for the Baidu Map SDK's MapView (com.baidu.mapapi.map), which no registry serves.
 * The map is a renderer: this is a plain stand-in view that lets the app's code run. It draws no
 * base map; it shows each marker's icon and the info window at their points on a simple linear
 * projection around the map status target (256 dp for 360 degrees at zoom 0, doubling per zoom
 * level). Tapping a marker calls the marker click listener, tapping elsewhere the map click
 * listener with the point under the finger, and the zoom controls change the zoom by one.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);
    private final LinearLayout zoomControls;
    private ImageView infoWindowView;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xF0, 0xED, 0xE5));
        zoomControls = new LinearLayout(context);
        zoomControls.setOrientation(LinearLayout.VERTICAL);
        zoomControls.addView(zoomButton("+", 1));
        zoomControls.addView(zoomButton("-", -1));
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.BOTTOM));
    }

    private Button zoomButton(String text, int step) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(v -> map.setMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().zoom(map.status.zoom + step).build())));
        return button;
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    /** Nothing is drawn in the background, so there is nothing to pause. */
    public void onPause() {
    }

    public void onResume() {
    }

    /** Drops the markers, the info window and the listeners. */
    public void onDestroy() {
        map.clear();
        map.setOnMapStatusChangeListener(null);
        map.setOnMarkerClickListener(null);
        map.setOnMapClickListener(null);
    }

    void addMarkerView(Marker marker) {
        ImageView view = new ImageView(getContext());
        view.setTag(marker);
        view.setImageBitmap(marker.options.icon.bitmap);
        view.setContentDescription(marker.options.title);
        view.setOnClickListener(v -> {
            if (map.markerClickListener != null) map.markerClickListener.onMarkerClick(marker);
        });
        if (marker.options.animateType == MarkerOptions.MarkerAnimateType.grow) {
            view.setScaleX(0f);
            view.setScaleY(0f);
            view.animate().scaleX(1f).scaleY(1f).setDuration(300);
        }
        // Markers come first among the children, in the order they were added.
        addView(view, map.markers.indexOf(marker), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void updateIcon(Marker marker) {
        View view = findViewWithTag(marker);
        if (view != null) ((ImageView) view).setImageBitmap(marker.options.icon.bitmap);
    }

    /** Removes the views of all markers and of the info window. */
    void clearOverlayViews() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) != zoomControls) removeViewAt(i);
        }
        infoWindowView = null;
    }

    /** Shows a picture of the map's info window view, above the markers and below the controls. */
    void showInfoWindowView() {
        if (infoWindowView != null) removeView(infoWindowView);
        infoWindowView = new ImageView(getContext());
        infoWindowView.setImageBitmap(BitmapDescriptorFactory.fromView(map.infoWindow.view).bitmap);
        addView(infoWindowView, map.markers.size(), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private double pixelsPerDegree() {
        return 256 * getResources().getDisplayMetrics().density * Math.pow(2, map.status.zoom) / 360;
    }

    private int screenX(LatLng point) {
        return (int) Math.round(getWidth() / 2.0 + (point.longitude - map.status.target.longitude) * pixelsPerDegree());
    }

    private int screenY(LatLng point) {
        return (int) Math.round(getHeight() / 2.0 - (point.latitude - map.status.target.latitude) * pixelsPerDegree());
    }

    private LatLng fromScreen(float x, float y) {
        return new LatLng(map.status.target.latitude - (y - getHeight() / 2.0) / pixelsPerDegree(),
                map.status.target.longitude + (x - getWidth() / 2.0) / pixelsPerDegree());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int x;
            int y;
            if (child.getTag() instanceof Marker) {
                MarkerOptions options = ((Marker) child.getTag()).options;
                x = screenX(options.position) - Math.round(options.anchorX * w);
                y = screenY(options.position) - Math.round(options.anchorY * h);
            } else if (child == infoWindowView) {
                // The window stands centred above its point, moved by its y offset.
                x = screenX(map.infoWindow.position) - w / 2;
                y = screenY(map.infoWindow.position) - h + map.infoWindow.yOffset;
            } else {
                continue;
            }
            child.layout(x, y, x + w, y + h);
        }
    }

    /** A tap that no marker or control took is a map click at the tapped point. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && map.mapClickListener != null) {
            map.mapClickListener.onMapClick(fromScreen(event.getX(), event.getY()));
        }
        return true;
    }
}
