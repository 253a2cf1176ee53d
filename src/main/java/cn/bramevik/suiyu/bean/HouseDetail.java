/*
 * Groups the data for one house space: room counts, floors, area, rent, map coordinates, several
 * addresses, feature and image lists, and a list of named room images. Accessors only store and
 * return values and never check one field against another, so currentFloor is never compared with
 * floorHeight. The class and its nested RoomItemsBean both implement Serializable. A whole
 * instance can therefore go through Java serialization, as long as the list objects it holds are
 * serializable too.
 */
package cn.bramevik.suiyu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * a field changes it, and instances serialized before such an edit then fail to deserialize.
 */
public class HouseDetail implements Serializable{
    /**
     * Two separate feature lists are kept, this one and features; setting one does not touch the
     * other.
     */
    private List<String> houseFeatureList;
    private String contractPhone;
    private List<String> features;
    /**
     * Stored as an int rather than a boolean; the class places no limit on its value, and it stays
     * 0 when never set.
     */
    private int isCollect;
    private String houseSpaceId;
    private String district;
    private String blockName;
    private String rentType;
    /**
     * Primitive counts default to 0, so an unset count cannot be told apart from a real zero. The
     * same holds for every int field below.
     */
    private int bedroomNumber;
    private int livingRoomNumber;
    private int kitchenNumber;
    private int toiletNumber;
    private int houseSpaceArea;
    private String direction;
    private int floorHeight;
    private int currentFloor;
    /**
     * Both coordinates are held as strings with no format enforced, so callers must parse them
     * before doing any arithmetic.
     */
    private String longitude;
    private String latitude;
    /**
     * Held as a whole int, so any fractional part must be dropped before the value is set.
     */
    private int expectedRentalPrice;
    private String realAddress;
    private String titleAddress;
    private String mapAddress;
    /**
     * Lists are stored by reference: changing a list after passing it to a setter also changes
     * what the getter returns.
     */
    private List<String> houseImages;
    private List<RoomItemsBean> roomItems;

    public List<String> getHouseFeatureList() {
        return houseFeatureList;
    }

    public void setHouseFeatureList(List<String> houseFeatureList) {
        this.houseFeatureList = houseFeatureList;
    }

    public String getContractPhone() {
        return contractPhone;
    }

    public void setContractPhone(String contractPhone) {
        this.contractPhone = contractPhone;
    }

    public List<String> getFeatures() {
        return features;
    }

    public void setFeatures(List<String> features) {
        this.features = features;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public String getHouseSpaceId() {
        return houseSpaceId;
    }

    public void setHouseSpaceId(String houseSpaceId) {
        this.houseSpaceId = houseSpaceId;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getRentType() {
        return rentType;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public int getBedroomNumber() {
        return bedroomNumber;
    }

    public void setBedroomNumber(int bedroomNumber) {
        this.bedroomNumber = bedroomNumber;
    }

    public int getLivingRoomNumber() {
        return livingRoomNumber;
    }

    public void setLivingRoomNumber(int livingRoomNumber) {
        this.livingRoomNumber = livingRoomNumber;
    }

    public int getKitchenNumber() {
        return kitchenNumber;
    }

    public void setKitchenNumber(int kitchenNumber) {
        this.kitchenNumber = kitchenNumber;
    }

    public int getToiletNumber() {
        return toiletNumber;
    }

    public void setToiletNumber(int toiletNumber) {
        this.toiletNumber = toiletNumber;
    }

    public int getHouseSpaceArea() {
        return houseSpaceArea;
    }

    public void setHouseSpaceArea(int houseSpaceArea) {
        this.houseSpaceArea = houseSpaceArea;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public int getFloorHeight() {
        return floorHeight;
    }

    public void setFloorHeight(int floorHeight) {
        this.floorHeight = floorHeight;
    }

    public int getCurrentFloor() {
        return currentFloor;
    }

    public void setCurrentFloor(int currentFloor) {
        this.currentFloor = currentFloor;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getExpectedRentalPrice() {
        return expectedRentalPrice;
    }

    public void setExpectedRentalPrice(int expectedRentalPrice) {
        this.expectedRentalPrice = expectedRentalPrice;
    }

    public String getRealAddress() {
        return realAddress;
    }

    public void setRealAddress(String realAddress) {
        this.realAddress = realAddress;
    }

    public String getTitleAddress() {
        return titleAddress;
    }

    public void setTitleAddress(String titleAddress) {
        this.titleAddress = titleAddress;
    }

    public String getMapAddress() {
        return mapAddress;
    }

    public void setMapAddress(String mapAddress) {
        this.mapAddress = mapAddress;
    }

    public List<String> getHouseImages() {
        return houseImages;
    }

    public void setHouseImages(List<String> houseImages) {
        this.houseImages = houseImages;
    }

    public List<RoomItemsBean> getRoomItems() {
        return roomItems;
    }

    public void setRoomItems(List<RoomItemsBean> roomItems) {
        this.roomItems = roomItems;
    }


    /**
     * Static nested and Serializable itself, which a HouseDetail needs for non-null roomItems
     * entries to serialize. Unlike the RoomItemsBean nested in HouseTypeDetail, it is not
     * Parcelable.
     */
    public static class RoomItemsBean implements Serializable{
        private String name;
        private String imgUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
