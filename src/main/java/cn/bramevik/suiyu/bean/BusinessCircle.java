/*
 * Groups the business circles of one area: the area's id and name, plus a list of circles, each
 * made of an id and a name.
 */
package cn.bramevik.suiyu.bean;

import java.util.List;

public class BusinessCircle {

    private String areaId;
    private String areaName;
    /**
     * Stays null if never filled, so check it before iterating.
     */
    private List<BusinessCircleListBean> businessCircleList;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<BusinessCircleListBean> getBusinessCircleList() {
        return businessCircleList;
    }

    public static class BusinessCircleListBean {

        private String businessCircleId;
        private String businessCircleName;

        public String getBusinessCircleId() {
            return businessCircleId;
        }

        public String getBusinessCircleName() {
            return businessCircleName;
        }
    }
}
