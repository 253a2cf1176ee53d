/*
 * Wraps a single area name string, read through getArea.
 */
package cn.bramevik.suiyu.bean;

public class Area {

    private String area;

    public String getArea() {
        return area;
    }
}
