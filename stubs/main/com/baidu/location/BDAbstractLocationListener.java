/*
 * Stand-in for the Baidu Location SDK's BDAbstractLocationListener (com.baidu.location), which no
 * registry serves. The location service is a device: this package is a plain stand-in that lets the
 * app's code run. It reports the location this machine is given through Java system properties:
 *   suiyu.location.lat, suiyu.location.lng  latitude and longitude in degrees (both needed for a fix)
 *   suiyu.location.city, suiyu.location.citycode, suiyu.location.addr  city name, city code, address
 * Without both coordinates every report has loc type BDLocation.TypeNone (no fix).
 */
package com.baidu.location;

/** Hears the reports of a LocationClient, on the main thread. */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
