/*
 * Holds the data of one message record: its author, the object and brand it refers to, its text
 * and media, and the lists of Prase entries and comments attached to it. There is no logic: each
 * getter returns its field as stored and each setter overwrites it, so an unset int reads 0, an
 * unset boolean false and an unset object or list null. Three nested static classes model the
 * backup content, each Prase entry and each comment, and the outer class holds them through
 * ContentBackup, PraseList and CommentList.
 */
package com.brasaro.yufuhui.entity;

import java.util.List;

public class UserCircleMsgDetailBean {


    /**
     * UserId, UserName and UserHeadImg describe the author; UserTypeId and UserType hold a code
     * and a text beside it, and nothing here checks that the two agree.
     */
    private int UserId;
    private String UserName;
    private String UserHeadImg;
    private int UserTypeId;
    private String UserType;
    /**
     * ModularType/ModularName and BehaviorId/BehaviorName are likewise kept as separate id and
     * text pairs that are set and read independently.
     */
    private int ModularType;
    private String ModularName;
    private int BehaviorId;
    private String BehaviorName;
    private String SourceName;
    /**
     * ObjId, Name, BrandId, BrandName and BarCode are set one by one; any of the Strings stays
     * null if never set.
     */
    private int ObjId;
    private String Name;
    private int BrandId;
    private String BrandName;
    private String BarCode;
    /**
     * IsEnquiry, like IsHaveVideo below, is an int rather than a boolean, so any number can be
     * stored; the class gives its values no meaning.
     */
    private int IsEnquiry;
    /**
     * Price is a whole int with no unit or scale held here.
     */
    private int Price;
    private int AuctionStatus;
    private String Content;
    /**
     * ContentBackup is an object holding one Value string apart from Content; either can be null
     * without the other.
     */
    private ContentBackupBean ContentBackup;
    /**
     * ImgSize and CoverImgSize are free text; no format is parsed or checked in this class.
     */
    private String ImgSize;
    private int IsHaveVideo;
    private String VideoId;
    private String VideoCoverImg;
    private String CoverImgSize;
    /**
     * JadeId is the only long id in the outer class; Prase and comment entries carry their own
     * long JadeId, and nothing here ties those to this one.
     */
    private long JadeId;
    /**
     * InDate is an int, so it holds values up to Integer.MAX_VALUE; no time unit is given here.
     */
    private int InDate;
    private boolean IsPrase;
    /**
     * The three lists are held by reference: a setter stores the caller's list and a getter hands
     * back that same list, so changes made through either are seen by the bean.
     */
    private List<String> Images;
    private List<PraseListBean> PraseList;
    private List<CommentListBean> CommentList;
    public long getJadeId() {
        return JadeId;
    }

    /**
     * The parameter name differs from the field only in the case of its first letter, so the
     * assignment reaches the field without this.
     */
    public void setJadeId(long jadeId) {
        JadeId = jadeId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getUserHeadImg() {
        return UserHeadImg;
    }

    public void setUserHeadImg(String UserHeadImg) {
        this.UserHeadImg = UserHeadImg;
    }

    public int getUserTypeId() {
        return UserTypeId;
    }

    public void setUserTypeId(int UserTypeId) {
        this.UserTypeId = UserTypeId;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String UserType) {
        this.UserType = UserType;
    }

    public int getModularType() {
        return ModularType;
    }

    public void setModularType(int ModularType) {
        this.ModularType = ModularType;
    }

    public String getModularName() {
        return ModularName;
    }

    public void setModularName(String ModularName) {
        this.ModularName = ModularName;
    }

    public int getBehaviorId() {
        return BehaviorId;
    }

    public void setBehaviorId(int BehaviorId) {
        this.BehaviorId = BehaviorId;
    }

    public String getBehaviorName() {
        return BehaviorName;
    }

    public void setBehaviorName(String BehaviorName) {
        this.BehaviorName = BehaviorName;
    }

    public String getSourceName() {
        return SourceName;
    }

    public void setSourceName(String SourceName) {
        this.SourceName = SourceName;
    }

    public int getObjId() {
        return ObjId;
    }

    public void setObjId(int ObjId) {
        this.ObjId = ObjId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getBrandId() {
        return BrandId;
    }

    public void setBrandId(int BrandId) {
        this.BrandId = BrandId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String BrandName) {
        this.BrandName = BrandName;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String BarCode) {
        this.BarCode = BarCode;
    }

    public int getIsEnquiry() {
        return IsEnquiry;
    }

    public void setIsEnquiry(int IsEnquiry) {
        this.IsEnquiry = IsEnquiry;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int Price) {
        this.Price = Price;
    }

    public int getAuctionStatus() {
        return AuctionStatus;
    }

    public void setAuctionStatus(int AuctionStatus) {
        this.AuctionStatus = AuctionStatus;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public ContentBackupBean getContentBackup() {
        return ContentBackup;
    }

    public void setContentBackup(ContentBackupBean ContentBackup) {
        this.ContentBackup = ContentBackup;
    }

    public String getImgSize() {
        return ImgSize;
    }

    public void setImgSize(String ImgSize) {
        this.ImgSize = ImgSize;
    }

    public int getIsHaveVideo() {
        return IsHaveVideo;
    }

    public void setIsHaveVideo(int IsHaveVideo) {
        this.IsHaveVideo = IsHaveVideo;
    }

    public String getVideoId() {
        return VideoId;
    }

    public void setVideoId(String VideoId) {
        this.VideoId = VideoId;
    }

    public String getVideoCoverImg() {
        return VideoCoverImg;
    }

    public void setVideoCoverImg(String VideoCoverImg) {
        this.VideoCoverImg = VideoCoverImg;
    }

    public String getCoverImgSize() {
        return CoverImgSize;
    }

    public void setCoverImgSize(String CoverImgSize) {
        this.CoverImgSize = CoverImgSize;
    }

    public int getInDate() {
        return InDate;
    }

    public void setInDate(int InDate) {
        this.InDate = InDate;
    }

    /**
     * The boolean getter adds the is prefix to the field name IsPrase, which yields isIsPrase.
     */
    public boolean isIsPrase() {
        return IsPrase;
    }

    public void setIsPrase(boolean IsPrase) {
        this.IsPrase = IsPrase;
    }

    public List<String> getImages() {
        return Images;
    }

    public void setImages(List<String> Images) {
        this.Images = Images;
    }

    public List<PraseListBean> getPraseList() {
        return PraseList;
    }

    public void setPraseList(List<PraseListBean> PraseList) {
        this.PraseList = PraseList;
    }

    public List<CommentListBean> getCommentList() {
        return CommentList;
    }

    public void setCommentList(List<CommentListBean> CommentList) {
        this.CommentList = CommentList;
    }




    /**
     * Wraps a single Value string; being static, it can be created without an outer instance.
     */
    public static class ContentBackupBean {

        private String Value;

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }
    }


    /**
     * One element of PraseList: an entry ID, a user's id, name and head image, a JadeId and an
     * InDate, with no logic.
     */
    public static class PraseListBean {

        private int ID;
        private int UserId;
        private String UserName;
        private String UserHeadImg;
        private long JadeId;
        private int InDate;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getUserHeadImg() {
            return UserHeadImg;
        }

        public void setUserHeadImg(String UserHeadImg) {
            this.UserHeadImg = UserHeadImg;
        }

        public long getJadeId() {
            return JadeId;
        }

        public void setJadeId(long JadeId) {
            this.JadeId = JadeId;
        }

        public int getInDate() {
            return InDate;
        }

        public void setInDate(int InDate) {
            this.InDate = InDate;
        }
    }

    /**
     * One element of CommentList; it repeats the user fields of a Prase entry and adds BeReplyId,
     * BeReplyName and ReplyContent.
     */
    public static class CommentListBean {

        private int ID;
        private int UserId;
        private String UserName;
        private String UserHeadImg;
        private long JadeId;
        /**
         * BeReplyId reads 0 and BeReplyName null whenever they were never set, so those defaults
         * are what a consumer sees for a comment without them.
         */
        private int BeReplyId;
        private String BeReplyName;
        private String ReplyContent;
        private int InDate;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getUserHeadImg() {
            return UserHeadImg;
        }

        public void setUserHeadImg(String UserHeadImg) {
            this.UserHeadImg = UserHeadImg;
        }

        public long getJadeId() {
            return JadeId;
        }

        public void setJadeId(long JadeId) {
            this.JadeId = JadeId;
        }

        public int getBeReplyId() {
            return BeReplyId;
        }

        public void setBeReplyId(int BeReplyId) {
            this.BeReplyId = BeReplyId;
        }

        public String getBeReplyName() {
            return BeReplyName;
        }

        public void setBeReplyName(String BeReplyName) {
            this.BeReplyName = BeReplyName;
        }

        public String getReplyContent() {
            return ReplyContent;
        }

        public void setReplyContent(String ReplyContent) {
            this.ReplyContent = ReplyContent;
        }

        public int getInDate() {
            return InDate;
        }

        public void setInDate(int InDate) {
            this.InDate = InDate;
        }
    }
}
