/*
 * Holds a lease record: ids for the lease, unit and house space, status strings, two long time
 * values, bank and payee details, and a throw amount, memo, type and reason. It also holds a
 * poundage value and a list of staged fee entries. Every member is a plain field with a getter and
 * setter, and no method derives one field from another. Any consistency between fields, such as
 * the total throw amount against the staged fee amounts, therefore rests with callers.
 */
package cn.bramevik.suiyu.bean;

import java.util.List;

public class Lease {


    /**
     * The time fields are longs that default to 0. The class does not fix their unit, so compare
     * them only with values from the same source.
     */
    private long actualOutTime;
    /**
     * The three bank fields are separate strings with no format checks.
     */
    private String bankAccount;
    private String bankBranch;
    private String bankType;
    /**
     * Two forms of the child status are kept, this one and leaseChildStatus; setting one leaves
     * the other unchanged.
     */
    private String enumLeaseChildStatus;
    /**
     * Nothing relates this value to actualOutTime: either may be set without the other, and
     * neither is checked to come before the other.
     */
    private long expiredOutTime;
    private String houseSpaceId;
    private String leaseChangeLoginUserName;
    private String leaseChangeLoginUserPhone;
    private String leaseChildStatus;
    private String leaseId;
    private String leaseStatus;
    private String throwMemo;
    /**
     * Amounts here and in the fee entries are strings and must be parsed before they can be added.
     * For example, "100.00" + "20.50" joins the text into "100.0020.50" instead of adding the
     * values to 120.50.
     */
    private String totalThrowAmount;
    private String unitId;
    /**
     * Null until set, and stored by reference, so later edits to the passed list show through the
     * getter.
     */
    private List<CisStagingFeeResListBean> cisStagingFeeResList;
    private String poundage;
    private String payeeName;
    private String throwType;
    private String throwReason;

    public String getPoundage() {
        return poundage;
    }

    public void setPoundage(String poundage) {
        this.poundage = poundage;
    }

    public String getThrowType() {
        return throwType;
    }

    public void setThrowType(String throwType) {
        this.throwType = throwType;
    }

    public String getThrowReason() {
        return throwReason;
    }

    public void setThrowReason(String throwReason) {
        this.throwReason = throwReason;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getHouseSpaceId() {
        return houseSpaceId;
    }

    public void setHouseSpaceId(String houseSpaceId) {
        this.houseSpaceId = houseSpaceId;
    }

    public long getActualOutTime() {
        return actualOutTime;
    }

    public void setActualOutTime(long actualOutTime) {
        this.actualOutTime = actualOutTime;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getEnumLeaseChildStatus() {
        return enumLeaseChildStatus;
    }

    public void setEnumLeaseChildStatus(String enumLeaseChildStatus) {
        this.enumLeaseChildStatus = enumLeaseChildStatus;
    }

    public long getExpiredOutTime() {
        return expiredOutTime;
    }

    public void setExpiredOutTime(long expiredOutTime) {
        this.expiredOutTime = expiredOutTime;
    }

    public String getLeaseChangeLoginUserName() {
        return leaseChangeLoginUserName;
    }

    public void setLeaseChangeLoginUserName(String leaseChangeLoginUserName) {
        this.leaseChangeLoginUserName = leaseChangeLoginUserName;
    }

    public String getLeaseChangeLoginUserPhone() {
        return leaseChangeLoginUserPhone;
    }

    public void setLeaseChangeLoginUserPhone(String leaseChangeLoginUserPhone) {
        this.leaseChangeLoginUserPhone = leaseChangeLoginUserPhone;
    }

    public String getLeaseChildStatus() {
        return leaseChildStatus;
    }

    public void setLeaseChildStatus(String leaseChildStatus) {
        this.leaseChildStatus = leaseChildStatus;
    }

    public String getLeaseId() {
        return leaseId;
    }

    public void setLeaseId(String leaseId) {
        this.leaseId = leaseId;
    }

    public String getLeaseStatus() {
        return leaseStatus;
    }

    public void setLeaseStatus(String leaseStatus) {
        this.leaseStatus = leaseStatus;
    }

    public String getThrowMemo() {
        return throwMemo;
    }

    public void setThrowMemo(String throwMemo) {
        this.throwMemo = throwMemo;
    }

    public String getTotalThrowAmount() {
        return totalThrowAmount;
    }

    public void setTotalThrowAmount(String totalThrowAmount) {
        this.totalThrowAmount = totalThrowAmount;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public List<CisStagingFeeResListBean> getCisStagingFeeResList() {
        return cisStagingFeeResList;
    }

    public void setCisStagingFeeResList(List<CisStagingFeeResListBean> cisStagingFeeResList) {
        this.cisStagingFeeResList = cisStagingFeeResList;
    }

    /**
     * Static nested; each entry of cisStagingFeeResList pairs an amount with a chargType, both
     * kept as raw strings.
     */
    public static class CisStagingFeeResListBean {

        private String amount;
        private String chargType;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getChargType() {
            return chargType;
        }

        public void setChargType(String chargType) {
            this.chargType = chargType;
        }


    }

}
