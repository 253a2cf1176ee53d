/*
 * Describes one house row in a search result: its ids and title, unit type, lowest rent, address,
 * pictures, two corner labels and a distance. The distance is text, so it is displayed as received
 * rather than computed here.
 */
package cn.bramevik.suiyu.bean;

import java.util.List;

public class HouseListBean {

    private String titleId;
    private String title;
    // unit type: C or D
    private String property;
    private int minRentPrice;
    private String address;
    private List<String> pictures;
    private String leftTile;
    private String leftTopTile;
    private String distance;

    public String getTitleId() {
        return titleId;
    }

    public String getTitle() {
        return title;
    }

    public String getProperty() {
        return property;
    }

    public int getMinRentPrice() {
        return minRentPrice;
    }

    public String getAddress() {
        return address;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public String getLeftTile() {
        return leftTile;
    }

    public String getLeftTopTile() {
        return leftTopTile;
    }

    public String getDistance() {
        return distance;
    }
}
