/*
 * Serializable reply holder for a group member's default info. An outer envelope holds code, a
 * result flag and server time, and DataBean carries the group, member, name card and IM signature
 * fields listed in the header. All methods are plain accessors with no checks, so callers must
 * test result or code themselves and handle a null data.
 */
package com.brasaro.yufuhui.direct;

import java.io.Serializable;

/**
 * GroupId 群组ID
 * MemberId 用户ID
 * NameCard 群组名片
 * IMUserSig 腾讯IM的Sig
 * IMUserSigExpire Sig过期标识
 * Status 状态
 * ResponseDate 返回时间
 * ResponseMessage 说明
 */
public class DirectMemberDefaultInfo implements Serializable
{

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -3908851747492078887L;

    private int code;
    private boolean result;
    private DataBean data;
    private long servertime;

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

    public long getServertime() {
        return servertime;
    }

    public void setServertime(long servertime) {
        this.servertime = servertime;
    }

    /**
     * Static nested, so it serializes on its own. Its Status, ResponseDate and ResponseMessage
     * form an inner reply status, separate from the outer code and result.
     */
    public static class DataBean implements Serializable {


        private static final long serialVersionUID = -5091565156678254999L;

        private String GroupId;
        private String MemberId;
        private String NameCard;
        private String IMUserSig;
        /**
         * Kept as a long, as is ResponseDate, while Status is an int; the getters return the
         * values unchanged, with no unit conversion.
         */
        private long IMUserSigExpire;
        private int Status;
        private long ResponseDate;
        private String ResponseMessage;

        public String getGroupId() {
            return GroupId;
        }

        public void setGroupId(String GroupId) {
            this.GroupId = GroupId;
        }

        public String getMemberId() {
            return MemberId;
        }

        public void setMemberId(String MemberId) {
            this.MemberId = MemberId;
        }

        public String getNameCard() {
            return NameCard;
        }

        public void setNameCard(String NameCard) {
            this.NameCard = NameCard;
        }

        public String getIMUserSig() {
            return IMUserSig;
        }

        public void setIMUserSig(String IMUserSig) {
            this.IMUserSig = IMUserSig;
        }

        public long getIMUserSigExpire() {
            return IMUserSigExpire;
        }

        public void setIMUserSigExpire(long IMUserSigExpire) {
            this.IMUserSigExpire = IMUserSigExpire;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public long getResponseDate() {
            return ResponseDate;
        }

        public void setResponseDate(long ResponseDate) {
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
