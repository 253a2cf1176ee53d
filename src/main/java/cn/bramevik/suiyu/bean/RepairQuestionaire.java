/*
 * An id and name pair. setIdAndName is the only writer and sets both together, so one never
 * changes without the other.
 */
package cn.bramevik.suiyu.bean;

public class RepairQuestionaire {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setIdAndName(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
