/*
 * Holds a paged brand listing as a response envelope around a DataEntity of paging totals and a
 * list of brands. Each brand has an id, name, logo, a list of categories and a list of properties,
 * and each property has its own list of values. The classes form a tree of static nested holders
 * with private fields reached through getters. None of them validates input, and every list getter
 * returns the stored list itself, or null if it was never set.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 经典品牌
 */
@SuppressWarnings("all")
public class BrandAll implements Serializable {

    /**
     * No serialVersionUID is declared anywhere in this tree, so the runtime derives one for each
     * class from its structure. Any field change makes earlier serialized copies unreadable.
     */
    private int code;
    private boolean result;
    private DataEntity data;
    private int servertime;

    public void setCode(int code) {
        this.code = code;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setServertime(int servertime) {
        this.servertime = servertime;
    }

    public int getCode() {
        return code;
    }

    public boolean isResult() {
        return result;
    }

    public DataEntity getData() {
        return data;
    }

    public int getServertime() {
        return servertime;
    }

    public static class DataEntity implements Serializable {

        /**
         * The paging totals are stored as given, and TotalPage is not derived from TotalRecords
         * and PageSize. For 45 records at 10 per page, TotalPage holds 5 only if it was set to 5.
         */
        private int TotalRecords;
        private int PageSize;
        private int TotalPage;
        private int Status;
        private int ResponseDate;
        private List<DataListEntity> DataList;

        public void setTotalRecords(int TotalRecords) {
            this.TotalRecords = TotalRecords;
        }

        public void setPageSize(int PageSize) {
            this.PageSize = PageSize;
        }

        public void setTotalPage(int TotalPage) {
            this.TotalPage = TotalPage;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public void setResponseDate(int ResponseDate) {
            this.ResponseDate = ResponseDate;
        }

        public void setDataList(List<DataListEntity> DataList) {
            this.DataList = DataList;
        }

        public int getTotalRecords() {
            return TotalRecords;
        }

        public int getPageSize() {
            return PageSize;
        }

        public int getTotalPage() {
            return TotalPage;
        }

        public int getStatus() {
            return Status;
        }

        public int getResponseDate() {
            return ResponseDate;
        }

        public List<DataListEntity> getDataList() {
            return DataList;
        }

        public static class DataListEntity implements Serializable {

            /**
             * BrandId is the only int identifier a brand carries; Name and Logo are Strings held
             * as given.
             */
            private int BrandId;
            private String Name;
            private String Logo;
            /**
             * Both lists are null until set, so code walking a brand must check them before
             * iterating.
             */
            private List<CategoryListEntity> categoryList;
            private List<PropertiesListEntity> propertiesList;

            public void setBrandId(int BrandId) {
                this.BrandId = BrandId;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public void setLogo(String Logo) {
                this.Logo = Logo;
            }

            public void setCategoryList(List<CategoryListEntity> categoryList) {
                this.categoryList = categoryList;
            }

            public void setPropertiesList(List<PropertiesListEntity> propertiesList) {
                this.propertiesList = propertiesList;
            }

            public int getBrandId() {
                return BrandId;
            }

            public String getName() {
                return Name;
            }

            public String getLogo() {
                return Logo;
            }

            public List<CategoryListEntity> getCategoryList() {
                return categoryList;
            }

            public List<PropertiesListEntity> getPropertiesList() {
                return propertiesList;
            }

            /**
             * These are static nested classes, so each can be created and serialized without an
             * outer instance. Serializing a whole brand succeeds only if every list object in the
             * tree is serializable, including the elements of the untyped childrensCategoryList.
             */
            public static class CategoryListEntity implements Serializable {

                private int CategoryId;
                private String CategoryName;
                private String ImageName;
                /**
                 * Declared as List<?>, so elements come back as Object and must be cast. Nothing
                 * fixes their type, and the compiler can't check the cast.
                 */
                private List<?> childrensCategoryList;

                public void setCategoryId(int CategoryId) {
                    this.CategoryId = CategoryId;
                }

                public void setCategoryName(String CategoryName) {
                    this.CategoryName = CategoryName;
                }

                public void setImageName(String ImageName) {
                    this.ImageName = ImageName;
                }

                public void setChildrensCategoryList(List<?> childrensCategoryList) {
                    this.childrensCategoryList = childrensCategoryList;
                }

                public int getCategoryId() {
                    return CategoryId;
                }

                public String getCategoryName() {
                    return CategoryName;
                }

                public String getImageName() {
                    return ImageName;
                }

                public List<?> getChildrensCategoryList() {
                    return childrensCategoryList;
                }
            }

            public static class PropertiesListEntity implements Serializable {

                private int PropertyId;
                private String PropertyName;
                /**
                 * The value list is null until set and is empty only if an empty list was set.
                 */
                private List<PropertiesValuesEntity> propertiesValues;

                public void setPropertyId(int PropertyId) {
                    this.PropertyId = PropertyId;
                }

                public void setPropertyName(String PropertyName) {
                    this.PropertyName = PropertyName;
                }

                public void setPropertiesValues(List<PropertiesValuesEntity> propertiesValues) {
                    this.propertiesValues = propertiesValues;
                }

                public int getPropertyId() {
                    return PropertyId;
                }

                public String getPropertyName() {
                    return PropertyName;
                }

                public List<PropertiesValuesEntity> getPropertiesValues() {
                    return propertiesValues;
                }

                public static class PropertiesValuesEntity implements Serializable {

                    /**
                     * This repeats the owning property's id, and nothing checks that it matches
                     * PropertiesListEntity.PropertyId. A value can therefore carry an id different
                     * from the property that holds it.
                     */
                    private int PropertyId;
                    private int PropertyValueId;
                    private String PropertyValueName;
                    /**
                     * Like Logo and ImageName above, this is a plain String with no path or prefix
                     * applied here.
                     */
                    private String PropertyValueImageName;

                    public void setPropertyId(int PropertyId) {
                        this.PropertyId = PropertyId;
                    }

                    public void setPropertyValueId(int PropertyValueId) {
                        this.PropertyValueId = PropertyValueId;
                    }

                    public void setPropertyValueName(String PropertyValueName) {
                        this.PropertyValueName = PropertyValueName;
                    }

                    public void setPropertyValueImageName(String PropertyValueImageName) {
                        this.PropertyValueImageName = PropertyValueImageName;
                    }

                    public int getPropertyId() {
                        return PropertyId;
                    }

                    public int getPropertyValueId() {
                        return PropertyValueId;
                    }

                    public String getPropertyValueName() {
                        return PropertyValueName;
                    }

                    public String getPropertyValueImageName() {
                        return PropertyValueImageName;
                    }
                }
            }
        }
    }
}
