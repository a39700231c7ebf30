/*
 * Submits a withdrawal to oms/capitalBill/withDraw with the bank card number, bank address, holder
 * name and amount, for the stored member.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

public final class TxApi implements IRequestApi {

    public String memberId= MMKVHelper.INSTANCE.decodeString("memberId");
    public String bankNo;
    public String bankAddress;
    public String realName;
    /**
     * Kept as a string, so the amount is sent exactly as the caller formatted it.
     */
    public String money;

    public TxApi(String bankNo, String bankAddress, String realName, String money) {
        this.bankNo = bankNo;
        this.bankAddress = bankAddress;
        this.realName = realName;
        this.money = money;
    }

    @Override
    public String getApi() {
        return "oms/capitalBill/withDraw";
    }
}
