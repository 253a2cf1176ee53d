/*
 * Holds one page of bills: a total page count and the bill rows. Each row gives its id, the start
 * and end of its period, house info, an amount and two display texts. All of these are strings, so
 * this class does no parsing or formatting.
 */
package cn.bramevik.suiyu.bean;

import java.util.List;

public class Bill {

    private int totalPage;
    private List<BillBeanResListBean> billBeanResList;

    public int getTotalPage() {
        return totalPage;
    }

    public List<BillBeanResListBean> getBillBeanResList() {
        return billBeanResList;
    }

    public static class BillBeanResListBean {

        private String billId;
        private String billStartTime;
        private String billEndTime;
        private String houseInfo;
        /**
         * The amount is text, so any arithmetic on it needs the caller to parse it first.
         */
        private String amount;
        private String billFinanceToString;
        private String billOrderToString;

        public String getBillId() {
            return billId;
        }

        public String getBillStartTime() {
            return billStartTime;
        }

        public String getBillEndTime() {
            return billEndTime;
        }

        public String getHouseInfo() {
            return houseInfo;
        }

        public String getAmount() {
            return amount;
        }

        public String getBillFinanceToString() {
            return billFinanceToString;
        }

        public String getBillOrderToString() {
            return billOrderToString;
        }
    }
}
