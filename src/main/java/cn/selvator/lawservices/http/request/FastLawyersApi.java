/*
 * Lists lawyers one page at a time, either by category with optional smart-sort and work-years
 * filters, or by keyword search.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public final class FastLawyersApi implements IRequestApi{
    public int page = 1;

    public int size = 10;

    /**
     * 分类id
     */
    public String categoryId = "";

    /**
     * 智能推荐排序
     */
    public String smart = "";

    /**
     * 智能律师工作年限
     */
    public String workYears = "";

    /**
     * Reads MMKV directly and falls back to an empty string when no member id is stored.
     */
    public String memberId = MMKV.defaultMMKV().getString("memberId", "");

    public String key;

    public FastLawyersApi setSmart(String smart) {
        this.smart = smart;
        return this;
    }

    public FastLawyersApi setWork(String work) {
        this.workYears = work;
        return this;
    }


    /**
     * slidePosition is stored as the page number, and key stays null.
     */
    public FastLawyersApi(int slidePosition, String type){
        this.page = slidePosition;
        this.categoryId = type;
    }


    /**
     * The keyword constructor leaves categoryId, smart and workYears at their empty-string
     * defaults.
     */
    public FastLawyersApi(String key, int page) {

        this.page = page;
        this.key = key ;
    }

    @Override
    public String getApi() {
        return "pms/lawyer/getLawList";
    }
}
