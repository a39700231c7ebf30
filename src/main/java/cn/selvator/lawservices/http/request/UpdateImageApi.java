/*
 * Sends an image file to update/image; setImage returns the same instance so it can be chained.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

import java.io.File;

public final class UpdateImageApi implements IRequestApi {

    public File image;

    public UpdateImageApi setImage(File image) {
        this.image = image;
        return this;
    }

    @Override
    public String getApi() {
        return "update/image";
    }

}
