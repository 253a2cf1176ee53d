/*
 * Holds one contract's details as plain data: identifiers, amounts, dates and type codes kept as
 * strings, plus a list of charge entries of the nested ChargLogBeanListBean type. Every method
 * only reads or stores one field, with no parsing or validation, so anything numeric must be
 * parsed by the caller. Several values come in pairs, such as payCycle and enumPayCycle, and the
 * class keeps both without relating them.
 */
package cn.bramevik.suiyu.bean;

import java.util.List;

public class UserContractDetail {

    private String contractId;
    private String contractNumber;
    private String contractSignType;
    /**
     * Deposit, firstCreditAmount and rental are Strings, not numbers, so any sum or comparison
     * first needs parsing and has to handle null or non-numeric text.
     */
    private String deposit;
    /**
     * endTime and startTime are Strings, unlike the long times in RepairDetail, so the class
     * itself gives no time ordering; any comparison depends on the text format they carry.
     */
    private String endTime;
    private String leaseId;
    private String enumContractSignType;
    /**
     * Stored alongside payCycle; setting one never updates the other, so code that changes one
     * leaves the other as it was.
     */
    private String enumPayCycle;
    private String firstCreditAmount;
    private String houseSpaceName;
    private String payCycle;
    private String rental;
    private String startTime;
    private String storageType;
    private String enumStorageType;
    /**
     * Null until setChargLogBeanList is called; the reference passed in is kept as is, not copied.
     */
    private List<ChargLogBeanListBean> chargLogBeanList;
    /**
     * Separate from contractSignType and enumContractSignType; this class does not link the three.
     */
    private String signType;
    private String contractPdf;
    private String contractStatus;
    /**
     * Paired with contractStatus in the same way as the other enum-prefixed fields: two
     * independent strings.
     */
    private String enumContractStatus;

    public String getEnumContractStatus() {
        return enumContractStatus;
    }

    public void setEnumContractStatus(String enumContractStatus) {
        this.enumContractStatus = enumContractStatus;
    }

    public String getContractStatus() {
        return contractStatus;
    }

    public void setContractStatus(String contractStatus) {
        this.contractStatus = contractStatus;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public String getContractPdf() {
        return contractPdf;
    }

    public void setContractPdf(String contractPdf) {
        this.contractPdf = contractPdf;
    }

    public String getContractSignType() {
        return contractSignType;
    }

    public void setContractSignType(String contractSignType) {
        this.contractSignType = contractSignType;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLeaseId() {
        return leaseId;
    }

    public void setLeaseId(String leaseId) {
        this.leaseId = leaseId;
    }

    public String getEnumContractSignType() {
        return enumContractSignType;
    }

    public void setEnumContractSignType(String enumContractSignType) {
        this.enumContractSignType = enumContractSignType;
    }

    public String getEnumPayCycle() {
        return enumPayCycle;
    }

    public void setEnumPayCycle(String enumPayCycle) {
        this.enumPayCycle = enumPayCycle;
    }

    public String getFirstCreditAmount() {
        return firstCreditAmount;
    }

    public void setFirstCreditAmount(String firstCreditAmount) {
        this.firstCreditAmount = firstCreditAmount;
    }

    public String getHouseSpaceName() {
        return houseSpaceName;
    }

    public void setHouseSpaceName(String houseSpaceName) {
        this.houseSpaceName = houseSpaceName;
    }

    public String getPayCycle() {
        return payCycle;
    }

    public void setPayCycle(String payCycle) {
        this.payCycle = payCycle;
    }

    public String getRental() {
        return rental;
    }

    public void setRental(String rental) {
        this.rental = rental;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStorageType() {
        return storageType;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public String getEnumStorageType() {
        return enumStorageType;
    }

    public void setEnumStorageType(String enumStorageType) {
        this.enumStorageType = enumStorageType;
    }

    public List<ChargLogBeanListBean> getChargLogBeanList() {
        return chargLogBeanList;
    }

    public void setChargLogBeanList(List<ChargLogBeanListBean> chargLogBeanList) {
        this.chargLogBeanList = chargLogBeanList;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    /**
     * One charge entry, static so it needs no outer instance. Its enumPayCycle and payCycle are
     * separate from the outer class's fields of the same names, and nothing here copies values
     * between the two levels.
     */
    public static class ChargLogBeanListBean {

        private String enumPayCycle;
        private String enumPayPurposeType;
        /**
         * Kept as a String like the outer amounts, so it needs parsing before any arithmetic.
         */
        private String initialAmount;
        private String payCycle;
        private String payPurposeType;

        public String getEnumPayCycle() {
            return enumPayCycle;
        }

        public void setEnumPayCycle(String enumPayCycle) {
            this.enumPayCycle = enumPayCycle;
        }

        public String getEnumPayPurposeType() {
            return enumPayPurposeType;
        }

        public void setEnumPayPurposeType(String enumPayPurposeType) {
            this.enumPayPurposeType = enumPayPurposeType;
        }

        public String getInitialAmount() {
            return initialAmount;
        }

        public void setInitialAmount(String initialAmount) {
            this.initialAmount = initialAmount;
        }

        public String getPayCycle() {
            return payCycle;
        }

        public void setPayCycle(String payCycle) {
            this.payCycle = payCycle;
        }

        public String getPayPurposeType() {
            return payPurposeType;
        }

        public void setPayPurposeType(String payPurposeType) {
            this.payPurposeType = payPurposeType;
        }
    }
}
