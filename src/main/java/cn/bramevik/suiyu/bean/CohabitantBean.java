/*
 * Describes one person living under a contract: identity and contact details, certificate type and
 * number, certificate photos, in-person status and move-in time. Only inPersonStatus has a setter,
 * so it is the one field the app can change after the data arrives.
 */
package cn.bramevik.suiyu.bean;

import java.util.List;

public class CohabitantBean {

    private String contractId;
    private String userId;
    private String userName;
    private String userPhone;
    private String certType;
    private String certificateNumber;
    // photo URLs: front, back
    private List<String> addressList;
    private String inPersonStatus;
    /**
     * Stored as a long count rather than as formatted text.
     */
    private long startInTime;

    public String getContractId() {
        return contractId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getCertType() {
        return certType;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public List<String> getAddressList() {
        return addressList;
    }

    public String getInPersonStatus() {
        return inPersonStatus;
    }

    public void setInPersonStatus(String inPersonStatus) {
        this.inPersonStatus = inPersonStatus;
    }

    public long getStartInTime() {
        return startInTime;
    }
}
