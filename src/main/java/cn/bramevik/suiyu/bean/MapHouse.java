/*
 * Models the map's house data in three levels: the overall result with its average coordinates, a
 * list of areas, and inside each area a list of blocks. Each area carries a block count, its own
 * coordinates and its blocks' average coordinates. Each block carries a name, property type,
 * lowest price and position. All coordinates are strings, so a map caller parses them before
 * placing markers.
 */
package cn.bramevik.suiyu.bean;

import java.util.List;

public class MapHouse {

    private String areaLatitudeAvg;
    private String areaLongitudeAvg;
    private List<AreaBean> areaBeanList;

    public String getAreaLatitudeAvg() {
        return areaLatitudeAvg;
    }

    public String getAreaLongitudeAvg() {
        return areaLongitudeAvg;
    }

    public List<AreaBean> getAreaBeanList() {
        return areaBeanList;
    }

    /**
     * Has the same seven fields as MapDistrict plus blockBeanList; nothing here converts between
     * the two classes.
     */
    public static class AreaBean {

        private String areaId;
        private String area;
        private int count;
        private String longitude;
        private String latitude;
        private String blockLongitudeAvg;
        private String blockLatitudeAvg;
        private List<BlockBean> blockBeanList;

        public String getAreaId() {
            return areaId;
        }

        public String getArea() {
            return area;
        }

        public int getCount() {
            return count;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getBlockLongitudeAvg() {
            return blockLongitudeAvg;
        }

        public String getBlockLatitudeAvg() {
            return blockLatitudeAvg;
        }

        public List<BlockBean> getBlockBeanList() {
            return blockBeanList;
        }

        public static class BlockBean {

            private String blockId;
            private String blockName;
            private String propertyType;
            /**
             * The block's lowest price as a whole number, returned as stored with no scaling in
             * this class.
             */
            private int minPrice;
            private String latitude;
            private String longitude;

            public String getBlockId() {
                return blockId;
            }

            public String getBlockName() {
                return blockName;
            }

            public String getPropertyType() {
                return propertyType;
            }

            public int getMinPrice() {
                return minPrice;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }
        }
    }
}
