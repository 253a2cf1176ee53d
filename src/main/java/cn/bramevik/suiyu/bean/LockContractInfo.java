/*
 * Holds two int password values together with a house space id and name. Its toString returns the
 * name through its getter, so the object is shown by that name, or as null when the name was never
 * set.
 */
package cn.bramevik.suiyu.bean;

public class LockContractInfo {

    /**
     * Stored as int, so a value parsed from the text 012345 is held as 12345 and its leading zero
     * is lost; the same applies to normalPwd.
     */
    private int dynamicPwd;
    private int normalPwd;
    private String houseSpaceId;
    private String houseSpaceName;

    public int getDynamicPwd() {
        return dynamicPwd;
    }

    public void setDynamicPwd(int dynamicPwd) {
        this.dynamicPwd = dynamicPwd;
    }

    public int getNormalPwd() {
        return normalPwd;
    }

    public void setNormalPwd(int normalPwd) {
        this.normalPwd = normalPwd;
    }

    public String getHouseSpaceId() {
        return houseSpaceId;
    }

    public void setHouseSpaceId(String houseSpaceId) {
        this.houseSpaceId = houseSpaceId;
    }

    public String getHouseSpaceName() {
        return houseSpaceName;
    }

    public void setHouseSpaceName(String houseSpaceName) {
        this.houseSpaceName = houseSpaceName;
    }

    @Override
    public String toString() {
        return this.getHouseSpaceName();
    }
}
