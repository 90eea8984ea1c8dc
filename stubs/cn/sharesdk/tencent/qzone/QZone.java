// Stand-in for the ShareSDK platform name (cn.sharesdk.tencent.qzone.QZone).
package cn.sharesdk.tencent.qzone;

public class QZone {

    public static final String NAME = "QZone";
}
