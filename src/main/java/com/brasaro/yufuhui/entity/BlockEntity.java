/*
 * Declares no fields at any level, so Gson parsing into these types yields empty objects whatever
 * the answer holds.
 */
package com.brasaro.yufuhui.entity;

/**
 * Gson bean of a brand block. The home brand tab only declares lists of its brand details and
 * descriptions, so only those types are here.
 */
public class BlockEntity {

    public static class DataBean {

        public static class DataListBean {

            public static class BrandDetailListBean {
            }

            public static class DescriptionsBean {
            }
        }
    }
}
