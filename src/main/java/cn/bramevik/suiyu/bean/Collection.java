/*
 * Defines the row shape for collected houses; Footprint reuses it and Appointment.ListBean extends
 * it. Room counts are plain integers, while area and rent are scaled by 1000, so callers divide
 * before display.
 */
package cn.bramevik.suiyu.bean;

import java.util.List;

public class Collection {

    public static class ListBean {

        private String houseImage;
        private String titleAddress;
        private String direction;
        // m² x 1000
        private int houseSpaceArea;
        private int bedroomNumber;
        private int livingRoomNumber;
        private int toiletNumber;
        // yuan x 1000
        private int expectedRentalPrice;
        private List<String> features;

        public String getHouseImage() {
            return houseImage;
        }

        public String getTitleAddress() {
            return titleAddress;
        }

        public String getDirection() {
            return direction;
        }

        public int getHouseSpaceArea() {
            return houseSpaceArea;
        }

        public int getBedroomNumber() {
            return bedroomNumber;
        }

        public int getLivingRoomNumber() {
            return livingRoomNumber;
        }

        public int getToiletNumber() {
            return toiletNumber;
        }

        public int getExpectedRentalPrice() {
            return expectedRentalPrice;
        }

        public List<String> getFeatures() {
            return features;
        }
    }
}
