/*
 * Stand-in for the Baidu Map SDK's InfoWindow (com.baidu.mapapi.map), which no registry serves.
 * The map is a renderer: this package is a plain stand-in that lets the app's code run.
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

/** A view shown above a point. The map draws a picture of the view; the view itself is not added. */
public class InfoWindow {

    final View view;
    final LatLng position;
    /** Pixels added to the window's y; negative lifts it. */
    final int yOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }
}
