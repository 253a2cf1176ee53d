/*
 * Describes one district marker for a map: its id, name, a count, its own coordinates and the
 * average coordinates of its blocks. MapHouse.AreaBean has the same seven fields, but this class
 * is built directly through its constructor.
 */
package cn.bramevik.suiyu.bean;

public class MapDistrict {

    private String areaId;
    private String area;
    private int count;
    private String longitude;
    private String latitude;
    private String blockLongitudeAvg;
    private String blockLatitudeAvg;

    /**
     * Sets all seven fields at once. areaId has no getter, so it is stored but cannot be read from
     * outside.
     */
    public MapDistrict(String areaId, String area, int count, String longitude, String latitude,
                       String blockLongitudeAvg, String blockLatitudeAvg) {
        this.areaId = areaId;
        this.area = area;
        this.count = count;
        this.longitude = longitude;
        this.latitude = latitude;
        this.blockLongitudeAvg = blockLongitudeAvg;
        this.blockLatitudeAvg = blockLatitudeAvg;
    }

    public String getArea() {
        return area;
    }

    public int getCount() {
        return count;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getBlockLongitudeAvg() {
        return blockLongitudeAvg;
    }

    public String getBlockLatitudeAvg() {
        return blockLatitudeAvg;
    }
}
