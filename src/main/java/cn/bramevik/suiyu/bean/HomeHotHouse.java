/*
 * Defines one hot-house entry: its title, district, picture and rent.
 */
package cn.bramevik.suiyu.bean;

public class HomeHotHouse {

    public static class ListBean {

        private String titleName;
        private String district;
        // yuan x 1000
        private int expectedRentalPrice;
        private String houseImage;

        public String getTitleName() {
            return titleName;
        }

        public String getDistrict() {
            return district;
        }

        public int getExpectedRentalPrice() {
            return expectedRentalPrice;
        }

        public String getHouseImage() {
            return houseImage;
        }
    }
}
