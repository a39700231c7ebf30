/*
 * Event pairing an int type with a MarkOrder; the file URL is optional and added after
 * construction.
 */
package cn.selvator.lawservices.event;

import cn.selvator.lawservices.http.response.MarkOrder;

public class PushStickyOrder {
    private final int type;
    private final MarkOrder data;
    private String fileUrl;

    public PushStickyOrder(int type, MarkOrder data) {
        this.type = type;
        this.data = data;
    }

    /**
     * Returns this so the URL can be chained onto the constructor; when never set, getFileUrl
     * returns null.
     */
    public PushStickyOrder setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
        return this;
    }

    public int getType() {
        return type;
    }

    public MarkOrder getData() {
        return data;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
