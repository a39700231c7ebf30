/*
 * Shows a checkout page for one purchase and runs WeChat payment for it in three steps. The steps
 * are: create the order, push it to obtain payment parameters, then hand those parameters to the
 * WeChat SDK. The intent supplies the kind of purchase, its name, price and id, and optionally a
 * generated file's URL and id, which mark it as a file order. The results of the first two steps
 * are cached in data and resultData, so a repeated tap on the pay button resumes at the first step
 * that has not yet succeeded. Sticky EventBus posts publish the created order for other screens.
 */
package cn.selvator.lawservices.ui.activity;

import android.text.TextUtils;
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
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.google.android.material.textview.MaterialTextView;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public final class MakeHeTongOrderActivity extends MyActivity {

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

    @BindView(R.id.tv)
    public TextView tv;
    @BindView(R.id.tv_fs)
    public TextView tvFs;
    @BindView(R.id.tv_buy_name)
    public TextView tvBuyName;
    @BindView(R.id.tv_real_price)
    public TextView tvRealPrice;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_real_price1)
    public TextView tvRealPrice1;
    @BindView(R.id.view)
    public View view;
    @BindView(R.id.tv_type_name)
    public TextView tvTypeName;
    @BindView(R.id.tv_hj_price)
    public TextView tvHjPrice;
    @BindView(R.id.tv_pay_type)
    public TextView tvPayType;

    @BindView(R.id.tv_go_pay)
    public TextView tvGoPay;
    @BindView(R.id.ll_code)
    public LinearLayout llCode;
    @BindView(R.id.tv_code)
    public TextView tvCode;
    @BindView(R.id.ll_lawyer)
    public LinearLayout llLawyer;

    /**
     * Order type from the intent, defaulting to -1. It selects the page heading and is sent as the
     * order type when the order is created.
     */
    public int type;
    public String name;
    public String price;
    public String id;
    public String fileUrl;
    /**
     * Defaults to -1 when the intent has no fileId extra, which is then sent as "-1" for a file
     * order.
     */
    public int fileId;

    public AppInfoViewModel appInfoViewModel;
    public IWXAPI api;
    public CreateOrderApi createOrderApi;

    public boolean isCheckOk = false;

    /**
     * Cached result of order creation. A null value means the next pay tap creates an order first.
     */
    public MarkOrder data;
    /**
     * Cached WeChat payment parameters. Once set, further taps go straight to the SDK call.
     */
    public WXPayModel resultData;

    @Override
    public int getLayoutId() {
        return R.layout.mark_order_activity;
    }

    @Override
    public void initView() {
        appInfoViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);

        type = getIntent().getIntExtra("type", -1);
        name = getIntent().getStringExtra("name");
        price = getIntent().getStringExtra("price");
        id = getIntent().getStringExtra("id");

        fileUrl = getIntent().getStringExtra("url");
        fileId = getIntent().getIntExtra("fileId", -1);
        EasyLog.print(fileUrl);

        // The code section starts hidden, and nothing in this class shows it again.
        llCode.setVisibility(View.GONE);

        // Only types 1, 3, 5, 6 and 7 change the heading. Any other value, including the -1
        // default, keeps the layout's text.
        switch (type) {
            case 1:
                tv.setText("开通会员");
                break;
            case 3:
                llLawyer.setVisibility(View.VISIBLE);
                tv.setText("服务类型");
                tvFs.setText(getIntent().getStringExtra("desc"));

                // Type 3 requires a LawyerInfo in the "lawyer" extra, because setLawyerInfo reads
                // its fields without a null check.
                LawyerInfo info = (LawyerInfo) getIntent().getSerializableExtra("lawyer");

                setLawyerInfo(info);

                break;
            case 5:
                tv.setText("代理服务");
                break;
            case 6:
                tv.setText("增值服务");
                break;
            case 7:
                tv.setText("文书快写");
                break;
        }
        // The same price string fills all four price labels, each prefixed with the yen sign.
        tvBuyName.setText(name);
        tvPrice.setText("￥" + price);
        tvRealPrice.setText("￥" + price);
        tvRealPrice1.setText("￥" + price);
        tvHjPrice.setText("￥" + price);
    }

    @OnClick({R.id.tv_go_pay})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_go_pay:
                gopay();
                break;
        }
    }

    @Override
    public void initData() {
    }

    /**
     * On a repeat tap, the cached MarkOrder itself is re-posted as a sticky event, not a
     * PushStickyOrder. Then either the push step or the SDK call runs, depending on which step
     * already succeeded.
     */
    private void gopay() {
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
    }

    private void goCreateOrder() {
        // With no file URL, id is sent as the service id. For a file order, the same id is sent as
        // the file make type and fileId is sent as a string.
        if (TextUtils.isEmpty(fileUrl)) {
            createOrderApi = new CreateOrderApi().setOrderType(type).setServiceId(id);
        } else {
            createOrderApi =
                    new CreateOrderApi().setOrderType(type).setFileMakeType(id).setFileId(fileId + "");
        }
        EasyHttp.post(this)
                .api(createOrderApi)
                .request(new HttpCallback<HttpData<MarkOrder>>(this) {
                    @Override
                    public void onSucceed(HttpData<MarkOrder> data) {
                        // Stores the response on the activity field. The callback parameter has
                        // the same name, so the qualified form is required. A null body stores
                        // null, and the next tap tries creation again.
                        MakeHeTongOrderActivity.this.data = data.getData();
                        if (MakeHeTongOrderActivity.this.data != null) {
                            if (TextUtils.isEmpty(fileUrl)) {
                                // The event is sticky, so subscribers that register later still
                                // receive the latest order. File orders also carry the file URL.
                                EventBus.getDefault().postSticky(new PushStickyOrder(type,
                                        MakeHeTongOrderActivity.this.data));
                            } else {
                                EventBus.getDefault().postSticky(new PushStickyOrder(type, MakeHeTongOrderActivity.this.data).setFileUrl(fileUrl));
                            }
                            goPushOrder(MakeHeTongOrderActivity.this.data);
                        }
                    }
                });
    }

    /**
     * Uses the server id of the created order. A successful response is cached before payment
     * starts, so a later tap skips this request.
     */
    private void goPushOrder(MarkOrder data) {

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

    private void goWX(WXPayModel resultData) {
        // A new API handle is created from the server-supplied app id on every call and replaces
        // the previous one in the api field.
        api = WXAPIFactory.createWXAPI(this, resultData.getAppid());
        // The payment request is filled entirely from the server response, and each field is
        // copied unchanged. Each call starts a new thread to send it.
        final Runnable payTask = new Runnable() {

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
        Thread payThread = new Thread(payTask);
        payThread.start();
    }

    private void setLawyerInfo(LawyerInfo info) {
        GlideApp.with(getContext())
                .load(info.getLogo())
                .circleCrop()
                .into(ivUser);

        // A nonzero online flag selects the online icon; zero selects the offline icon.
        ivOnline.setBackgroundResource(info.getOnLine() != 0 ? R.mipmap.icon_line :
                R.mipmap.icon_offline);
        tvName.setText(info.getName());
        tvProfession.setText("律师");
        tvLocalAddress.setText(info.getPracticeArea());
        tvAddress.setText(info.getPracticeOrganization());
        tvTime.setText("执业" + info.getWorkYears() + "年");
        tvLabel.setText("擅长: " + info.getSpecialty());
    }
}
