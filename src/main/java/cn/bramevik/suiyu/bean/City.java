/*
 * Pairs a city id with its display name, both strings.
 */
package cn.bramevik.suiyu.bean;

public class City {

    private String cityId;
    private String cityName;

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
