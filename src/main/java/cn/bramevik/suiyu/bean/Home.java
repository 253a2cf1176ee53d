/*
 * Defines one home-screen list entry. It can carry banner-style fields (image and action URLs, a
 * tag) and house-style fields (image, block, district, rent, house id). Rent is scaled by 1000.
 */
package cn.bramevik.suiyu.bean;

public class Home {

    public static class ListBean {

        private String imgUrl;
        private String actionUrl;
        private String showTag;
        private String houseImage;
        private String blockName;
        private String district;
        // yuan x 1000
        private int expectedRentalPrice;
        private String houseSpaceId;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        public String getShowTag() {
            return showTag;
        }

        public String getHouseImage() {
            return houseImage;
        }

        public String getBlockName() {
            return blockName;
        }

        public String getDistrict() {
            return district;
        }

        public int getExpectedRentalPrice() {
            return expectedRentalPrice;
        }

        public String getHouseSpaceId() {
            return houseSpaceId;
        }
    }
}
