/*
 * Stand-in for the Baidu Location SDK's BDLocation (com.baidu.location), which no registry serves.
 * The location service is a device: this package is a plain stand-in that lets the app's code run.
 * It reports the location this machine is given through Java system properties:
 *   suiyu.location.lat, suiyu.location.lng  latitude and longitude in degrees (both needed for a fix)
 *   suiyu.location.city, suiyu.location.citycode, suiyu.location.addr  city name, city code, address
 * Without both coordinates every report has loc type BDLocation.TypeNone (no fix).
 */
package com.baidu.location;

/** One location report. */
public class BDLocation {

    public static final int TypeNone = 0;
    public static final int TypeGpsLocation = 1;
    public static final int TypeNetWorkLocation = 2;
    public static final int TypeOffLineLocation = 3;

    private int locType = TypeNone;
    private double latitude;
    private double longitude;
    private String city;
    private String cityCode;
    private String addrStr;

    /** Reads the location given through the system properties. */
    static BDLocation fromSystemProperties(LocationClientOption option) {
        BDLocation location = new BDLocation();
        String lat = System.getProperty("suiyu.location.lat");
        String lng = System.getProperty("suiyu.location.lng");
        if (lat == null || lng == null) return location;
        // The machine knows its place from configuration rather than a satellite, so this counts
        // as a network fix.
        location.locType = TypeNetWorkLocation;
        location.latitude = Double.parseDouble(lat);
        location.longitude = Double.parseDouble(lng);
        if (option.needAddress) {
            location.city = System.getProperty("suiyu.location.city");
            location.cityCode = System.getProperty("suiyu.location.citycode");
            location.addrStr = System.getProperty("suiyu.location.addr");
        }
        return location;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
