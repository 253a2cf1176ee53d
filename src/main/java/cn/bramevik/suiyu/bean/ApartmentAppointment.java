package cn.bramevik.suiyu.bean;

import java.util.List;

public class ApartmentAppointment {

    private int totalPage;
    private int totalCount;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String unitId;
        private String unitName;
        private String houseType;
        private String address;
        private String unitPhone;
        private List<String> pictures;
        private int minRentPrice;
        private String houseTypeStatus;
        private String createTime;

        public String getUnitId() {
            return unitId;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getHouseType() {
            return houseType;
        }

        public String getAddress() {
            return address;
        }

        public String getUnitPhone() {
            return unitPhone;
        }

        public List<String> getPictures() {
            return pictures;
        }

        public int getMinRentPrice() {
            return minRentPrice;
        }

        public String getHouseTypeStatus() {
            return houseTypeStatus;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
