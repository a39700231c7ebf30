/*
 * Holds one version record as eight public fields, each with a plain getter and setter and no
 * checks, conversion or parceling, so writing a field directly and calling its setter have the
 * same effect. A fresh instance has ints at 0 and strings null until something fills it.
 */
package cn.selvator.lawservices.http.response;

public class VersionModel {
    public int id;
    public String updateContent;
    /**
     * A String here, whereas the user model stores its updateTime as a long.
     */
    public String updateTime;
    public int status;
    public String updateUrl;
    public String updateUser;
    /**
     * versionCode is an int while versionName is free text, so only the code can be compared
     * numerically.
     */
    public int versionCode;
    public String versionName;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
