/*
 * Serves only as a namespace for StockInfo; the outer class holds no state. StockInfo's fields are
 * public, and the constructor fills none but type and group, so the rest stay null, 0 or false
 * until they are set.
 */
package com.ixtaro.stickydemo.entitiy;

/**
 * Holder of StockInfo, the row data of the grouped goods, auction and topic lists.
 */
public class StockEntity {

    /**
     * itemType is the row's view type (1 goods, 2 group header, 3 auction, 4 topic, 5 "view all"
     * footer); stickyHeadName is the group it belongs to.
     */
    public static class StockInfo {

        /**
         * Fixed at construction and read only through the getter, so a row cannot change type
         * later.
         */
        private int itemType;
        public String stickyHeadName;

        public String id;
        public String name;
        public String thumb;
        public String nowPrice;
        public String goodsSn;
        public String specialId;
        public String videoId;
        public String videoCoverUrl;
        public String categoryName;
        public long startTime;
        public long endTime;
        public int productType;
        public int promotionType;
        public int processType;
        public int status;
        public int bidTimes;
        public int outlooks;
        public int commentCount;
        public int praiseCount;
        public int visitCount;
        public int vType;
        public boolean isAsk;
        public boolean isHaveVideo;
        public boolean isBottom;

        /**
         * Takes only type and group, so a header or footer row can be made without any goods data.
         */
        public StockInfo(int itemType, String stickyHeadName) {
            this.itemType = itemType;
            this.stickyHeadName = stickyHeadName;
        }

        public int getItemType() {
            return itemType;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getThumb() {
            return thumb;
        }

        public String getNowPrice() {
            return nowPrice;
        }
    }
}
