/*
 * Generic holder for one page of rows, where T is the row type and each of the four fields matches
 * a JSON key of the same name. A field with no matching key keeps its default, so list can be null
 * and the ints 0; check list before iterating.
 */
package com.landetia.home.core.bean;

import java.util.List;

/**
 * One page of a Czt paged query (pageNo/pageSize are sent as query parameters).
 */
public class CztPageBean<T> {

    private List<T> list;
    private int total;
    private int pageNo;
    private int pageSize;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
