/*
 * Stand-in for the Baidu Map SDK's MapStatusUpdateFactory (com.baidu.mapapi.map), which no registry
 * serves. The map is a renderer: this package is a plain stand-in that lets the app's code run.
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    /** Moves the map to the status; a target or zoom the builder left unset keeps the current one. */
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
