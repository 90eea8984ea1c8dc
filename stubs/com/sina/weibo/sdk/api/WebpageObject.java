// Stand-in for the Weibo share content (com.sina.weibo.sdk.api.WebpageObject).
package com.sina.weibo.sdk.api;

public class WebpageObject {

    public String actionUrl;
}
