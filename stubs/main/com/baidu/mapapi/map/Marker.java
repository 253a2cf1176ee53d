/*
 * Stand-in for the Baidu Map SDK's Marker (com.baidu.mapapi.map), which no registry serves.
 * The map is a renderer: this package is a plain stand-in that lets the app's code run.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/** A marker on the map, made by BaiduMap.addOverlay. */
public final class Marker {

    private final BaiduMap map;
    final MarkerOptions options;

    Marker(BaiduMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public Bundle getExtraInfo() {
        return options.extraInfo;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon = icon;
        map.mapView.updateIcon(this);
    }
}
