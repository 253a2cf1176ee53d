/*
 * Represents one house row in a selectable, expandable list. getItemType reports the row type to
 * the multi-item adapter, and the public flags carry first, last, expanded and checked state for
 * display. Parcelling carries only the lock id, house id, detail address and house number, written
 * and read in that same order. After a round trip through a Parcel, the other fields and the flags
 * come back at their defaults.
 */
package com.landetia.home.core.bean.aikey;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library1.adapter.base.entity.MultiItemEntity;

/**
 * 协助开门（开锁）房屋列表item实体
 * <p>
 * 作为 MultiItemEntity 必须要实现的方法  getItemType 返回当前item类型
 */

public class AssistantHouse implements Parcelable, MultiItemEntity {
    /**
     * 1 房屋item
     */
    private int itemType = 1;

    private String lockid;
    private String houseid;
    private String detailaddr;
    private String housenumber;
    private String authkeyholder;
    private String keyid;
    private String customid;
    /**
     * 判定location是第一个  是默认状态
     */
    public boolean isFirst = false;
    /**
     * 判定location是最后一个
     */
    public boolean isEnd = false;
    /**
     * 判定组是否展开 默认展开
     */
    public boolean isExpend = true;
    /**
     * 判定item是否被选中
     */
    public boolean isChecked = false;

    public AssistantHouse() {
    }

    /**
     * Reads the four strings in the exact order writeToParcel writes them; changing either side
     * alone would shift values into the wrong fields.
     */
    public AssistantHouse(Parcel in) {
        lockid = in.readString();
        houseid = in.readString();
        detailaddr = in.readString();
        housenumber = in.readString();
    }

    /**
     * Lets the platform rebuild single instances and arrays from a Parcel through the Parcel
     * constructor.
     */
    public static final Creator<AssistantHouse> CREATOR = new Creator<AssistantHouse>() {
        @Override
        public AssistantHouse createFromParcel(Parcel in) {
            return new AssistantHouse(in);
        }

        @Override
        public AssistantHouse[] newArray(int size) {
            return new AssistantHouse[size];
        }
    };

    public String getLockid() {
        return lockid;
    }

    public void setLockid(String lockid) {
        this.lockid = lockid;
    }

    public String getHouseid() {
        return houseid;
    }

    public void setHouseid(String houseid) {
        this.houseid = houseid;
    }

    public String getDetailaddr() {
        return detailaddr;
    }

    public void setDetailaddr(String detailaddr) {
        this.detailaddr = detailaddr;
    }

    public String getHousenumber() {
        return housenumber;
    }

    public void setHousenumber(String housenumber) {
        this.housenumber = housenumber;
    }

    public String getAuthkeyholder() {
        return authkeyholder;
    }

    public void setAuthkeyholder(String authkeyholder) {
        this.authkeyholder = authkeyholder;
    }

    public String getKeyid() {
        return keyid;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }

    public String getCustomid() {
        return customid;
    }

    public void setCustomid(String customid) {
        this.customid = customid;
    }

    /**
     * Returns 1 unless setItemType changed it, so the adapter treats the object as a house row by
     * default.
     */
    @Override
    public int getItemType() {
        return this.itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here must stay in step with the Parcel constructor; authkeyholder, keyid, customid,
     * itemType and the flags are not written, and flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lockid);
        dest.writeString(houseid);
        dest.writeString(detailaddr);
        dest.writeString(housenumber);
    }

    /**
     * Joins the four parcelled fields with a double quote after each value except the last, giving
     * for example lockid : L1"houseid : H1"detailaddr : ... .
     */
    @Override
    public String toString() {
        return "lockid : " + lockid + "\"" +
                "houseid : " + houseid + "\"" +
                "detailaddr : " + detailaddr + "\"" +
                "housenumber : " + housenumber;
    }
}
