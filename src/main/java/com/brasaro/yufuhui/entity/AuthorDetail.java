/*
 * Holds one author's detail response. An envelope with a status code, success flag and server time
 * wraps a DataBean carrying the author's ids, name, image names, birthday, gender and type ints,
 * text fields, video fields and a list of PrizeExperienceListBean entries. Each class declares a
 * fixed serialVersionUID, so serialized copies stay readable when fields are added compatibly.
 * Every getter returns the stored value unchanged.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;
import java.util.List;

public class AuthorDetail implements Serializable {
    /**
     * Keep this value unless a change is incompatible. Altering it makes every earlier serialized
     * AuthorDetail fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 6577609006892830755L;

    private int code;
    private DataBean data;
    private boolean result;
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

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1059567710074214499L;

        private int AuthorId;
        private int ProviderId;
        /**
         * ImageName, CertificateImage, WarrentImage and VodCoverImg are plain Strings, stored
         * without any prefix being added.
         */
        private String ImageName;
        private String AuthorName;
        /**
         * Birthday and the ids are ints while PrizeTime below is a long, so a value above
         * 2147483647 fits PrizeTime but not these fields.
         */
        private int Birthday;
        /**
         * Gender and AuthorType are ints. AuthorTypeName is a separate String, and nothing here
         * keeps it matching AuthorType.
         */
        private int Gender;
        private int AuthorType;
        private String AuthorTypeName;
        private String CertificateImage;
        private String WarrentImage;
        private String Brief;
        private String Description;
        private String VodCoverImg;
        /**
         * The getter for this field is named isIsHaveVideo, so JavaBeans introspection reports the
         * property as isHaveVideo rather than IsHaveVideo.
         */
        private boolean IsHaveVideo;
        /**
         * VideoId is not checked against IsHaveVideo, so either can be set without the other.
         */
        private String VideoId;
        private String NewestPrizeDescribe;
        /**
         * The list is returned as the same object that was set, so changes a caller makes to it
         * show in this bean. It is null until set.
         */
        private List<PrizeExperienceListBean> PrizeExperienceList;

        public int getAuthorId() {
            return AuthorId;
        }

        public void setAuthorId(int AuthorId) {
            this.AuthorId = AuthorId;
        }

        public int getProviderId() {
            return ProviderId;
        }

        public void setProviderId(int ProviderId) {
            this.ProviderId = ProviderId;
        }

        public String getImageName() {
            return ImageName;
        }

        public void setImageName(String ImageName) {
            this.ImageName = ImageName;
        }

        public String getAuthorName() {
            return AuthorName;
        }

        public void setAuthorName(String AuthorName) {
            this.AuthorName = AuthorName;
        }

        public int getBirthday() {
            return Birthday;
        }

        public void setBirthday(int Birthday) {
            this.Birthday = Birthday;
        }

        public int getGender() {
            return Gender;
        }

        public void setGender(int Gender) {
            this.Gender = Gender;
        }

        public int getAuthorType() {
            return AuthorType;
        }

        public void setAuthorType(int AuthorType) {
            this.AuthorType = AuthorType;
        }

        public String getAuthorTypeName() {
            return AuthorTypeName;
        }

        public void setAuthorTypeName(String AuthorTypeName) {
            this.AuthorTypeName = AuthorTypeName;
        }

        public String getCertificateImage() {
            return CertificateImage;
        }

        public void setCertificateImage(String CertificateImage) {
            this.CertificateImage = CertificateImage;
        }

        public String getWarrentImage() {
            return WarrentImage;
        }

        public void setWarrentImage(String WarrentImage) {
            this.WarrentImage = WarrentImage;
        }

        public String getBrief() {
            return Brief;
        }

        public void setBrief(String Brief) {
            this.Brief = Brief;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getVodCoverImg() {
            return VodCoverImg;
        }

        public void setVodCoverImg(String VodCoverImg) {
            this.VodCoverImg = VodCoverImg;
        }

        public boolean isIsHaveVideo() {
            return IsHaveVideo;
        }

        public void setIsHaveVideo(boolean IsHaveVideo) {
            this.IsHaveVideo = IsHaveVideo;
        }

        public String getVideoId() {
            return VideoId;
        }

        public void setVideoId(String VideoId) {
            this.VideoId = VideoId;
        }

        public String getNewestPrizeDescribe() {
            return NewestPrizeDescribe;
        }

        public void setNewestPrizeDescribe(String NewestPrizeDescribe) {
            this.NewestPrizeDescribe = NewestPrizeDescribe;
        }

        public List<PrizeExperienceListBean> getPrizeExperienceList() {
            return PrizeExperienceList;
        }

        public void setPrizeExperienceList(List<PrizeExperienceListBean> PrizeExperienceList) {
            this.PrizeExperienceList = PrizeExperienceList;
        }

        /**
         * A static nested class, so serializing an entry does not pull in an outer instance.
         */
        public static class PrizeExperienceListBean implements Serializable{
            private static final long serialVersionUID = 5433080727823232080L;

            /**
             * The author id is repeated in each entry, and nothing checks that it equals the
             * enclosing DataBean's AuthorId.
             */
            private int AuthorId;
            private long PrizeTime;
            private String PrizeDescribe;

            public int getAuthorId() {
                return AuthorId;
            }

            public void setAuthorId(int AuthorId) {
                this.AuthorId = AuthorId;
            }

            public long getPrizeTime() {
                return PrizeTime;
            }

            public void setPrizeTime(long PrizeTime) {
                this.PrizeTime = PrizeTime;
            }

            public String getPrizeDescribe() {
                return PrizeDescribe;
            }

            public void setPrizeDescribe(String PrizeDescribe) {
                this.PrizeDescribe = PrizeDescribe;
            }
        }
    }
}
