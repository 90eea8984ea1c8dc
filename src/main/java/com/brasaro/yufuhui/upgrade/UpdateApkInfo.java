/*
 * A plain data holder for the version check's reply, with a getter and setter per field. Fields
 * read null and 0 until set, so a flag never set reads as 0, the no-update value.
 */
package com.brasaro.yufuhui.upgrade;

/**
 * A new version of the app: its version name, what changed, where the APK is, and the update
 * flag of the VersionRequest reply (0 none).
 */
public class UpdateApkInfo {
    private String version;
    private String description;
    private String apkurl;
    private int flag;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getApkurl() {
        return apkurl;
    }

    public void setApkurl(String apkurl) {
        this.apkurl = apkurl;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
