/*
 * The login platforms; WECHAT, the only value, is what UmengClient reports from handleResp.
 */
package cn.selvator.lawservices.umeng;

public enum Platform {
    WECHAT
}
