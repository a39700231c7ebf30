/*
 * Uploads a file to adapter/oss/upload with typeId appended to the path; for example, 2 gives
 * adapter/oss/upload/2.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

import java.io.File;

public final class UpFileApi implements IRequestApi {

    public File file;
    public int typeId;

    public UpFileApi(File file, int typeId) {
        this.file = file;
        this.typeId = typeId;
    }

    @Override
    public String getApi() {
        return "adapter/oss/upload/"+typeId;
    }

}
