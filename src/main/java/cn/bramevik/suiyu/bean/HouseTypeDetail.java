/*
 * Holds the detail of one house type: its name, a count, a collect flag, area and rent bounds,
 * file URLs, an info string, room images, and a list of other HouseType entries. The outer class
 * is only Serializable. Its RoomItemsBean is both Parcelable and Serializable, so room entries can
 * also be flattened into an Android Parcel. That Parcel write and its matching read must both keep
 * imgUrl first and name second.
 */
package cn.bramevik.suiyu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * HouseType is Serializable too, so otherHouseTypeList does not stop the whole object graph from
 * being serialized.
 */
public class HouseTypeDetail implements Serializable{

    private String houseTypeName;
    private int houseTypeNum;
    private int isCollect;
    private int maxHouseSpaceArea;
    private int maxRentalPrice;
    private int minHouseSpaceArea;
    private int minRentalPrice;
    private List<String> fileUrl;
    private List<RoomItemsBean> roomItems;

    private String houseTypeInfo;  //房版详情；
    private List<HouseType>otherHouseTypeList;//其他房版；

    public List<HouseType> getOtherHouseTypeList() {
        return otherHouseTypeList;
    }

    public void setOtherHouseTypeList(List<HouseType> otherHouseTypeList) {
        this.otherHouseTypeList = otherHouseTypeList;
    }

    public String getHouseTypeInfo() {
        return houseTypeInfo;
    }

    public void setHouseTypeInfo(String houseTypeInfo) {
        this.houseTypeInfo = houseTypeInfo;
    }

    public String getHouseTypeName() {
        return houseTypeName;
    }

    public void setHouseTypeName(String houseTypeName) {
        this.houseTypeName = houseTypeName;
    }

    public int getHouseTypeNum() {
        return houseTypeNum;
    }

    public void setHouseTypeNum(int houseTypeNum) {
        this.houseTypeNum = houseTypeNum;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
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

    public List<RoomItemsBean> getRoomItems() {
        return roomItems;
    }

    public void setRoomItems(List<RoomItemsBean> roomItems) {
        this.roomItems = roomItems;
    }

    public static class RoomItemsBean implements Parcelable,Serializable{
        private String imgUrl;
        private String name;

        /**
         * Reads fields in the exact order writeToParcel writes them, imgUrl then name; swapping
         * the order on one side alone puts each value into the other's field. As the only
         * constructor, and a protected one, it also means code outside this package and subclasses
         * cannot create entries with new.
         */
        protected RoomItemsBean(Parcel in) {
            imgUrl = in.readString();
            name = in.readString();
        }

        /**
         * Android looks up this public static CREATOR field to rebuild entries from a Parcel;
         * newArray returns an array of the given size filled with nulls.
         */
        public static final Creator<RoomItemsBean> CREATOR = new Creator<RoomItemsBean>() {
            @Override
            public RoomItemsBean createFromParcel(Parcel in) {
                return new RoomItemsBean(in);
            }

            @Override
            public RoomItemsBean[] newArray(int size) {
                return new RoomItemsBean[size];
            }
        };

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }




        /**
         * Returning 0 reports that the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The flags argument is not used; the write order here is the contract that the Parcel
         * constructor reads back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(imgUrl);
            dest.writeString(name);
        }
    }
}
