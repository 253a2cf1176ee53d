/*
 * Carries one house record between Android components through the Parcelable mechanism.
 * writeToParcel flattens the twelve fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. The getters and setters only read or store
 * single fields, and toString returns the keyword address alone.
 */
package cn.bramevik.suiyu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RepairHouse implements Parcelable {

    /**
     * The only int field; it is written and read with writeInt and readInt, all the others with
     * writeString and readString.
     */
    private int blockId;
    private String blockName;
    private String houseSpaceId;
    private String houseSpaceManagerId;
    private String houseSpaceName;
    private String housekeeperId;
    private String keywordAddress;
    private String propertyType;
    private String tenantId;
    private String tenantName;
    private String zone;
    private String zoneId;

    /**
     * Reads fields in exactly the order writeToParcel writes them: the int first, then eleven
     * strings. Parcel data carries no field names, so reordering, adding or removing a field on
     * one side but not the other shifts every later value into the wrong field.
     */
    protected RepairHouse(Parcel in) {
        blockId = in.readInt();
        blockName = in.readString();
        houseSpaceId = in.readString();
        houseSpaceManagerId = in.readString();
        houseSpaceName = in.readString();
        housekeeperId = in.readString();
        keywordAddress = in.readString();
        propertyType = in.readString();
        tenantId = in.readString();
        tenantName = in.readString();
        zone = in.readString();
        zoneId = in.readString();
    }

    /**
     * Framework hook that rebuilds instances from a Parcel; newArray only allocates an array of
     * the given size whose slots are all null.
     */
    public static final Creator<RepairHouse> CREATOR = new Creator<RepairHouse>() {
        @Override
        public RepairHouse createFromParcel(Parcel in) {
            return new RepairHouse(in);
        }

        @Override
        public RepairHouse[] newArray(int size) {
            return new RepairHouse[size];
        }
    };

    public int getBlockId() {
        return blockId;
    }

    public void setBlockId(int blockId) {
        this.blockId = blockId;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getHouseSpaceId() {
        return houseSpaceId;
    }

    public void setHouseSpaceId(String houseSpaceId) {
        this.houseSpaceId = houseSpaceId;
    }

    public String getHouseSpaceManagerId() {
        return houseSpaceManagerId;
    }

    public void setHouseSpaceManagerId(String houseSpaceManagerId) {
        this.houseSpaceManagerId = houseSpaceManagerId;
    }

    public String getHouseSpaceName() {
        return houseSpaceName;
    }

    public void setHouseSpaceName(String houseSpaceName) {
        this.houseSpaceName = houseSpaceName;
    }

    public String getHousekeeperId() {
        return housekeeperId;
    }

    public void setHousekeeperId(String housekeeperId) {
        this.housekeeperId = housekeeperId;
    }

    public String getKeywordAddress() {
        return keywordAddress;
    }

    public void setKeywordAddress(String keywordAddress) {
        this.keywordAddress = keywordAddress;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(blockId);
        dest.writeString(blockName);
        dest.writeString(houseSpaceId);
        dest.writeString(houseSpaceManagerId);
        dest.writeString(houseSpaceName);
        dest.writeString(housekeeperId);
        dest.writeString(keywordAddress);
        dest.writeString(propertyType);
        dest.writeString(tenantId);
        dest.writeString(tenantName);
        dest.writeString(zone);
        dest.writeString(zoneId);
    }

    @Override
    public String toString() {
        return getKeywordAddress();
    }
}
