/*
 * Wraps a single list of LockTypeInfo entries, which stays null until filled.
 */
package cn.bramevik.suiyu.bean;

import java.util.List;

public class LockTypeData {

    private List<LockTypeInfo> list;

    public List<LockTypeInfo> getList() {
        return list;
    }
}
