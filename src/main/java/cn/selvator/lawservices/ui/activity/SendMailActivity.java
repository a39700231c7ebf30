/*
 * Asks for an e-mail address and requests that a document be sent to it. The intent extras decide
 * which request is made. With no url, the book id and the address are posted. With a url, the
 * purchased document's url, order number and order id go with the address, and on success the
 * activity stack is unwound through ActivityStackManager with HomeActivity passed. An address that
 * fails the pattern check only shows a toast.
 */
package cn.selvator.lawservices.ui.activity;

import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.helper.ActivityStackManager;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.SendMailApi;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;

public final class SendMailActivity extends MyActivity {
    @BindView(R.id.et_mail)
    public ClearEditText etMail;
    @BindView(R.id.btn_js)
    public AppCompatButton btnJs;
    public String bookId;
    public String url,orderNo,orderId;

    @Override
    public int getLayoutId() {
        return R.layout.send_mail_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        bookId = getIntent().getStringExtra("id");
        url = getIntent().getStringExtra("url");
        orderNo = getIntent().getStringExtra("orderNo");
        orderId = getIntent().getStringExtra("orderId");
    }

    @OnClick(R.id.btn_js)
    public void onClick() {
        String mail = etMail.getText().toString().trim();
        if (mail.matches("^[A-Za-z0-9\\u4e00-\\u9fa5._+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$")) {
            goSendMail(mail);
        } else {
            toast("邮箱地址不正确");
        }
    }

    private void goSendMail(String mail) {
        // isEmpty is true for both a missing (null) url extra and an empty one, and either case
        // takes the book-id path.
        if (TextUtils.isEmpty(url)) {
            EasyHttp.post(this)
                    .api(new SendMailApi(bookId, mail))
                    .request(new HttpCallback<HttpData<String>>(this) {
                        @Override
                        public void onSucceed(HttpData<String> data) {
                            toast("发送成功,请注意查收!!");
                            finish();
                        }
                    });
        } else {
            //下载购买的文档
            EasyHttp.post(this)
                    .api(new SendMailApi(mail).setUrl(url).setOrderNo(orderNo).setOrderId(orderId))
                    .request(new HttpCallback<HttpData<String>>(this) {
                        @Override
                        public void onSucceed(HttpData<String> data) {
                            toast("发送成功,请注意查收!!");
                            ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class);
                            finish();
                        }
                    });
        }
    }
}
