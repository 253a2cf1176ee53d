/*
 * Parcelable holder for a grouping entry: an index, an index tag, a float tag and a top flag, read
 * and written through plain getters and setters. writeToParcel and the Parcel constructor must
 * keep the same field order, indexTag, floatTag, index, then top, because a Parcel is read back in
 * sequence. CREATOR rebuilds instances through that constructor.
 */
package com.pridavio.common.widget.decoration;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 城市编码
 */
public class GroupCode implements Parcelable {

    /**
     * 显示左侧的索引 ABCD...
     */
    private String index;
    /**
     * 左侧标签
     * 仅做标记作用
     * eg: 美国一般以州为单位 往往一个州有好几个州府 或 主要城市 一般英文首字母为州的标签
     */
    private String indexTag;
    /**
     * 具体标签 逻辑显示的时候 进行判断
     * eg: 省会城市 eg:杭州
     * or  州府 或 主要城市 eg：加州
     */
    private String floatTag;
    /**
     * 是否置顶显示
     */
    private boolean top;

    /**
     * Leaves every string null and top false until the setters are called.
     */
    public GroupCode() {
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getIndexTag() {
        return indexTag;
    }

    public void setIndexTag(String indexTag) {
        this.indexTag = indexTag;
    }

    public String getFloatTag() {
        return floatTag;
    }

    public void setFloatTag(String floatTag) {
        this.floatTag = floatTag;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.indexTag);
        dest.writeString(this.floatTag);
        dest.writeString(this.index);
        // The boolean travels as byte 1 or 0; reading back treats any non-zero byte as true.
        dest.writeByte(this.top ? (byte) 1 : (byte) 0);
    }


    protected GroupCode(Parcel in) {
        this.indexTag = in.readString();
        this.floatTag = in.readString();
        this.index = in.readString();
        this.top = in.readByte() != 0;
    }

    public static final Creator<GroupCode> CREATOR = new Creator<GroupCode>() {
        @Override
        public GroupCode createFromParcel(Parcel source) {
            return new GroupCode(source);
        }

        @Override
        public GroupCode[] newArray(int size) {
            // Gives an array of nulls of the requested size for the Parcelable framework to fill.
            return new GroupCode[size];
        }
    };
}
