/*
 * Stand-in for the Baidu Location SDK's LocationClientOption (com.baidu.location), which no
 * registry serves. The location service is a device: this package is a plain stand-in that lets the
 * app's code run. It reports the location this machine is given through Java system properties:
 *   suiyu.location.lat, suiyu.location.lng  latitude and longitude in degrees (both needed for a fix)
 *   suiyu.location.city, suiyu.location.citycode, suiyu.location.addr  city name, city code, address
 * Without both coordinates every report has loc type BDLocation.TypeNone (no fix).
 */
package com.baidu.location;

public class LocationClientOption {

    String coorType = "bd09ll";
    boolean needAddress;
    int scanSpan;

    /** The coordinate system of the reports; the given coordinates are taken to be in it. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Whether reports carry the city, city code and address. */
    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** Milliseconds between reports; 0 (the default) reports once per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
