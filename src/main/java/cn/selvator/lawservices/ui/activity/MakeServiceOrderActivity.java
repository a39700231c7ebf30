/*
 * Shows the checkout screen for a lawyer's service and runs a two-step WeChat payment: it creates
 * an order, then fetches pay parameters and hands them to the WeChat SDK. initView reads the
 * intent extras, fills the lawyer card, starts observing the application-scoped user model and
 * picks normal or VIP pricing. The pay button needs a displayed user name. It then resumes from
 * the last step that succeeded: the created order is kept in data and the pay parameters in
 * resultData, so a repeat tap skips requests that already returned. setEvent fills the identity
 * section from an AddInfoEvent while the activity is registered through EventBusManager, which
 * happens in initView and is undone in onDestroy.
 */
package cn.selvator.lawservices.ui.activity;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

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
import cn.selvator.lawservices.http.response.UserModel;
import cn.selvator.lawservices.http.response.WXPayModel;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.material.textview.MaterialTextView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class MakeServiceOrderActivity extends MyActivity {
    @BindView(R.id.ll_add_info)
    public FrameLayout           llAddInfo;
    @BindView(R.id.tv_buy_name)
    public TextView              tvBuyName;
    @BindView(R.id.tv_order_price)
    public TextView              tvOrderPrice;
    @BindView(R.id.tv_vip_price)
    public TextView              tvVipPrice;
    @BindView(R.id.tv_real_price)
    public TextView              tvRealPrice;
    @BindView(R.id.tv_fs)
    public TextView              tvFs;
    @BindView(R.id.iv_user)
    public AppCompatImageView    ivUser;
    @BindView(R.id.iv_online)
    public AppCompatImageView    ivOnline;
    @BindView(R.id.tv_name)
    public AppCompatTextView     tvName;
    @BindView(R.id.tv_profession)
    public AppCompatTextView     tvProfession;
    @BindView(R.id.tv_local_address)
    public AppCompatTextView     tvLocalAddress;
    @BindView(R.id.tv_address)
    public MaterialTextView      tvAddress;
    @BindView(R.id.tv_time)
    public AppCompatTextView     tvTime;
    @BindView(R.id.tv_label)
    public AppCompatTextView     tvLabel;
    @BindView(R.id.tv_user_name)
    public TextView              tvUserName;
    @BindView(R.id.tv_type_name)
    public TextView              tvTypeName;
    @BindView(R.id.tv_phone)
    public TextView              tvPhone;
    @BindView(R.id.tv_pay_type)
    public TextView              tvPayType;
    @BindView(R.id.tv_real_price1)
    public TextView              tvRealPrice1;
    @BindView(R.id.tv_real_total_price)
    public TextView              tvRealTotalPrice;
    @BindView(R.id.tv_go_pay)
    public TextView              tvGoPay;
    @BindView(R.id.ll_info)
    public LinearLayout          llInfo;

    public AppInfoViewModel appInfoViewModel;
    /**
     * Service type from the intent, -1 when the extra is absent; passed unchanged to
     * CreateOrderApi.
     */
    public int              type;
    public String           name;
    /**
     * Price strings are shown as they arrive, only prefixed with "￥"; no parsing or arithmetic is
     * done on them.
     */
    public String           price;
    public String           vipPrice;
    /**
     * Pay parameters from PushOrderApi; once non-null, a tap on the pay button calls goWX directly
     * without any request.
     */
    public WXPayModel       resultData;
    public String           id;
    /**
     * Replaced with a new instance on every goWX call, using the app id carried in the pay
     * parameters.
     */
    public IWXAPI           api;

    @Override
    public int getLayoutId() {
        return R.layout.make_service_order_activity;
    }

    @Override
    public void initView() {
        appInfoViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
        EventBusManager.register(this);
        type     = getIntent().getIntExtra("type", -1);
        name     = getIntent().getStringExtra("name");
        price    = getIntent().getStringExtra("price");
        vipPrice = getIntent().getStringExtra("vip");
        id       = getIntent().getStringExtra("id");
        tvFs.setText(getIntent().getStringExtra("desc"));
        // The lawyer extra must be present, because setLawyerInfo calls its getters without a null
        // check.
        LawyerInfo lawyer = (LawyerInfo) getIntent().getSerializableExtra("lawyer");
        setLawyerInfo(lawyer);
        // Only registers an observer here; the identity section is filled whenever the user model
        // emits.
        setInfo();
        tvBuyName.setText(name);
        // For example, with price "199" and vip "99": a VIP sees "￥199" struck through, with "￥99"
        // in tvVipPrice and in all three payable-total fields. A non-VIP sees "￥199" everywhere,
        // and the VIP line is hidden.
        if (checkIsVip()) {
            tvVipPrice.setVisibility(View.VISIBLE);
            tvOrderPrice.setText("￥" + price);
            // OR-ing the strike-through flag into the current flags keeps the paint's other flags
            // intact.
            tvOrderPrice.getPaint().setFlags(tvOrderPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvVipPrice.setText("￥" + vipPrice);
            tvRealPrice.setText("￥" + vipPrice);
            tvRealPrice1.setText("￥" + vipPrice);
            tvRealTotalPrice.setText("￥" + vipPrice);
        } else {
            tvVipPrice.setVisibility(View.GONE);
            tvOrderPrice.setText("￥" + price);
            tvRealPrice.setText("￥" + price);
            tvRealPrice1.setText("￥" + price);
            tvRealTotalPrice.setText("￥" + price);
        }
    }

    @Override
    public void initData() {

    }

    private void setLawyerInfo(LawyerInfo lawyerInfo) {
        // CenterCrop runs before RoundedCorners(12) so the corners are rounded on the cropped
        // bitmap that fills ivUser.
        GlideApp.with(getContext())
                .load(lawyerInfo.getLogo())
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(12)))
                .into(ivUser);
        // Any non-zero online value shows the online icon; only 0 shows the offline one.
        ivOnline.setBackgroundResource(lawyerInfo.getOnLine() != 0 ? R.mipmap.icon_line : R.mipmap.icon_offline);
        tvName.setText(lawyerInfo.getName());
        tvProfession.setText("律师");
        tvLocalAddress.setText(lawyerInfo.getPracticeArea());
        tvAddress.setText(lawyerInfo.getPracticeOrganization());
        // For example, five work years renders as "执业5年".
        tvTime.setText("执业" + lawyerInfo.getWorkYears() + "年");
        tvLabel.setText("擅长: " + lawyerInfo.getSpecialty());
    }

    private void setInfo() {
        // The observer is tied to this activity's lifecycle and runs on each emission, so the
        // section updates whenever the shared user model changes.
        appInfoViewModel.getDatas().observe(this, new Observer<UserModel>() {
            @Override
            public void onChanged(UserModel userModel) {
                // If either the real name or the card number is empty, the add-info prompt
                // replaces the info block. In that case tvUserName stays unset, and the pay button
                // will refuse to proceed.
                if (TextUtils.isEmpty(userModel.getRealName()) || TextUtils.isEmpty(userModel.getCardNo())) {
                    llAddInfo.setVisibility(View.VISIBLE);
                    llInfo.setVisibility(View.GONE);
                } else {
                    llAddInfo.setVisibility(View.GONE);
                    llInfo.setVisibility(View.VISIBLE);
                    tvUserName.setText(userModel.getRealName());
                    tvPhone.setText(userModel.getCardNo());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops setEvent from touching views after the
        // activity is gone.
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.tv_go_pay, R.id.ll_add_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_go_pay:
                // The gate reads the displayed name, which only setInfo's filled branch or
                // setEvent can set, so an empty name means identity details are still missing.
                if (TextUtils.isEmpty(tvUserName.getText().toString())) {
                    toast("为了更好为您服务,请完成个人信息");
                    return;
                }
                // No order yet, so the flow starts at order creation; goCreateOrder chains into
                // goPushOrder and goWX on success.
                if (data == null) {
                    goCreateOrder();
                } else {
                    // On a retry the stored order itself is posted as a sticky event before the
                    // remaining step runs.
                    EventBus.getDefault().postSticky(data);
                    // Without pay parameters the push request is repeated for the stored order;
                    // with them WeChat is launched again with the same parameters.
                    if (resultData == null) {
                        goPushOrder(data);
                    } else {
                        goWX(resultData);
                    }
                }
                break;
            case R.id.ll_add_info:
                // The add-info screen is expected to answer with an AddInfoEvent, handled by
                // setEvent.
                startActivity(AddMyInfoActivity.class);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEvent(AddInfoEvent event) {
        llAddInfo.setVisibility(View.GONE);
        llInfo.setVisibility(View.VISIBLE);
        tvUserName.setText(event.getName());
        tvPhone.setText(event.getPhome());
    }

    /**
     * Order returned by CreateOrderApi; null until creation succeeds, which is what onViewClicked
     * checks to pick the next step.
     */
    public MarkOrder data;

    //创建订单
    private void goCreateOrder() {

        EasyHttp.post(this)

                .api(new CreateOrderApi(type, id, name))

                .request(new HttpCallback<HttpData<MarkOrder>>(this) {
                    @Override
                    public void onSucceed(HttpData<MarkOrder> resultData) {
                        // A null order stops the chain here, and the next tap tries creation again
                        // because data is still null.
                        data = resultData.getData();
                        if (data != null) {
                            // The new order is posted sticky, wrapped in PushStickyOrder with 3,
                            // before the pay request starts.
                            EventBus.getDefault().postSticky(new PushStickyOrder(3, data));
                            goPushOrder(data);
                        }
                    }
                });
    }

    private void goPushOrder(MarkOrder order) {
        // Only the order's id is sent; the response carries the WeChat pay fields.
        EasyHttp.post(this)
                .api(new PushOrderApi(order.getId()))

                .request(new HttpCallback<HttpData<WXPayModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<WXPayModel> result) {
                        // The field is set before goWX so that later taps reuse these parameters
                        // instead of requesting new ones.
                        resultData = result.getData();
                        if (resultData != null) {
                            goWX(resultData);
                        }
                    }
                });
    }

    /**
     * The parameter shadows the field of the same name, so the runnable reads the values passed
     * in.
     */
    private void goWX(WXPayModel resultData) {
        api = WXAPIFactory.createWXAPI(this, resultData.getAppid());
        Runnable payRunnable = new Runnable() {  //这里注意要放在子线程
            @Override
            public void run() {
                PayReq request = new PayReq(); //调起微信APP的对象
                //设置必要的支付参数
                request.appId     = resultData.getAppid();
                request.partnerId = resultData.getPartnerid();
                request.prepayId  = resultData.getPrepayid();//预支付交易会话ID
                request.packageValue = resultData.getPackageInfo(); //扩展字段
                request.nonceStr     = resultData.getNoncestr();//随机字符串
                request.timeStamp    = resultData.getTimestamp();//时间戳
                request.sign         = resultData.getSign();
                api.sendReq(request);//发送调起微信的请求
            }
        };

        // Each call starts its own thread, so repeated taps each send a separate pay request.
        Thread payThread = new Thread(payRunnable);
        payThread.start();//启动线程
    }
}
