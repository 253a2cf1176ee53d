/*
 * Holds a search result as plain data: an int total and a list of entries of the nested
 * HouseSpaceListBean type, each describing one house space. All methods are plain getters and
 * setters with no checks, so values are returned exactly as stored.
 */
package cn.bramevik.suiyu.bean;

import java.util.List;

public class SearchResult {

    /**
     * Set independently of houseSpaceList; nothing here ties it to the list's size, so the two can
     * differ, and total is not the number of entries unless whoever sets it makes it so.
     */
    private int total;
    /**
     * Null until set; the setter keeps the caller's list reference rather than a copy.
     */
    private List<HouseSpaceListBean> houseSpaceList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<HouseSpaceListBean> getHouseSpaceList() {
        return houseSpaceList;
    }

    public void setHouseSpaceList(List<HouseSpaceListBean> houseSpaceList) {
        this.houseSpaceList = houseSpaceList;
    }

    /**
     * Static nested type, so entries can be built without an outer SearchResult. Counts, area and
     * price are ints, so they read 0 when unset and cannot hold fractional values.
     */
    public static class HouseSpaceListBean {

        private String houseSpaceId;
        private String houseImage;
        private int bedroomNumber;
        private int livingRoomNumber;
        private int kitchenNumber;
        private int toiletNumber;
        private int houseSpaceArea;
        private String direction;
        private int expectedRentalPrice;
        private String titleAddress;
        /**
         * Null when unset, which differs from an empty list; the setter stores the given reference
         * as is.
         */
        private List<String> features;

        public String getHouseSpaceId() {
            return houseSpaceId;
        }

        public void setHouseSpaceId(String houseSpaceId) {
            this.houseSpaceId = houseSpaceId;
        }

        public String getHouseImage() {
            return houseImage;
        }

        public void setHouseImage(String houseImage) {
            this.houseImage = houseImage;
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

        public int getExpectedRentalPrice() {
            return expectedRentalPrice;
        }

        public void setExpectedRentalPrice(int expectedRentalPrice) {
            this.expectedRentalPrice = expectedRentalPrice;
        }

        public String getTitleAddress() {
            return titleAddress;
        }

        public void setTitleAddress(String titleAddress) {
            this.titleAddress = titleAddress;
        }

        public List<String> getFeatures() {
            return features;
        }

        public void setFeatures(List<String> features) {
            this.features = features;
        }
    }
}
