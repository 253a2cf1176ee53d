/*
 * A titled group of map filter options. showType tells which kind of group it is, and each option
 * can carry a value, a type and a numeric start and end range.
 */
package cn.bramevik.suiyu.bean;

import java.util.List;

public class MapFilter {

    private String title;
    // area, properType, screenTitles or rentRange
    private String showType;
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public String getShowType() {
        return showType;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String name;
        private String value;
        private String type;
        private double start;
        private double end;

        /**
         * Sets only the name: value and type stay null and start and end stay 0.0, so new
         * ListBean("Any") has an empty range.
         */
        public ListBean(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public String getType() {
            return type;
        }

        public double getStart() {
            return start;
        }

        public double getEnd() {
            return end;
        }
    }
}
