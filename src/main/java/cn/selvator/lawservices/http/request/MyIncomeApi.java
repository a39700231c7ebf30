/*
 * Pages through the stored member's bill entries, filtered by capitalType, ten per page from page
 * 1. setPage changes the page and returns this so it can be chained.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 资金流水
 */
public final class MyIncomeApi implements IRequestApi {

    public int capitalType;
    public int page = 1;
    public int size = 10;
    public String memberId;

    public MyIncomeApi(int type) {
        this.capitalType = type;
        memberId = MMKVHelper.INSTANCE.decodeString("memberId");
    }

    public MyIncomeApi setPage(int page) {
        this.page = page;
        return this;
    }

    @Override
    public String getApi() {
        return "oms/capitalBill/getMyBillDetail";
    }
}
