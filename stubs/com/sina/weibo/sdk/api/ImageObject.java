// Stand-in for the Weibo share content (com.sina.weibo.sdk.api.ImageObject).
package com.sina.weibo.sdk.api;

public class ImageObject {

    public String imagePath;
}
