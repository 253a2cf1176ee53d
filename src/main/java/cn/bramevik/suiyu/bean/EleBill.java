/*
 * Carries a month amount and a month bill as strings, plus a list of EleInfoListBean entries that
 * each hold three string fields of their own. Values are stored exactly as set. Nothing is parsed,
 * checked or computed, so numeric text stays text until a caller converts it.
 */
package cn.bramevik.suiyu.bean;

import java.util.List;

public class EleBill {

    private String monthAmount;
    private String monthBill;
    /**
     * Null until set, so callers that loop over it must check for null first.
     */
    private List<EleInfoListBean> eleInfoList;

    public String getMonthAmount() {
        return monthAmount;
    }

    public void setMonthAmount(String monthAmount) {
        this.monthAmount = monthAmount;
    }

    public String getMonthBill() {
        return monthBill;
    }

    public void setMonthBill(String monthBill) {
        this.monthBill = monthBill;
    }

    public List<EleInfoListBean> getEleInfoList() {
        return eleInfoList;
    }

    public void setEleInfoList(List<EleInfoListBean> eleInfoList) {
        this.eleInfoList = eleInfoList;
    }

    /**
     * Static nested, so entries can be created without an EleBill instance to hold them.
     */
    public static class EleInfoListBean {

        private String amountAverage;
        private String amountDay;
        private String billDate;

        public String getAmountAverage() {
            return amountAverage;
        }

        public void setAmountAverage(String amountAverage) {
            this.amountAverage = amountAverage;
        }

        public String getAmountDay() {
            return amountDay;
        }

        public void setAmountDay(String amountDay) {
            this.amountDay = amountDay;
        }

        public String getBillDate() {
            return billDate;
        }

        public void setBillDate(String billDate) {
            this.billDate = billDate;
        }
    }
}
