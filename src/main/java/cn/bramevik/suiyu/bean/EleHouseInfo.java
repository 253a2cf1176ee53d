/*
 * Stores seven string fields about one house, among them a price, two time bounds and an address.
 * The accessors neither validate nor convert anything. The only behaviour beyond storage is
 * toString, which lets an instance be shown by its address alone wherever its string form is used.
 */
package cn.bramevik.suiyu.bean;

public class EleHouseInfo {


    private String beginTime;
    private String elePrice;
    private String endTime;
    private String houseId;
    private String houseName;
    private String keywordAddress;
    private String smartEle;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getElePrice() {
        return elePrice;
    }

    public void setElePrice(String elePrice) {
        this.elePrice = elePrice;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getKeywordAddress() {
        return keywordAddress;
    }

    public void setKeywordAddress(String keywordAddress) {
        this.keywordAddress = keywordAddress;
    }

    public String getSmartEle() {
        return smartEle;
    }

    public void setSmartEle(String smartEle) {
        this.smartEle = smartEle;
    }


    /**
     * Returns keywordAddress unchanged, so the result is null when that field was never set. It is
     * not the word "null", and no other field is used in its place.
     */
    @Override
    public String toString() {
        return keywordAddress;
    }
}
