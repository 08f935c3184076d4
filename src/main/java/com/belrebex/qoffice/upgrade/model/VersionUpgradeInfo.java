/*
 * Bean describing one available app version, filled by the upgrade check and saved and loaded as
 * an object in preferences. Apart from plain accessors, it supplies a never-null description and
 * derives the download file name from the version code.
 */
package com.belrebex.qoffice.upgrade.model;

/**
 * 版本检查得到的新版本信息；以 JSON 存在偏好 "versionupgradeinfo" 里，升级页从那里读取。
 */
public class VersionUpgradeInfo {

    private int versionCode;
    private String version;
    private String description;
    private String url;
    private String md5;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        // Never returns null, so callers can show it directly.
        return description == null ? "" : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * 下载保存的文件名，如 "app_5.apk"。
     */
    public String getApkName() {
        // For example, versionCode 6 gives "app_6.apk"; an unset code gives "app_0.apk".
        return "app_" + versionCode + ".apk";
    }
}
