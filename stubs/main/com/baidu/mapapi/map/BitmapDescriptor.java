/*
 * Stand-in for the Baidu Map SDK's BitmapDescriptor (com.baidu.mapapi.map), which no registry
 * serves. The map is a renderer: this package is a plain stand-in that lets the app's code run.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/** A marker icon, made by BitmapDescriptorFactory. */
public final class BitmapDescriptor {

    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
