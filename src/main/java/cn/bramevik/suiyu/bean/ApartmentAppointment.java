package cn.bramevik.suiyu.bean;

import java.util.List;

public class ApartmentAppointment {

    private int totalPage;
    private int totalCount;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** A booked house type: a collected type's fields plus when it was booked. */
    public static class ListBean extends ApartmentCollection.ListBean {

        private String createTime;

        public String getCreateTime() {
            return createTime;
        }
    }
}
