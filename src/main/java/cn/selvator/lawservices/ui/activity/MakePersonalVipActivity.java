/*
 * Builds and pays for a service order with a chosen lawyer. initView reads the order type, name,
 * price, id, description and a serialized lawyer from the intent, then fills the lawyer card and
 * price labels and shows either stored personal info or a prompt to add it. The pay button
 * requires a user name, then chains goCreateOrder, goPushOrder and goWX. The created order and the
 * WeChat pay parameters are cached in data and resultData, so a repeat tap skips the steps already
 * done. Personal info added elsewhere arrives as an AddInfoEvent on the main thread, and EventBus
 * registration lasts from initView to onDestroy.
 */
package cn.selvator.lawservices.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.event.AddInfoEvent;
import cn.selvator.lawservices.event.PushStickyOrder;
import cn.selvator.lawservices.helper.EventBusManager;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.CreateOrderApi;
import cn.selvator.lawservices.http.request.PushOrderApi;
import cn.selvator.lawservices.http.response.LawyerInfo;
import cn.selvator.lawservices.http.response.MarkOrder;
import cn.selvator.lawservices.http.response.WXPayModel;
import cn.selvator.lawservices.utils.MMKVHelper;

import com.google.android.material.textview.MaterialTextView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class MakePersonalVipActivity extends MyActivity  {
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.ll_info)
    public LinearLayout llInfo;
    @BindView(R.id.ll_add_info)
    public FrameLayout llAddInfo;
    @BindView(R.id.tv_buy_name)
    public TextView tvBuyName;
    @BindView(R.id.tv_fs)
    public TextView tvFs;
    @BindView(R.id.tv_pay_type)
    public TextView tvPayType;
    @BindView(R.id.tv_type_name)
    public TextView tvTypeName;
    @BindView(R.id.tv_order_price)
    public TextView tvOrderPrice;
    @BindView(R.id.tv_real_price)
    public TextView tvRealPrice;
    @BindView(R.id.tv_real_price1)
    public TextView tvRealPrice1;
    @BindView(R.id.tv_real_total_price)
    public TextView tvRealTotalPrice;
    @BindView(R.id.tv_go_pay)
    public TextView tvGoPay;

    @BindView(R.id.iv_user)
    public AppCompatImageView ivUser;
    @BindView(R.id.iv_online)
    public AppCompatImageView ivOnline;
    @BindView(R.id.tv_name)
    public AppCompatTextView tvName;
    @BindView(R.id.tv_profession)
    public AppCompatTextView tvProfession;
    @BindView(R.id.tv_local_address)
    public AppCompatTextView tvLocalAddress;
    @BindView(R.id.tv_address)
    public MaterialTextView tvAddress;
    @BindView(R.id.tv_time)
    public AppCompatTextView tvTime;
    @BindView(R.id.tv_label)
    public AppCompatTextView tvLabel;

    /**
     * 生成的订单数据
     */
    public MarkOrder data;
    /**
     * 生成的微信支付参数
     */
    public WXPayModel resultData;
    /**
     * Order type from the intent extra, -1 when absent; it is sent unchanged to CreateOrderApi.
     */
    public int type;
    public String price;
    public String name;
    public String id;
    /**
     * WeChat API handle created in goWX from the pay parameters' app id; the pay thread reads it
     * to send the request.
     */
    public IWXAPI api;

    @Override
    public int getLayoutId() {
        return R.layout.make_service_order_activity;
    }

    @Override
    public void initView() {
        EventBusManager.register(this);
        type = getIntent().getIntExtra("type", -1);
        name = getIntent().getStringExtra("name");
        price = getIntent().getStringExtra("price");
        id = getIntent().getStringExtra("id");

        tvFs.setText(getIntent().getStringExtra("desc"));

        // The lawyer extra must be present, because setLawyerInfo reads its fields directly.
        LawyerInfo lawyerInfo = (LawyerInfo) getIntent().getSerializableExtra("lawyer");
        setLawyerInfo(lawyerInfo);

        setInfo();
        tvBuyName.setText(name);
        // The same price string fills all four price labels behind a ￥ sign; no discount or total
        // is computed, so a price of 99 shows ￥99 in each of them.
        tvOrderPrice.setText("￥" + price);
        tvRealPrice.setText("￥" + price);
        tvRealPrice1.setText("￥" + price);
        tvRealTotalPrice.setText("￥" + price);
    }

    @Override
    public void initData() {

    }

    private void setLawyerInfo(LawyerInfo lawyerInfo){
        GlideApp.with(getContext())
                .load(lawyerInfo.getLogo())
                .circleCrop()
                .into(ivUser);
        // An online value of 0 picks the offline icon; any other value picks the online one.
        ivOnline.setBackgroundResource(lawyerInfo.getOnLine()==0?R.mipmap.icon_offline:R.mipmap.icon_line);
        tvName.setText(lawyerInfo.getName());
        tvProfession.setText("律师");
        tvLocalAddress.setText(lawyerInfo.getPracticeArea());
        tvAddress.setText(lawyerInfo.getPracticeOrganization());
        // Work years are wrapped as 执业N年, so 5 years shows 执业5年.
        tvTime.setText("执业"+lawyerInfo.getWorkYears()+"年");
        tvLabel.setText("擅长: "+lawyerInfo.getSpecialty());
    }
    @Override
    public void onDestroy() {
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.ll_add_info, R.id.tv_go_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add_info:
                startActivity(AddMyInfoActivity.class);
                break;
            case R.id.tv_go_pay:
                // Payment stays blocked until a name is displayed, which comes either from stored
                // info in setInfo or from an AddInfoEvent.
                if (TextUtils.isEmpty(tvUserName.getText().toString())) {
                    toast("为了更好为您服务,请完成个人信息");
                    return;
                }
                // With no order yet, one is created. Otherwise the cached order is posted sticky
                // again as a MarkOrder, and payment resumes from whichever step is still missing,
                // so repeat taps do not create a second order.
                if (data == null) {
                    goCreateOrder();
                } else {
                    EventBus.getDefault().postSticky(data);
                    if (resultData == null) {
                        goPushOrder(data);
                    } else {
                        goWX(resultData);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 生成订单接口
     */
    private void goCreateOrder() {
        // On success the order is cached, announced as a sticky PushStickyOrder of type 3 for the
        // success screen, and payment starts; a null order ends the chain with nothing cached.
        EasyHttp.post(this)
                .api(new CreateOrderApi(type, id, name))
                .request(new HttpCallback<HttpData<MarkOrder>>(this) {

                    @Override
                    public void onSucceed(HttpData<MarkOrder> data) {
                        MakePersonalVipActivity.this.data = data.getData();
                        if (MakePersonalVipActivity.this.data != null) {
                            EventBus.getDefault().postSticky(new PushStickyOrder(3, MakePersonalVipActivity.this.data));
                            goPushOrder(MakePersonalVipActivity.this.data);
                        }
                    }
                });
    }

    /**
     * 发起支付接口
     */
    private void goPushOrder(MarkOrder data) {
        // Requests pay parameters for the order id; a non-null result is cached in resultData
        // before WeChat is launched, so a retry goes straight to goWX.
        EasyHttp.post(this)
                .api(new PushOrderApi(data.getId()))
                .request(new HttpCallback<HttpData<WXPayModel>>(this) {

                    @Override
                    public void onSucceed(HttpData<WXPayModel> data) {
                        resultData = data.getData();
                        if (resultData != null) {
                            goWX(resultData);
                        }
                    }
                });
    }

    /**
     * 跳转微信
     */
    private void goWX(final WXPayModel resultData) {
        // The API is created on the calling thread and assigned before the thread starts, so the
        // runnable sees it; the PayReq copies each pay parameter field and is sent from a new
        // background thread.
        api = WXAPIFactory.createWXAPI(this, resultData.getAppid());
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = resultData.getAppid();
                request.partnerId = resultData.getPartnerid();
                request.prepayId = resultData.getPrepayid();
                request.packageValue = resultData.getPackageInfo();
                request.nonceStr = resultData.getNoncestr();
                request.timeStamp = resultData.getTimestamp();
                request.sign = resultData.getSign();
                api.sendReq(request);
            }
        };

        Thread thread = new Thread(payRunnable);
        thread.start();
    }

    /**
     * 设置用户信息
     */
    private void setInfo() {
        // An empty stored real_name shows the add-info frame and hides the info row; otherwise the
        // row shows the stored name and phone.
        String realName = MMKVHelper.INSTANCE.decodeString("real_name");
        String phome = MMKVHelper.INSTANCE.decodeString("phone");
        if (TextUtils.isEmpty(realName)) {
            llAddInfo.setVisibility(View.VISIBLE);
            llInfo.setVisibility(View.GONE);
        } else {
            llAddInfo.setVisibility(View.GONE);
            llInfo.setVisibility(View.VISIBLE);

            tvUserName.setText(realName);
            tvPhone.setText(phome);
        }
    }

    /**
     * 在主线程接收补充的个人信息并显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEvent(AddInfoEvent event) {
        // Mirrors the filled branch of setInfo with the event's name and phone, which also lets
        // the pay button pass its name check.
        llAddInfo.setVisibility(View.GONE);
        llInfo.setVisibility(View.VISIBLE);

        tvUserName.setText(event.getName());
        tvPhone.setText(event.getPhome());
    }
}
