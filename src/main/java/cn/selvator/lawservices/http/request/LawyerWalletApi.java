/*
 * Fetches the lawyer order list for the wallet screen. It takes no arguments because the lawyer id
 * is read from storage under "lawyer_id" at construction.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 律师-我的钱包
 */
public final class LawyerWalletApi implements IRequestApi {

    public String lawyerId;

    public LawyerWalletApi() {
        lawyerId = MMKVHelper.INSTANCE.decodeString("lawyer_id");
    }

    @Override
    public String getApi() {
        return "oms/order/getLawyerOrderList";
    }
}
