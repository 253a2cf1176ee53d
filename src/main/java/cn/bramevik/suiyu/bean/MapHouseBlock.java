/*
 * Summarises one block: its picture URL, name, number of house types, lowest price and address,
 * each returned as stored.
 */
package cn.bramevik.suiyu.bean;

public class MapHouseBlock {

    private String pictureUrl;
    private String name;
    private int houseTypeNum;
    private int minPrice;
    private String address;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getName() {
        return name;
    }

    public int getHouseTypeNum() {
        return houseTypeNum;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public String getAddress() {
        return address;
    }
}
