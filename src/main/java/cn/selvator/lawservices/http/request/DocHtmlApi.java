/*
 * Requests an HTML preview of a stored file from the file preview endpoint, identifying the file
 * by its path.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class DocHtmlApi implements IRequestApi {

    public String filePath;

    @Override
    public String getApi() {
        return "adapter/oss/kkPreviewFile";
    }

    public DocHtmlApi(String filePath) {
        this.filePath = filePath;
    }
}
