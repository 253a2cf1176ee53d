/*
 * Models the house row for a person being assisted, with manager and phone details, first, last
 * and expanded display flags, and a list of house id and lock id pairs. The list is created
 * lazily, so getHouses and addHouse both work even on an object from the single-argument
 * constructor, which leaves the list null. The object is Serializable, and its text watcher is
 * transient, so serialization drops the watcher.
 */
package com.landetia.home.core.bean.aikey;

import android.text.TextWatcher;

import com.chad.library1.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 被协助的人的房屋列表
 */

public class AssistantedHouse implements Serializable, MultiItemEntity {
    /**
     * 1 房屋
     */
    private int itemType = 1;

    /**
     * phone:  授权人的手机
     */

    private String detailaddr;
    private String houseid;
    private String lockid;
    private String housenumber;
    private String manageraccount;
    private String managername;
    private String phone;

    /**
     * 判定location是第一个  是默认状态
     */
    private boolean isFirst = false;
    /**
     * 判定location是最后一个
     */
    private boolean isEnd = false;
    /**
     * 判定组是否展开
     */
    public boolean isExpend = false;


    /**
     * Null after the itemType-only constructor and an empty list after the four-argument one;
     * reach it through getHouses or addHouse rather than directly.
     */
    private List<House> houses;

    /**
     * 监听item特别是按钮的文字改变
     */
    public transient TextWatcher textWatcher;

    /**
     * Sets only the row type; every string field and the house list stay null.
     */
    public AssistantedHouse(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Fixes the row type to 1 and starts an empty house list.
     */
    public AssistantedHouse(String detailaddr, String houseid, String lockid, String housenumber) {
        this.detailaddr = detailaddr;
        this.houseid = houseid;
        this.lockid = lockid;
        this.housenumber = housenumber;
        itemType = 1;
        houses = new ArrayList<>();
    }

    public String getDetailaddr() {
        return detailaddr;
    }

    public void setDetailaddr(String detailaddr) {
        this.detailaddr = detailaddr;
    }

    public String getHouseid() {
        return houseid;
    }

    public void setHouseid(String houseid) {
        this.houseid = houseid;
    }

    public String getLockid() {
        return lockid;
    }

    public void setLockid(String lockid) {
        this.lockid = lockid;
    }

    public String getHousenumber() {
        return housenumber;
    }

    public void setHousenumber(String housenumber) {
        this.housenumber = housenumber;
    }

    public String getManageraccount() {
        return manageraccount;
    }

    public void setManageraccount(String manageraccount) {
        this.manageraccount = manageraccount;
    }

    public String getManagername() {
        return managername;
    }

    public void setManagername(String managername) {
        this.managername = managername;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Creates and keeps an empty list on the first call if none exists, so it never returns null
     * and callers may add to the returned list directly.
     */
    public List<House> getHouses() {
        if (houses == null)
            houses = new ArrayList<>();
        return houses;
    }

    /**
     * Appends a new pair on each call without checking for duplicates, so adding the same ids
     * twice yields two entries.
     */
    public void addHouse(String houseid, String lockid) {
        House house = new House();
        house.houseid = houseid;
        house.lockid = lockid;
        if (houses == null)
            houses = new ArrayList<>();
        houses.add(house);
    }

    /**
     * A bare holder for one house id and lock id pair, with public fields and no accessors.
     */
    public static class House {
        public String houseid;
        public String lockid;
    }
}
