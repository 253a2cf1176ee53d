/*
 * Stand-in for the Baidu Map SDK's MapStatus (com.baidu.mapapi.map), which no registry serves.
 * The map is a renderer: this package is a plain stand-in that lets the app's code run.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Where the map looks: the centre point and the zoom level. */
public final class MapStatus {

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static final class Builder {

        private LatLng target;
        /** NaN until set, meaning "keep the map's zoom". */
        private float zoom = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
