/*
 * Describes one house type: a name, a status string, a list of file URLs, and minimum and maximum
 * bounds for both area and rental price. It is a plain Serializable holder whose setters accept
 * any values, so nothing here ensures that a minimum is at or below its maximum.
 */
package cn.bramevik.suiyu.bean;

import java.io.Serializable;
import java.util.List;

public class HouseType  implements Serializable{

    private String houseTypeName;
    private String houseTypeStatus;
    /**
     * Bounds are ints that default to 0. A range of 20 to 35 is stored as minHouseSpaceArea 20 and
     * maxHouseSpaceArea 35, and passing them the other way round is not detected.
     */
    private int maxHouseSpaceArea;
    private int maxRentalPrice;
    private int minHouseSpaceArea;
    private int minRentalPrice;
    private List<String> fileUrl;

    public String getHouseTypeName() {
        return houseTypeName;
    }

    public void setHouseTypeName(String houseTypeName) {
        this.houseTypeName = houseTypeName;
    }

    public String getHouseTypeStatus() {
        return houseTypeStatus;
    }

    public void setHouseTypeStatus(String houseTypeStatus) {
        this.houseTypeStatus = houseTypeStatus;
    }

    public int getMaxHouseSpaceArea() {
        return maxHouseSpaceArea;
    }

    public void setMaxHouseSpaceArea(int maxHouseSpaceArea) {
        this.maxHouseSpaceArea = maxHouseSpaceArea;
    }

    public int getMaxRentalPrice() {
        return maxRentalPrice;
    }

    public void setMaxRentalPrice(int maxRentalPrice) {
        this.maxRentalPrice = maxRentalPrice;
    }

    public int getMinHouseSpaceArea() {
        return minHouseSpaceArea;
    }

    public void setMinHouseSpaceArea(int minHouseSpaceArea) {
        this.minHouseSpaceArea = minHouseSpaceArea;
    }

    public int getMinRentalPrice() {
        return minRentalPrice;
    }

    public void setMinRentalPrice(int minRentalPrice) {
        this.minRentalPrice = minRentalPrice;
    }

    public List<String> getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(List<String> fileUrl) {
        this.fileUrl = fileUrl;
    }
}
