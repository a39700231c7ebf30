/*
 * Posts a new forum thread built from a title, content, section type and picture; publisherType
 * keeps its default of 1 because no constructor or setter changes it.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class CreateBBSApi implements IRequestApi {
    /**
     * 标题
     */
    public String title;

    /**
     * 描述
     */
    public String content;
    /**
     * 板块
     */
    public int type;

    /**
     * 描述图片
     */
    public String picture;

    /**
     * 发布方式
     */
    public int publisherType = 1;

    public CreateBBSApi(String title, String content, int type, String picture) {
        this.title = title;
        this.content = content;
        this.type = type;
        this.picture = picture;
    }

    @Override
    public String getApi() {
        return "pms/forum/save";
    }
}
