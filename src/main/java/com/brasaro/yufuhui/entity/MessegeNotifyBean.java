/*
 * Process-wide singleton holding unread counts for three message categories, each with its own
 * read flag; getAllCount adds up only the categories not marked read.
 */
package com.brasaro.yufuhui.entity;

public class MessegeNotifyBean {

    public long systemCount;

    public long contactCount;

    public long circleCount;

    public boolean isSystemRead;
    public boolean isContactRead;
    public boolean isCircleRead;

    /**
     * Example: circle 3 unread, contact 5 marked read, system 2 unread gives 3 + 0 + 2 = 5.
     */
    public long getAllCount() {
        long count = 0;

        count += isCircleRead ? 0 : circleCount;

        count += isContactRead ? 0 : contactCount;

        count += isSystemRead ? 0 : systemCount;

        return count;
    }

    /**
     * The holder class defers creating the instance until getInstance first touches it.
     */
    private static class MessegeNotifyHolder {
        private static final MessegeNotifyBean instance = new MessegeNotifyBean();
    }

    private MessegeNotifyBean() {
    }

    public static synchronized MessegeNotifyBean getInstance() {
        return MessegeNotifyHolder.instance;
    }
}
