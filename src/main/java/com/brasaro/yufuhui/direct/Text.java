/*
 * Holds a response envelope (int code, boolean result, int server time) around a DataEntity
 * payload that gathers identifiers, names, string addresses, paging totals and two lists. Unlike
 * the other response classes in this package, none of these classes implements Serializable, so
 * they cannot be written with Java object serialization as they stand. Setters store what they are
 * given and getters return it unchanged, including list references, so mutating a list passed in
 * or handed out changes what every holder sees. Unset fields keep Java defaults (0, false, null).
 */
package com.brasaro.yufuhui.direct;

import java.util.List;

public class Text {

    private int code;
    private boolean result;
    /**
     * Null until setData is called; check it before touching the nested fields.
     */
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

    public static class DataEntity {

        private int SpecialIDSingle;
        private String SpecialNameSingle;
        private int Authorid;
        private String AnchorName;
        private String AnchorImageName;
        private String AnchorBaichuanUserId;
        private String ChatGroupId;
        private String LiveCode;
        private String PushUrl;
        private String PlayUrl;
        /**
         * TotalRecords, PageSize and TotalPage are set independently; nothing derives TotalPage
         * from the other two, so for 45 records at page size 10 the value 5 appears only if the
         * sender supplied it.
         */
        private int TotalRecords;
        private int PageSize;
        private int TotalPage;
        private int Status;
        private int ResponseDate;
        /**
         * Typed list, while DataList below is List<?>, whose elements can only be read as Object
         * and to which nothing but null can be added.
         */
        private List<ReplayVideosEntity> ReplayVideos;
        private List<?> DataList;

        public void setSpecialIDSingle(int SpecialIDSingle) {
            this.SpecialIDSingle = SpecialIDSingle;
        }

        public void setSpecialNameSingle(String SpecialNameSingle) {
            this.SpecialNameSingle = SpecialNameSingle;
        }

        public void setAuthorid(int Authorid) {
            this.Authorid = Authorid;
        }

        public void setAnchorName(String AnchorName) {
            this.AnchorName = AnchorName;
        }

        public void setAnchorImageName(String AnchorImageName) {
            this.AnchorImageName = AnchorImageName;
        }

        public void setAnchorBaichuanUserId(String AnchorBaichuanUserId) {
            this.AnchorBaichuanUserId = AnchorBaichuanUserId;
        }

        public void setChatGroupId(String ChatGroupId) {
            this.ChatGroupId = ChatGroupId;
        }

        public void setLiveCode(String LiveCode) {
            this.LiveCode = LiveCode;
        }

        public void setPushUrl(String PushUrl) {
            this.PushUrl = PushUrl;
        }

        public void setPlayUrl(String PlayUrl) {
            this.PlayUrl = PlayUrl;
        }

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

        /**
         * Stores the caller's list itself, not a copy.
         */
        public void setReplayVideos(List<ReplayVideosEntity> ReplayVideos) {
            this.ReplayVideos = ReplayVideos;
        }

        public void setDataList(List<?> DataList) {
            this.DataList = DataList;
        }

        public int getSpecialIDSingle() {
            return SpecialIDSingle;
        }

        public String getSpecialNameSingle() {
            return SpecialNameSingle;
        }

        public int getAuthorid() {
            return Authorid;
        }

        public String getAnchorName() {
            return AnchorName;
        }

        public String getAnchorImageName() {
            return AnchorImageName;
        }

        public String getAnchorBaichuanUserId() {
            return AnchorBaichuanUserId;
        }

        public String getChatGroupId() {
            return ChatGroupId;
        }

        public String getLiveCode() {
            return LiveCode;
        }

        public String getPushUrl() {
            return PushUrl;
        }

        public String getPlayUrl() {
            return PlayUrl;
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

        public List<ReplayVideosEntity> getReplayVideos() {
            return ReplayVideos;
        }

        /**
         * Elements come back as Object and need a cast by the caller.
         */
        public List<?> getDataList() {
            return DataList;
        }

        /**
         * VideoUrl and StartTime are both kept as raw strings with no parsing or format check, so
         * a caller needing a time value must parse StartTime itself.
         */
        public static class ReplayVideosEntity {

            private String VideoUrl;
            private String StartTime;

            public void setVideoUrl(String VideoUrl) {
                this.VideoUrl = VideoUrl;
            }

            public void setStartTime(String StartTime) {
                this.StartTime = StartTime;
            }

            public String getVideoUrl() {
                return VideoUrl;
            }

            public String getStartTime() {
                return StartTime;
            }
        }
    }
}
