/*
 * Describes a call to adapter/oss/sendMail for the member id stored in MMKV. Both constructors set
 * the mail address, and one of them also sets a book id. The setters add an order id, an order
 * number and a file URL. Each setter returns the same instance, so they can be chained before the
 * request is sent. Fields that are never set stay null.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

public final class SendMailApi implements IRequestApi {

    public String memberId= MMKVHelper.INSTANCE.decodeString("memberId");
    public String mail;
    public String fileUrl;
    public String bookId;
    public String orderId;
    public String orderNo;

    public SendMailApi(String bookId,String mail) {
        this.bookId = bookId;
        this.mail = mail;
    }

    public SendMailApi setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public SendMailApi setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public SendMailApi setUrl(String url) {
        this.fileUrl = url;
        return this;
    }

    public SendMailApi(String mail) {
        this.mail = mail;
    }

    @Override
    public String getApi() {
        return "adapter/oss/sendMail";
    }

}
