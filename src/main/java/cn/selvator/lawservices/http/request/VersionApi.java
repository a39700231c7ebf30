/*
 * Asks sms/version/getLastVersion for the latest version, sending the app's own version code,
 * which is taken from AppConfig when the object is built.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.other.AppConfig;

import com.hjq.http.config.IRequestApi;

public final class VersionApi implements IRequestApi {
    public int versionCode = AppConfig.getVersionCode();
    public VersionApi() { }

    @Override
    public String getApi() {
        return "sms/version/getLastVersion";
    }

}
