// Stand-in for the ShareSDK signed-in user store (cn.sharesdk.framework.PlatformDb).
package cn.sharesdk.framework;

public class PlatformDb {

    String userId;
    String userName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    // The stand-in sign-in learns no picture and no gender.
    public String getUserIcon() {
        return null;
    }

    public String getUserGender() {
        return null;
    }
}
