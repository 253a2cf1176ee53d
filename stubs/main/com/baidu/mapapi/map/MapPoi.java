/*
 * Stand-in for the Baidu Map SDK's MapPoi (com.baidu.mapapi.map), which no registry serves.
 * The map is a renderer: this package is a plain stand-in that lets the app's code run.
 */
package com.baidu.mapapi.map;

/** A point of interest on the base map. The stand-in draws no base map, so none is ever tapped. */
public final class MapPoi {
}
