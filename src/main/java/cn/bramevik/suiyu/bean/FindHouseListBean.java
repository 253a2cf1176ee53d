/*
 * Holds a house search result: the total match count and one list of HouseListBean rows.
 */
package cn.bramevik.suiyu.bean;

import java.util.List;

public class FindHouseListBean {

    private int totalCount;
    private List<HouseListBean> list;

    public int getTotalCount() {
        return totalCount;
    }

    public List<HouseListBean> getList() {
        return list;
    }
}
