/*
 * Holds a response envelope (int code, boolean result, int server time) around a DataBean with
 * customer, login, promotion and product fields. Every member is a stored value with no
 * validation, and both levels are Serializable with fixed ids.
 */
package com.brasaro.yufuhui.direct;

import java.io.Serializable;

public class WinAuction implements Serializable {

    /**
     * Changing this id breaks deserializing instances written with the current value.
     */
    private static final long serialVersionUID = -6669017206054516006L;
    private int code;
    private boolean result;
    private DataBean data;
    private int servertime;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getServertime() {
        return servertime;
    }

    public void setServertime(int servertime) {
        this.servertime = servertime;
    }

    public static class DataBean implements Serializable{

        /**
         * Needed separately because serialization checks each class's id on its own.
         */
        private static final long serialVersionUID = 6116447586541377750L;
        /**
         * All ids are plain ints that default to 0 when unset, so 0 cannot be told apart from a
         * missing value.
         */
        private int CustomerId;
        /**
         * Image fields hold names as strings; nothing here turns them into paths or addresses.
         */
        private String ImageName;
        private String LoginName;
        private int PromotionId;
        private int ProdId;
        private String ProdName;
        private String ProductImageName;

        public int getCustomerId() {
            return CustomerId;
        }

        public void setCustomerId(int CustomerId) {
            this.CustomerId = CustomerId;
        }

        public String getImageName() {
            return ImageName;
        }

        public void setImageName(String ImageName) {
            this.ImageName = ImageName;
        }

        public String getLoginName() {
            return LoginName;
        }

        public void setLoginName(String LoginName) {
            this.LoginName = LoginName;
        }

        public int getPromotionId() {
            return PromotionId;
        }

        public void setPromotionId(int PromotionId) {
            this.PromotionId = PromotionId;
        }

        public int getProdId() {
            return ProdId;
        }

        public void setProdId(int ProdId) {
            this.ProdId = ProdId;
        }

        public String getProdName() {
            return ProdName;
        }

        public void setProdName(String ProdName) {
            this.ProdName = ProdName;
        }

        public String getProductImageName() {
            return ProductImageName;
        }

        public void setProductImageName(String ProductImageName) {
            this.ProductImageName = ProductImageName;
        }
    }
}
