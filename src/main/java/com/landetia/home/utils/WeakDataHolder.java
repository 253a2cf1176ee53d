/*
 * A process-wide singleton that maps string ids to weak references, so one screen can hand an
 * object to another without keeping it alive.
 */
package com.landetia.home.utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面间传递大数据：只保存弱引用，取到的可能是 null
 */
public class WeakDataHolder {

    private static final WeakDataHolder INSTANCE = new WeakDataHolder();

    private final Map<String, WeakReference<Object>> map = new HashMap<>();

    public static WeakDataHolder getInstance() {
        return INSTANCE;
    }

    public void saveData(String id, Object object) {
        // A repeated id replaces the earlier entry. Entries are never removed; only the objects
        // they point to can be collected.
        map.put(id, new WeakReference<>(object));
    }

    public Object getData(String id) {
        WeakReference<Object> reference = map.get(id);
        // Returns null both for an unknown id and for an object that has already been
        // garbage-collected.
        return reference == null ? null : reference.get();
    }
}
