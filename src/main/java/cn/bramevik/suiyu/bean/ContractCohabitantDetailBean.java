/*
 * Holds one list of CohabitantBean entries; the setter stores the passed list itself and the
 * getter returns that same list, not a copy.
 */
package cn.bramevik.suiyu.bean;

import java.util.List;

public class ContractCohabitantDetailBean {


    private List<CohabitantBean> followUserList;

    public List<CohabitantBean> getFollowUserList() {
        return followUserList;
    }

    public void setFollowUserList(List<CohabitantBean> followUserList) {
        this.followUserList = followUserList;
    }
}
