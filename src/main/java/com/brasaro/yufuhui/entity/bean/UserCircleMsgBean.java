/*
 * Mutable bean that mirrors the record in the sample comment below: fourteen private fields named
 * after the sample's capitalised keys, each read and written through a getter and setter pair that
 * does no checking or conversion. Ids, codes and CreateTime are ints except JadeId, which is a
 * long, while image paths and sizes stay raw strings.
 */
package com.brasaro.yufuhui.entity.bean;

public class UserCircleMsgBean {

    /**
     * JadeId : 1
     * CommentId : 1
     * CustomerId : 6935
     * ImageName : 8
     * ReplyContent : hahahahahahahahha哈哈哈哈
     * OperationType : 1
     * DataType : 1
     * JadeText : 看看
     * JadeImgName : /images/a8/92/8e/DBD7CC3D91B54203BBB2F8A07118ED25.png_.jpg
     * ImgSize : 600,548
     * CoverImgSize :
     * Status : 1
     * CreateTime : 1521103036
     */

    private long JadeId;
    private int CommentId;
    private int CustomerId;
    /**
     * CustomerName has no entry in the sample above; it stays null until set.
     */
    private String CustomerName;
    private String ImageName;
    private String ReplyContent;
    private int OperationType;
    private int DataType;
    private String JadeText;
    /**
     * JadeImgName is a path without a host, as in the sample.
     */
    private String JadeImgName;
    /**
     * ImgSize keeps the sample's comma-separated pair, such as "600,548", as one unparsed string;
     * CoverImgSize can be empty, as the sample shows.
     */
    private String ImgSize;
    private String CoverImgSize;
    private int Status;
    /**
     * CreateTime holds a ten-digit value like the sample's 1521103036; an int reaches at most
     * 2147483647.
     */
    private int CreateTime;

    public long getJadeId() {
        return JadeId;
    }

    /**
     * setJadeId takes a long, unlike the other id setters, which take int.
     */
    public void setJadeId(long JadeId) {
        this.JadeId = JadeId;
    }

    public int getCommentId() {
        return CommentId;
    }

    public void setCommentId(int CommentId) {
        this.CommentId = CommentId;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int CustomerId) {
        this.CustomerId = CustomerId;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String CustomerName) {
        this.CustomerName = CustomerName;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String ImageName) {
        this.ImageName = ImageName;
    }

    public String getReplyContent() {
        return ReplyContent;
    }

    public void setReplyContent(String ReplyContent) {
        this.ReplyContent = ReplyContent;
    }

    public int getOperationType() {
        return OperationType;
    }

    public void setOperationType(int OperationType) {
        this.OperationType = OperationType;
    }

    public int getDataType() {
        return DataType;
    }

    public void setDataType(int DataType) {
        this.DataType = DataType;
    }

    public String getJadeText() {
        return JadeText;
    }

    public void setJadeText(String JadeText) {
        this.JadeText = JadeText;
    }

    public String getJadeImgName() {
        return JadeImgName;
    }

    public void setJadeImgName(String JadeImgName) {
        this.JadeImgName = JadeImgName;
    }

    public String getImgSize() {
        return ImgSize;
    }

    public void setImgSize(String ImgSize) {
        this.ImgSize = ImgSize;
    }

    public String getCoverImgSize() {
        return CoverImgSize;
    }

    public void setCoverImgSize(String CoverImgSize) {
        this.CoverImgSize = CoverImgSize;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(int CreateTime) {
        this.CreateTime = CreateTime;
    }
}
