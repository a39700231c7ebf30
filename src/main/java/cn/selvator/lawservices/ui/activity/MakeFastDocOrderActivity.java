/*
 * Shows an order confirmation screen for a purchase described by intent extras, then runs a
 * three-stage payment chain when the pay button is tapped: create the order on the server, request
 * payment parameters for that order, and send a WeChat Pay request through the SDK. Each stage's
 * result is cached in a field (data, then resultData), so a later tap resumes from the first stage
 * that has no result instead of starting over. The created order is also posted as a sticky
 * EventBus event. Purchase type 3 additionally fills a lawyer panel from a serialized LawyerInfo
 * extra.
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
import com.hjq.http.listener.HttpCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public final class MakeFastDocOrderActivity extends MyActivity {


    @BindView(R.id.tv_type_name)
    public TextView tvTypeName;
    @BindView(R.id.tv_buy_name)
    public TextView tvBuyName;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_label)
    public AppCompatTextView tvLabel;
    @BindView(R.id.tv_real_price)
    public TextView tvRealPrice;
    @BindView(R.id.tv_real_price1)
    public TextView tvRealPrice1;
    @BindView(R.id.tv_pay_type)
    public TextView tvPayType;
    @BindView(R.id.tv_hj_price)
    public TextView tvHjPrice;
    @BindView(R.id.tv_go_pay)
    public TextView tvGoPay;
    @BindView(R.id.tv)
    public TextView tv;

    @BindView(R.id.view)
    public View view;
    @BindView(R.id.iv_user)
    public AppCompatImageView ivUser;
    @BindView(R.id.iv_online)
    public AppCompatImageView ivOnline;
    @BindView(R.id.tv_name)
    public AppCompatTextView tvName;
    @BindView(R.id.tv_address)
    public MaterialTextView tvAddress;
    @BindView(R.id.tv_local_address)
    public AppCompatTextView tvLocalAddress;
    @BindView(R.id.tv_profession)
    public AppCompatTextView tvProfession;
    @BindView(R.id.tv_time)
    public AppCompatTextView tvTime;
    @BindView(R.id.ll_code)
    public LinearLayout llCode;
    @BindView(R.id.tv_code)
    public TextView tvCode;

    @BindView(R.id.ll_lawyer)
    public LinearLayout llLawyer;
    @BindView(R.id.tv_fs)
    public TextView tvFs;

    /**
     * Purchase name and price from the intent; the price is a display string that is never parsed,
     * only shown after a ￥ sign.
     */
    public String name, price;

    public boolean isCheckOk = false;
    /**
     * Order category from the "type" extra, or -1 when absent. It picks the heading in initView
     * and is sent as the order type when the order is created.
     */
    public int type;
    /**
     * File address from the "url" extra. When non-empty it adds the preview title action, and it
     * is sent with the create request and carried in the sticky event.
     */
    public String fileUrl;
    public AppInfoViewModel appInfoViewModel;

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
        fileUrl = getIntent().getStringExtra("url");
        // Hidden for every type, before the switch runs.
        llCode.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(fileUrl)) {


            setRightTitle("预览文书");
        }


        // Types other than 1, 3, 5, 6 and 7, including the -1 default, leave the heading with its
        // layout text. Only type 3 shows the lawyer panel and reads the "desc" and "lawyer"
        // extras.
        switch (type) {
            case 1:
                tv.setText("开通会员");
                break;
            case 3:
                llLawyer.setVisibility(View.VISIBLE);
                tv.setText("服务类型");
                tvFs.setText(getIntent().getStringExtra("desc"));
                // setLawyerInfo reads this object without a null check, so callers passing type 3
                // must also supply the lawyer extra.
                LawyerInfo lawyerInfo = (LawyerInfo) getIntent().getSerializableExtra("lawyer");
                setLawyerInfo(lawyerInfo);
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


        tvBuyName.setText(name);
        // The same string fills all four price views, e.g. "99.00" becomes "￥99.00" in each one.
        tvPrice.setText("￥" + price);
        tvRealPrice.setText("￥" + price);
        tvRealPrice1.setText("￥" + price);
        tvHjPrice.setText("￥" + price);


    }

    @Override
    public void initData() {

    }

    @Override
    @OnClick(R.id.tv_go_pay)
    public void onClick(View v) {

        if (v.getId() == R.id.tv_go_pay) {
            gopay();
        }
    }

    /**
     * Created order, kept so that a later pay tap skips creation and reuses this order.
     */
    public MarkOrder data;
    /**
     * Payment parameters for that order, kept so that a later tap goes straight to the payment
     * request.
     */
    public WXPayModel resultData;
    /**
     * Replaced on every goWX call; the payment thread reads this field when it runs.
     */
    public IWXAPI api;

    /**
     * First stage: creates the order from type and fileUrl, then hands the result to goPushOrder.
     */
    private void goCreateOrder() {
        EasyHttp.post(this)
                .api(new CreateOrderApi().setOrderType(type).setFileMakeType(fileUrl))
                .request(new HttpCallback<HttpData<MarkOrder>>(this) {


                    @Override
                    public void onSucceed(HttpData<MarkOrder> response) {

                        data = response.getData();

                        // With a null payload nothing is cached, so the next tap tries creation
                        // again.
                        if (data != null) {


                            // Posted as sticky before the payment parameters are requested, so a
                            // subscriber that registers later still receives the order together
                            // with its file address.
                            EventBus.getDefault().postSticky(new PushStickyOrder(type, data).setFileUrl(fileUrl));

                            goPushOrder(data);

                        }
                    }
                });

    }

    /**
     * Second stage: asks the server for payment parameters for the order id and, when the payload
     * is present, caches them and starts the payment request.
     */
    private void goPushOrder(MarkOrder order) {
        EasyHttp.post(this)
                .api(new PushOrderApi(order.getId()))
                .request(new HttpCallback<HttpData<WXPayModel>>(this) {


                    @Override
                    public void onSucceed(HttpData<WXPayModel> response) {

                        resultData = response.getData();

                        if (resultData != null) {
                            goWX(resultData);
                        }
                    }
                });

    }

    private void goWX(final WXPayModel resultData) {
        // The SDK handle is registered with the app id taken from the server response.
        api = WXAPIFactory.createWXAPI(MakeFastDocOrderActivity.this, resultData.getAppid());

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // Each server field is copied one-to-one into the SDK request without changes.
                PayReq req = new PayReq();
                req.appId = resultData.getAppid();
                req.partnerId = resultData.getPartnerid();
                req.prepayId = resultData.getPrepayid();
                req.packageValue = resultData.getPackageInfo();
                req.nonceStr = resultData.getNoncestr();
                req.timeStamp = resultData.getTimestamp();
                req.sign = resultData.getSign();
                api.sendReq(req);
            }
        };

        // sendReq runs on a new thread, so goWX returns at once; no payment result is handled in
        // this class.
        Thread payThread = new Thread(payRunnable);
        payThread.start();


    }

    /**
     * Resumes the chain at the first stage with no cached result: no order leads to creation, an
     * order without parameters leads to the push request, and both present reuse the parameters.
     * For example, a tap after a failed push request does not create a second order.
     */
    private void gopay() {

        if (data == null) {
            goCreateOrder();
        } else {
            // On these retries the bare MarkOrder is posted as the sticky event, not the
            // PushStickyOrder wrapper that the first pass posts.
            EventBus.getDefault().postSticky(data);
            if (resultData == null) {
                goPushOrder(data);
            } else {
                goWX(resultData);
            }
        }


    }


    private void setLawyerInfo(LawyerInfo data) {


        // The logo is loaded with a circle crop into the avatar view.
        GlideApp.with(getContext()).load(data.getLogo()).circleCrop().into(ivUser);
        // Any onLine value other than 0 shows the online icon.
        ivOnline.setBackgroundResource(data.getOnLine() == 0 ? R.mipmap.icon_offline : R.mipmap.icon_line);
        tvName.setText(data.getName());
        tvProfession.setText("律师");
        tvLocalAddress.setText(data.getPracticeArea());
        tvAddress.setText(data.getPracticeOrganization());
        // Years are placed in a fixed phrase, e.g. 8 gives "执业8年".
        tvTime.setText("执业" + data.getWorkYears() + "年");
        tvLabel.setText("擅长: " + data.getSpecialty());


    }

}
