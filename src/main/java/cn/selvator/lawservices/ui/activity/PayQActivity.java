/*
 * Shows an order summary and pays for it through WeChat Pay in up to three network steps. The
 * launching intent supplies type, name, price and id, plus desc and a serialized LawyerInfo when
 * type is 3. The first tap creates an order and keeps it in data. It then requests prepay
 * parameters and keeps them in resultData, and finally hands them to the WeChat SDK. A later tap
 * skips any step that already succeeded. After creation, a sticky PushStickyOrder carrying the
 * type and the order is posted for a later screen to read.
 */
package cn.selvator.lawservices.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.event.PushStickyOrder;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.CreateOrderApi;
import cn.selvator.lawservices.http.request.PushOrderApi;
import cn.selvator.lawservices.http.response.LawyerInfo;
import cn.selvator.lawservices.http.response.MarkOrder;
import cn.selvator.lawservices.http.response.WXPayModel;

import com.google.android.material.textview.MaterialTextView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public final class PayQActivity extends MyActivity {


    @BindView(R.id.ll_lawyer)
    public LinearLayout llLawyer;
    @BindView(R.id.tv)
    public TextView tv;
    @BindView(R.id.tv_fs)
    public TextView tvFs;
    @BindView(R.id.iv_user)
    public AppCompatImageView ivUser;
    @BindView(R.id.tv_name)
    public AppCompatTextView tvName;
    @BindView(R.id.tv_profession)
    public AppCompatTextView tvProfession;
    @BindView(R.id.iv_online)
    public AppCompatImageView ivOnline;
    @BindView(R.id.tv_local_address)
    public AppCompatTextView tvLocalAddress;
    @BindView(R.id.tv_address)
    public MaterialTextView tvAddress;
    @BindView(R.id.tv_time)
    public AppCompatTextView tvTime;
    @BindView(R.id.tv_label)
    public AppCompatTextView tvLabel;
    @BindView(R.id.view)
    public View view;
    @BindView(R.id.tv_buy_name)
    public TextView tvBuyName;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_type_name)
    public TextView tvTypeName;
    @BindView(R.id.tv_pay_type)
    public TextView tvPayType;
    @BindView(R.id.tv_real_price)
    public TextView tvRealPrice;
    @BindView(R.id.tv_hj_price)
    public TextView tvHjPrice;
    @BindView(R.id.tv_real_price1)
    public TextView tvRealPrice1;
    @BindView(R.id.tv_go_pay)
    public TextView tvGoPay;

    /**
     * Order kind from the intent, or -1 when absent; it picks the header content and is sent with
     * the create-order request.
     */
    public int type;
    public String price;
    public String name;
    /**
     * Order returned by the create call. It stays null until that call succeeds, and onViewClicked
     * uses this to decide whether to create an order.
     */
    public MarkOrder data;
    public String id;
    public IWXAPI api;
    public WXPayModel resultData;

    @Override
    public int getLayoutId() {
        return R.layout.mark_order_activity;
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", -1);
        name = getIntent().getStringExtra("name");
        price = getIntent().getStringExtra("price");
        id = getIntent().getStringExtra("id");
        // Only types 3 and 1 change the header; any other value keeps the layout's own text and
        // leaves the lawyer block as the layout defines it.
        switch (type) {
            case 3:
                llLawyer.setVisibility(View.VISIBLE);
                tv.setText("服务类型");
                tvFs.setText(getIntent().getStringExtra("desc"));
                LawyerInfo lawyer = (LawyerInfo) getIntent().getSerializableExtra("lawyer");
                setLawyerInfo(lawyer);
                break;
            case 1:
                tv.setText("开通会员");
                break;
        }
        tvBuyName.setText(name);
        // One price string fills all four price views, each with the yuan sign in front. No
        // arithmetic is done, so the value shows exactly as it was passed in.
        tvPrice.setText("￥" + price);
        tvRealPrice.setText("￥" + price);
        tvRealPrice1.setText("￥" + price);
        tvHjPrice.setText("￥" + price);
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.tv_go_pay)
    public void onViewClicked() {
        // Each tap resumes at the first unfinished step. With no order it creates one; with an
        // order but no payment data it requests that data; with both it opens WeChat Pay again
        // using the kept parameters.
        if (data == null) {
            goCreateOrder();
        } else {
            EventBus.getDefault().postSticky(data);
            if (resultData == null) goPushOrder(data);
            else goWX(resultData);
        }
    }


    /**
     * 生成订单
     */
    private void goCreateOrder() {
        EasyHttp.post(this)
                .api(new CreateOrderApi(type, id, name))
                .request(new HttpCallback<HttpData<MarkOrder>>(this) {
                    @Override
                    public void onSucceed(HttpData<MarkOrder> result) {
                        // A null order stops the flow here without a message. Because data stays
                        // null, the next tap tries creation again.
                        data = result.getData();
                        if (data != null) {
                            EventBus.getDefault().postSticky(new PushStickyOrder(type, data));
                            goPushOrder(data);
                        }
                    }
                });
    }

    /**
     * 发起支付
     */
    private void goPushOrder(MarkOrder model) {
        // Asks the server for prepay parameters for this order id. A null reply leaves resultData
        // null, so the next tap repeats this request.
        EasyHttp.post(this)
                .api(new PushOrderApi(model.getId()))
                .request(new HttpCallback<HttpData<WXPayModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<WXPayModel> result) {
                        // Kept so a retry reuses the same prepay parameters.
                        resultData = result.getData();
                        if (resultData != null) {
                            goWX(resultData);
                        }
                    }
                });
    }

    /**
     * pay
     */
    private void goWX(WXPayModel model) {
        // Each call rebuilds the API object from the app id in the payment data, and the runnable
        // below then reads that field.
        api = WXAPIFactory.createWXAPI(this, model.getAppid());
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // Every PayReq field is copied unchanged from the server's payment data; none is
                // computed on the client.
                PayReq request = new PayReq();
                request.appId = model.getAppid();
                request.partnerId = model.getPartnerid();
                request.prepayId = model.getPrepayid();
                request.packageValue = model.getPackageInfo();
                request.nonceStr = model.getNoncestr();
                request.timeStamp = model.getTimestamp();
                request.sign = model.getSign();
                api.sendReq(request);
            }
        };
        // 在子线程中发起支付请求
        Thread payThread = new Thread(payRunnable);
        // sendReq runs on a new background thread, so the click handler returns at once.
        payThread.start();
    }


    // 设置律师信息
    private void setLawyerInfo(LawyerInfo awardItem) {
        // Loads the lawyer's logo cropped to a circle; the other views get plain text from the
        // same LawyerInfo.
        GlideApp.with(getContext())
                .load(awardItem.getLogo())
                .circleCrop()
                .into(ivUser);
        // An online value of 0 shows the offline icon, and any other value shows the online one.
        int mipmapId = awardItem.getOnLine() == 0 ? R.mipmap.icon_offline : R.mipmap.icon_line;
        ivOnline.setBackgroundResource(mipmapId);
        tvName.setText(awardItem.getName());
        tvProfession.setText("律师");
        tvLocalAddress.setText(awardItem.getPracticeArea());
        tvAddress.setText(awardItem.getPracticeOrganization());
        tvTime.setText("执业" + awardItem.getWorkYears() + "年");
        tvLabel.setText("擅长: " + awardItem.getSpecialty());
    }
}
