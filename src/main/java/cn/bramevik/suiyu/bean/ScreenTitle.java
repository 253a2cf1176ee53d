/*
 * Pairs a type with a list of values, set once in the constructor and exposed by no getter.
 */
package cn.bramevik.suiyu.bean;

import java.util.List;

public class ScreenTitle {

    private String type;
    private List<String> value;

    public ScreenTitle(String type, List<String> value) {
        this.type = type;
        this.value = value;
    }
}
