/*
 * Stand-in for the Baidu Map SDK's MarkerOptions (com.baidu.mapapi.map), which no registry
 * serves. The map is a renderer: this package is a plain stand-in that lets the app's code run.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/** Describes a marker for BaiduMap.addOverlay. */
public final class MarkerOptions extends OverlayOptions {

    /** How a marker appears when added: grow scales it up from nothing. */
    public enum MarkerAnimateType {
        grow
    }

    LatLng position;
    BitmapDescriptor icon;
    String title;
    Bundle extraInfo;
    MarkerAnimateType animateType;
    /** Which point of the icon sits on the position, as fractions of its width and height. */
    float anchorX = 0.5f;
    float anchorY = 1f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public MarkerOptions animateType(MarkerAnimateType animateType) {
        this.animateType = animateType;
        return this;
    }

    /** Dragging markers by hand; the stand-in map has no dragging, so markers stay put either way. */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    /** Lying flat on a tilted map; the stand-in map is never tilted, so this changes nothing. */
    public MarkerOptions flat(boolean flat) {
        return this;
    }

    public MarkerOptions anchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        return this;
    }
}
