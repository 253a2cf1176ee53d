/*
 * Stand-in for the Baidu Map SDK's OverlayOptions (com.baidu.mapapi.map), which no registry serves.
 * The map is a renderer: this package is a plain stand-in that lets the app's code run.
 */
package com.baidu.mapapi.map;

/** What BaiduMap.addOverlay takes; MarkerOptions is the only kind. */
public abstract class OverlayOptions {
}
