package cn.bramevik.suiyu.bean;

public class Appointment {

    /** A booked house: a collected house's fields plus the booking's time and the house's state. */
    public static class ListBean extends Collection.ListBean {

        private String subTime;
        private String houseSpaceStatus;

        public String getSubTime() {
            return subTime;
        }

        public String getHouseSpaceStatus() {
            return houseSpaceStatus;
        }
    }
}
