/*
 * A repair category tree: each node has a label, a value, a message flag and child nodes of the
 * same type.
 */
package cn.bramevik.suiyu.bean;

import java.util.List;

public class RepairTree {

    private String label;
    private String value;
    // sent back as mtIsMessage by addRepair
    private boolean message;
    private List<RepairTree> children;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public boolean isMessage() {
        return message;
    }

    public List<RepairTree> getChildren() {
        return children;
    }

    /**
     * Returns the label, so any widget that displays toString shows it; a null label gives null.
     */
    @Override
    public String toString() {
        return label;
    }
}
