/*
 * Holds one feedback entry as four strings filled through the setters and read back by the
 * getters: the issue text, its type, the time and the reply. The time is kept as text, so no date
 * formatting happens here.
 */
package com.brasaro.yufuhui.entity;

/**
 * One feedback of the customer and its reply.
 */
public class FeedbackEntity {
    private String issues;
    private String reply;
    private String issuesType;
    private String time;

    public void setIssues(String issues) {
        this.issues = issues;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setIssuesType(String issuesType) {
        this.issuesType = issuesType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIssues() {
        return issues;
    }

    public String getTime() {
        return time;
    }

    public String getReply() {
        return reply;
    }

    public String getIssuesType() {
        return issuesType;
    }
}
