/*
 * Wraps a page of forum posts in its records list.
 */
package cn.selvator.lawservices.http.response;

import java.util.List;

public class BBSRespons {

    public List<BBSInfo> records;

    public List<BBSInfo> getRecords() {
        return records;
    }
}
