/*
 * Carries one community's detail: its name, pictures, map coordinates and contact, plus two lists
 * of small entries for facilities and notes. Only the two nested entry classes are Parcelable, so
 * they can go into an Intent or Bundle on their own, but the outer class cannot. Each nested class
 * writes its two strings to a Parcel and reads them back in the same order through its CREATOR.
 */
package cn.bramevik.suiyu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ApartmentDetail {

    private String unitName;
    private List<String> pictures;
    private List<FacilitiesTypesBean> facilitiesTypes;
    private List<ResUnitNoteBeanListBean> resUnitNoteBeanList;
    /**
     * Coordinates are strings, so a caller must parse them into numbers and handle null or
     * malformed text itself.
     */
    private String longitude;
    private String latitude;
    private String address;
    private String unitPhone;

    public String getUnitName() {
        return unitName;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public List<FacilitiesTypesBean> getFacilitiesTypes() {
        return facilitiesTypes;
    }

    public List<ResUnitNoteBeanListBean> getResUnitNoteBeanList() {
        return resUnitNoteBeanList;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getAddress() {
        return address;
    }

    public String getUnitPhone() {
        return unitPhone;
    }

    public static class FacilitiesTypesBean implements Parcelable {

        private String name;
        private String imgUrl;

        /**
         * Reads in the same order that writeToParcel writes: name, then imgUrl. Swapping the order
         * on either side would silently put the URL into name.
         */
        protected FacilitiesTypesBean(Parcel in) {
            name = in.readString();
            imgUrl = in.readString();
        }

        /**
         * Android looks up this exact public static field to rebuild the object from a Parcel, and
         * newArray backs typed arrays of it.
         */
        public static final Creator<FacilitiesTypesBean> CREATOR = new Creator<FacilitiesTypesBean>() {
            @Override
            public FacilitiesTypesBean createFromParcel(Parcel in) {
                return new FacilitiesTypesBean(in);
            }

            @Override
            public FacilitiesTypesBean[] newArray(int size) {
                return new FacilitiesTypesBean[size];
            }
        };

        public String getName() {
            return name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        @Override
        public int describeContents() {
            // Zero, because neither string field is a file descriptor, so no special contents flag
            // is needed.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(imgUrl);
        }
    }

    public static class ResUnitNoteBeanListBean implements Parcelable {

        private String unitConfigName;
        private String unitConfigDesc;

        /**
         * Keeps the same order contract as FacilitiesTypesBean: unitConfigName first, then
         * unitConfigDesc, matching writeToParcel below.
         */
        protected ResUnitNoteBeanListBean(Parcel in) {
            unitConfigName = in.readString();
            unitConfigDesc = in.readString();
        }

        public static final Creator<ResUnitNoteBeanListBean> CREATOR = new Creator<ResUnitNoteBeanListBean>() {
            @Override
            public ResUnitNoteBeanListBean createFromParcel(Parcel in) {
                return new ResUnitNoteBeanListBean(in);
            }

            @Override
            public ResUnitNoteBeanListBean[] newArray(int size) {
                return new ResUnitNoteBeanListBean[size];
            }
        };

        public String getUnitConfigName() {
            return unitConfigName;
        }

        public String getUnitConfigDesc() {
            return unitConfigDesc;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(unitConfigName);
            dest.writeString(unitConfigDesc);
        }
    }
}
