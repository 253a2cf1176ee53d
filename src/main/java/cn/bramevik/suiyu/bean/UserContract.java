/*
 * Describes one of the user's contracts: its id, start and end, house name, rent, deposit and two
 * status fields. Every value is a string, so dates and money are shown as received. contractStatus
 * and enumContractStatus are separate fields, each read through its own getter.
 */
package cn.bramevik.suiyu.bean;

public class UserContract {

    private String contractId;
    private String startTime;
    private String endTime;
    private String houseSpaceName;
    private String rental;
    private String deposit;
    private String contractStatus;
    private String enumContractStatus;

    public String getContractId() {
        return contractId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getHouseSpaceName() {
        return houseSpaceName;
    }

    public String getRental() {
        return rental;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getContractStatus() {
        return contractStatus;
    }

    public String getEnumContractStatus() {
        return enumContractStatus;
    }
}
