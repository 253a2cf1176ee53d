/*
 * Holds a house id and space name together with two lists: plain strings in houseList, and
 * RoomBean pairs of id and name in roomBeans. The two lists are independent, so setting one
 * neither fills nor checks the other.
 */
package cn.bramevik.suiyu.bean;

import java.util.List;

public class LockHouseInfo {

    private String houseId;
    private String houseSpaceName;
    private List<String> houseList;

    /**
     * Not derived from houseList; it holds whatever list was last passed to setRoomBeans, or null.
     */
    private List<RoomBean> roomBeans;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseSpaceName() {
        return houseSpaceName;
    }

    public void setHouseSpaceName(String houseSpaceName) {
        this.houseSpaceName = houseSpaceName;
    }

    public List<String> getHouseList() {
        return houseList;
    }

    public void setHouseList(List<String> houseList) {
        this.houseList = houseList;
    }

    public List<RoomBean> getRoomBeans() {
        return roomBeans;
    }

    public void setRoomBeans(List<RoomBean> roomBeans) {
        this.roomBeans = roomBeans;
    }

    /**
     * Static nested, so a RoomBean can be built on its own. Its only constructor takes both
     * values, so it has no no-argument form.
     */
    public static class RoomBean {
        private String houseId;
        private String houseSpaceName;


        public RoomBean(String houseId, String houseSpaceName) {
            this.houseId = houseId;
            this.houseSpaceName = houseSpaceName;
        }

        public String getHouseId() {
            return houseId;
        }

        public void setHouseId(String houseId) {
            this.houseId = houseId;
        }

        public String getHouseSpaceName() {
            return houseSpaceName;
        }

        public void setHouseSpaceName(String houseSpaceName) {
            this.houseSpaceName = houseSpaceName;
        }
    }
}
