/*
 * Holds one entry with a name, image, sort order, function type, creator id and several platform
 * URLs for Android, iOS and WeChat. All fields are public, and each getter and setter only reads
 * or assigns its field, so nothing normalizes or validates the URLs.
 */
package cn.selvator.lawservices.http.response;

public class TypeModel {


    /**
     * androidUrl : null
     * baseVersion : null
     * createTime :
     * createUserId :
     * funType : 2
     * id : 5
     * image :
     * iosImageUrl : null
     * iosUrl : null
     * name : 人大导航
     * sort : 1
     * url :
     * wechatUrl : null
     */

    public Object androidUrl;
    /**
     * Object-typed like the URL fields, so it is null when unset and needs a runtime type check
     * before use.
     */
    public Object baseVersion;
    public String createTime;
    /**
     * An int, so an unset creator id reads as 0.
     */
    public int createUserId;
    /**
     * Plain int code with no constants or checks here; the meaning of each value is left to
     * callers.
     */
    public int funType;
    public int id;
    /**
     * A String, while iosImageUrl beside it is Object, so the two image fields must be read
     * differently.
     */
    public String image;
    public Object iosImageUrl;
    public Object iosUrl;
    public String name;
    public int sort;
    /**
     * Object even though URL-like; cast only after checking the type, since no String conversion
     * happens here.
     */
    public Object url;
    public Object wechatUrl;

    public Object getAndroidUrl() {
        return androidUrl;
    }

    public Object getBaseVersion() {
        return baseVersion;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public int getFunType() {
        return funType;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public Object getIosImageUrl() {
        return iosImageUrl;
    }

    public Object getIosUrl() {
        return iosUrl;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public Object getUrl() {
        return url;
    }

    public Object getWechatUrl() {
        return wechatUrl;
    }

    public void setAndroidUrl(Object androidUrl) {
        this.androidUrl = androidUrl;
    }

    public void setBaseVersion(Object baseVersion) {
        this.baseVersion = baseVersion;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public void setFunType(int funType) {
        this.funType = funType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIosImageUrl(Object iosImageUrl) {
        this.iosImageUrl = iosImageUrl;
    }

    public void setIosUrl(Object iosUrl) {
        this.iosUrl = iosUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setUrl(Object url) {
        this.url = url;
    }

    public void setWechatUrl(Object wechatUrl) {
        this.wechatUrl = wechatUrl;
    }
}
