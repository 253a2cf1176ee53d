/*
 * Stand-in for the Baidu Map SDK's MapStatusUpdate (com.baidu.mapapi.map), which no registry
 * serves. The map is a renderer: this package is a plain stand-in that lets the app's code run.
 */
package com.baidu.mapapi.map;

/** A change of map status, made by MapStatusUpdateFactory. */
public final class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
