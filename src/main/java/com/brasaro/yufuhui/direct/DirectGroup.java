/*
 * Plain Serializable holder for a paged list of group chat records. The outer object keeps paging
 * counters and a status reply, and DataList holds one DataListBean per record, whose Content wraps
 * the text value in a ContentBean. No method does more than get or set a field. Nothing checks
 * that TotalPage, PageSize and TotalRecords agree, or that DataList is non-null.
 */
package com.brasaro.yufuhui.direct;

import java.io.Serializable;
import java.util.List;

public class DirectGroup implements Serializable
{
    /**
     * Changing any serialVersionUID in this file makes instances serialized with the old value
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 4370092920607181416L;

    private int                 CurrentMaxId;
    private int                 TotalRecords;
    private int                 PageSize;
    private int                 TotalPage;
    private int                 Status;
    private int                 ResponseDate;
    private String              ResponseMessage;
    /**
     * Null until setDataList runs. The getter returns the same list object, so changes a caller
     * makes to it are visible through this holder.
     */
    private List<DataListBean>  DataList;

    public int getCurrentMaxId()
    {
        return CurrentMaxId;
    }

    public void setCurrentMaxId(int CurrentMaxId)
    {
        this.CurrentMaxId = CurrentMaxId;
    }

    public int getTotalRecords()
    {
        return TotalRecords;
    }

    public void setTotalRecords(int TotalRecords)
    {
        this.TotalRecords = TotalRecords;
    }

    public int getPageSize()
    {
        return PageSize;
    }

    public void setPageSize(int PageSize)
    {
        this.PageSize = PageSize;
    }

    public int getTotalPage()
    {
        return TotalPage;
    }

    public void setTotalPage(int TotalPage)
    {
        this.TotalPage = TotalPage;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getResponseDate() {
        return ResponseDate;
    }

    public void setResponseDate(int ResponseDate) {
        this.ResponseDate = ResponseDate;
    }

    public String getResponseMessage() {
        return ResponseMessage;
    }

    public void setResponseMessage(String ResponseMessage) {
        this.ResponseMessage = ResponseMessage;
    }

    public List<DataListBean> getDataList()
    {
        return DataList;
    }

    public void setDataList(List<DataListBean> DataList)
    {
        this.DataList = DataList;
    }

    /**
     * Static nested, so it serializes without a reference to an outer DirectGroup; the same holds
     * for ContentBean.
     */
    public static class DataListBean implements Serializable
    {
        private static final long serialVersionUID = 7470717491778081950L;

        private int         ChatId;
        private String      GroupId;
        private String      FromId;
        private String      FromName;
        private String      MessageType;
        private ContentBean Content;
        /**
         * Held as a long, so getChatDate returns a 64-bit value.
         */
        private long        ChatDate;

        public int getChatId()
        {
            return ChatId;
        }

        public void setChatId(int ChatId)
        {
            this.ChatId = ChatId;
        }

        public String getGroupId() {
            return GroupId;
        }

        public void setGroupId(String GroupId) {
            this.GroupId = GroupId;
        }

        public String getFromId() {
            return FromId;
        }

        public void setFromId(String FromId) {
            this.FromId = FromId;
        }

        public String getFromName() {
            return FromName;
        }

        public void setFromName(String FromName) {
            this.FromName = FromName;
        }

        public String getMessageType() {
            return MessageType;
        }

        public void setMessageType(String MessageType) {
            this.MessageType = MessageType;
        }

        public ContentBean getContent() {
            return Content;
        }

        public void setContent(ContentBean Content) {
            this.Content = Content;
        }

        public long getChatDate() {
            return ChatDate;
        }

        public void setChatDate(int ChatDate) {
            this.ChatDate = ChatDate;
        }

        /**
         * Holds one string, which stays null until setValue is called.
         */
        public static class ContentBean implements Serializable
        {
            private static final long serialVersionUID = -745582211824196164L;

            private String Value;

            public String getValue() {
                return Value;
            }

            public void setValue(String Value) {
                this.Value = Value;
            }
        }
    }
}
