/*
 * Serializable holder for a seller product's full detail, with public fields for the prices, size,
 * author, category, video, images and a list of selectable properties. There is no parsing here,
 * so callers fill the fields directly, and the lists stay null until they are assigned.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SellerGoodsDetailEntity implements Serializable {
    /**
     * Fixed so that the serialized form stays readable; changing it makes saved instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = -2787259032021751442L;

    public int BrandId;
    public String Name;
    public String BarCode;
    public String ProviderId;
    public String LimitPrice;
    public String MarketPrice;
    public String ProdDetailInfo;
    /**
     * Numeric flag rather than a boolean.
     */
    public int IsEnquiry;
    public String Measure;
    public int AuthorId;
    public String AuthorName;
    public int CategoryId;
    public String CategoryName;
    public String MultipleName;
    public int MultipleValue;
    public String Length;
    public String Height;
    public String Width;
    /**
     * Numeric flag rather than a boolean, paired with VideoId and VodCoverImg.
     */
    public int IsHaveVideo;
    public String VideoId;
    public String VodCoverImg;
    /**
     * Serializing this object also serializes these EntityImgModel values, so that type must be
     * Serializable or writeObject throws NotSerializableException.
     */
    public EntityImgModel videoEntity;
    public ArrayList<EntityImgModel> ProductImages;

    public ArrayList<PropertiesBean> Properties;
    public String ProdId;

    /**
     * One property and its chosen value, identified by id and name, plus a selection flag. It is
     * Serializable with its own version id so that it can be serialized inside the Properties
     * list.
     */
    public static class PropertiesBean implements Serializable {
        private static final long serialVersionUID = -5015465046024687223L;

        private int PropertyId;
        private String PropertyName;
        private int PropertyValueId;
        private String PropertyValueName;

        private boolean isSelect;   //默认是false

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public int getPropertyId() {
            return PropertyId;
        }

        public void setPropertyId(int PropertyId) {
            this.PropertyId = PropertyId;
        }

        public String getPropertyName() {
            return PropertyName;
        }

        public void setPropertyName(String PropertyName) {
            this.PropertyName = PropertyName;
        }

        public int getPropertyValueId() {
            return PropertyValueId;
        }

        public void setPropertyValueId(int PropertyValueId) {
            this.PropertyValueId = PropertyValueId;
        }

        public String getPropertyValueName() {
            return PropertyValueName;
        }

        public void setPropertyValueName(String PropertyValueName) {
            this.PropertyValueName = PropertyValueName;
        }
    }

}
