/*
 * Stand-in for the Baidu Map SDK's UiSettings (com.baidu.mapapi.map), which no registry serves.
 * The map is a renderer: this package is a plain stand-in that lets the app's code run.
 */
package com.baidu.mapapi.map;

public final class UiSettings {

    boolean overlookingGesturesEnabled = true;

    UiSettings() {
    }

    /** Tilting the map into 3D. The stand-in map is flat and has no gestures but taps. */
    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }
}
