/*
 * Maps the home brand navigation answer: data.BrandNavigationJson lists the tabs, and each tab may
 * carry SubBrandsModel, its sub-brand chips. Both levels also keep a select flag. Tabs only expose
 * it for reading, while chips can be toggled through setSelect, so the chosen chip is tracked on
 * the objects themselves.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Gson bean of the home brand navigation (GetBrandNavigationJsonRequest): one tab per brand, with
 * flags (1 = yes) for its banner, filter drawer, recommendations and sub-brand chips.
 * A tab item travels to its HomeIndexChildFragment through a Bundle, so it is Serializable.
 */
public class HomeBrand {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<BrandNavigationJsonBean> BrandNavigationJson;

        public List<BrandNavigationJsonBean> getBrandNavigationJson() {
            return BrandNavigationJson;
        }

        /**
         * The nested chip type also implements Serializable; without that, serializing a tab that
         * holds chips would throw NotSerializableException.
         */
        public static class BrandNavigationJsonBean implements Serializable {

            private String Name;
            /**
             * A check on any of these four flags has to compare with 1, since Java will not use an
             * int as a condition, and any other value, 0 included, reads as no.
             */
            private int IsShowBanner;
            private int IsHaveFilter;
            private int IsRecommend;
            private int IsHaveSubBrand;
            private List<SubBrandsModelBean> SubBrandsModel;
            private boolean select;

            public String getName() {
                return Name;
            }

            public int getIsShowBanner() {
                return IsShowBanner;
            }

            public int getIsHaveFilter() {
                return IsHaveFilter;
            }

            public int getIsRecommend() {
                return IsRecommend;
            }

            public int getIsHaveSubBrand() {
                return IsHaveSubBrand;
            }

            public List<SubBrandsModelBean> getSubBrandsModel() {
                return SubBrandsModel;
            }

            public boolean isSelect() {
                return select;
            }

            public static class SubBrandsModelBean implements Serializable {

                private String Name;
                private int NavigationType;
                /**
                 * setSelect changes only this chip, so a caller choosing one chip has to clear the
                 * others itself.
                 */
                private boolean select;

                public String getName() {
                    return Name;
                }

                public int getNavigationType() {
                    return NavigationType;
                }

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }
            }
        }
    }
}
