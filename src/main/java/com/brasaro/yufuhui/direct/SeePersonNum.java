/*
 * Holds a response envelope (int code, boolean result, int server time) around a DataBean carrying
 * a member count, status, response date and message; every member is a stored value with no
 * checks, and unset ones stay 0, false or null.
 */
package com.brasaro.yufuhui.direct;

import java.io.Serializable;

public class SeePersonNum implements Serializable{

    /**
     * Kept fixed so previously serialized instances still deserialize; the nested DataBean is
     * versioned by its own id.
     */
    private static final long serialVersionUID = 235706195882964104L;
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

    /**
     * Null until setData is called.
     */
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

        private static final long serialVersionUID = -3506698317010957943L;
        /**
         * Plain int with no bound enforced, so a negative count set here is returned unchanged.
         */
        private int OnlineMemberNum;
        private int Status;
        private int ResponseDate;
        private String ResponseMessage;

        public int getOnlineMemberNum() {
            return OnlineMemberNum;
        }

        public void setOnlineMemberNum(int OnlineMemberNum) {
            this.OnlineMemberNum = OnlineMemberNum;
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
    }
}
