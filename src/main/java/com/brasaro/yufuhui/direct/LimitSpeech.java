/*
 * Carries the answer's numeric code and a nested object with the response message. There are no
 * setters, so the fields can only be filled by direct field access.
 */
package com.brasaro.yufuhui.direct;

/**
 * The answer to muting or unmuting a member of a live room's chat (ForbidSendRequest).
 */
public class LimitSpeech {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String ResponseMessage;

        public String getResponseMessage() {
            return ResponseMessage;
        }
    }
}
