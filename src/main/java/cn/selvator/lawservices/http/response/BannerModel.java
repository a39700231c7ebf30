/*
 * Wraps the returned banner entries in a records list.
 */
package cn.selvator.lawservices.http.response;

import java.util.List;

public class BannerModel {

    public List<BannerInfo> records;

    public List<BannerInfo> getRecords() {
        return records;
    }
}
