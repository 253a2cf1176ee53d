/*
 * A titled group of filter options. Each option is a display name paired with the value it stands
 * for, and both are strings.
 */
package cn.bramevik.suiyu.bean;

import java.util.List;

public class Filter {

    private String title;
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
