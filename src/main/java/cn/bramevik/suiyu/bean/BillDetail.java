/*
 * Carries the full detail of one bill: order number and its display text, finance text, amount,
 * due time, house, renter, billing period, payment channel and payment time. Every field is a
 * string with only a getter, so values are shown exactly as received.
 */
package cn.bramevik.suiyu.bean;

public class BillDetail {

    private String billOrder;
    private String billOrderToString;
    private String billFinanceToString;
    /**
     * Stored as text, not a number; the class does no parsing or scaling of it.
     */
    private String amount;
    private String billShouldPayTime;
    private String houseInfo;
    private String renter;
    private String billStartTime;
    private String billEndTime;
    private String payChannelToString;
    private String billPayTime;

    public String getBillOrder() {
        return billOrder;
    }

    public String getBillOrderToString() {
        return billOrderToString;
    }

    public String getBillFinanceToString() {
        return billFinanceToString;
    }

    public String getAmount() {
        return amount;
    }

    public String getBillShouldPayTime() {
        return billShouldPayTime;
    }

    public String getHouseInfo() {
        return houseInfo;
    }

    public String getRenter() {
        return renter;
    }

    public String getBillStartTime() {
        return billStartTime;
    }

    public String getBillEndTime() {
        return billEndTime;
    }

    public String getPayChannelToString() {
        return payChannelToString;
    }

    public String getBillPayTime() {
        return billPayTime;
    }
}
