// Stand-in for the ShareSDK platform name (cn.sharesdk.system.text.ShortMessage).
package cn.sharesdk.system.text;

public class ShortMessage {

    public static final String NAME = "ShortMessage";
}
