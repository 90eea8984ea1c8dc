// Stand-in for the Qzone share keys (com.tencent.connect.share.QzoneShare), with the QQ key names the
// app also reads from it.
package com.tencent.connect.share;

public class QzoneShare {

    public static final int SHARE_TO_QZONE_TYPE_IMAGE_TEXT = 1;
    public static final String SHARE_TO_QZONE_KEY_TYPE = "req_type";
    public static final String SHARE_TO_QZONE_KEY_TITLE = "title";
    public static final String SHARE_TO_QZONE_KEY_SUMMARY = "summary";
    public static final String SHARE_TO_QZONE_KEY_TARGET_URL = "targetUrl";
    public static final String SHARE_TO_QZONE_KEY_IMAGE_URL = "imageUrl";
    public static final String SHARE_TO_QQ_TITLE = SHARE_TO_QZONE_KEY_TITLE;
    public static final String SHARE_TO_QQ_TARGET_URL = SHARE_TO_QZONE_KEY_TARGET_URL;
    public static final String SHARE_TO_QQ_IMAGE_URL = SHARE_TO_QZONE_KEY_IMAGE_URL;
}
