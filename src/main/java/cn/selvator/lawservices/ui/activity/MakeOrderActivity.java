/*
 * This checkout screen shows one item's name and price from the launching Intent, lets the user
 * scan a discount QR code, then pays through three chained requests. When the Intent's price and
 * discountPrice strings differ, a toolbar icon starts a camera scan. The scanned text is
 * AES-decrypted and parsed as JSON, and then either shows a nine-tenths price locally or asks the
 * server to validate a promotion or proxy code. The pay button creates an order, pushes it to get
 * WeChat Pay parameters, and hands those to the WeChat SDK. The fields data, resultData, isScan,
 * isCheckOk, isNine, promotionCode and discoutValue carry state between these steps, so a repeated
 * tap resumes from the last completed step.
 */
package cn.selvator.lawservices.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.aop.Permissions;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.event.PushStickyOrder;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.model.ScanQRCodeResult;
import cn.selvator.lawservices.http.request.CheckCodeApi;
import cn.selvator.lawservices.http.request.CheckOutterProxyCodeApi;
import cn.selvator.lawservices.http.request.CreateOrderApi;
import cn.selvator.lawservices.http.request.MakeZeroOrderApi;
import cn.selvator.lawservices.http.request.PushOrderApi;
import cn.selvator.lawservices.http.response.LawyerInfo;
import cn.selvator.lawservices.http.response.MarkOrder;
import cn.selvator.lawservices.http.response.RealPrice;
import cn.selvator.lawservices.http.response.WXPayModel;
import cn.selvator.lawservices.utils.DataExtUtils;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.edison.common.utils.AESUtils;
import com.google.android.material.textview.MaterialTextView;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public final class MakeOrderActivity extends MyActivity {

    /**
     * Request code that gotoScan passes to startActivityForResult and that onActivityResult
     * matches to recognise the scan result.
     */
    public static final int REQUEST_CODE_SCAN_ONE = 0X01;

    @BindView(R.id.tv)
    public TextView tv;

    @BindView(R.id.tv_fs)
    public TextView tvFs;

    @BindView(R.id.tv_buy_name)
    public TextView tvBuyName;

    @BindView(R.id.tv_price)
    public TextView tvPrice;

    @BindView(R.id.tv_real_price)
    public TextView tvRealPrice;

    @BindView(R.id.tv_real_price1)
    public TextView tvRealPrice1;

    @BindView(R.id.view)
    public View view;

    @BindView(R.id.tv_hj_price)
    public TextView tvHjPrice;

    @BindView(R.id.tv_code)
    public TextView tvCode;

    @BindView(R.id.tv_type_name)
    public TextView tvTypeName;

    @BindView(R.id.ll_lawyer)
    public LinearLayout llLawyer;

    @BindView(R.id.iv_user)
    public AppCompatImageView ivUser;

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

    @BindView(R.id.iv_online)
    public AppCompatImageView ivOnline;

    @BindView(R.id.tv_go_pay)
    public TextView tvGoPay;

    @BindView(R.id.ll_code)
    public LinearLayout llCode;

    @BindView(R.id.tv_pay_type)
    public TextView tvPayType;

    public AppInfoViewModel appInfoViewModel;
    /**
     * Order category from the "type" extra, -1 when absent; it picks the heading text in initView
     * and is sent with every CreateOrderApi.
     */
    public int type;
    public String name;
    /**
     * Prices are kept as strings and compared with equals, never parsed as numbers; they are
     * displayed with a yuan sign prefix.
     */
    public String price;

    public String discountPrice;

    /**
     * Discount value the server accepted: the scanned disCount for a promotion code, or the proxy
     * code itself; it stays null until a check succeeds and gates the discounted branch of gopay.
     */
    public String discoutValue;

    /**
     * Order returned by the create request; once set, gopay reuses it instead of creating another
     * order.
     */
    public MarkOrder data;

    /**
     * WeChat Pay parameters returned for the pushed order; once set, gopay goes straight to the
     * SDK.
     */
    public WXPayModel resultData;
    public IWXAPI api;

    public int id;
    public String inviteUserId;

    /**
     * Set by a successful checkCode and set to an empty string by a successful proxy check, so
     * goCreateOrder(String) then omits setCode.
     */
    public String promotionCode;

    /**
     * Set only by goChangePrice; it makes goCreateOrder() send setNine("9").
     */
    public boolean isNine = false;//是否是9折

    /**
     * Set as soon as a scan parses, before any server answer, so on its own it does not mean the
     * code was accepted.
     */
    public boolean isScan = false;//是否扫描了九折和折扣码

    /**
     * Written only by the check callbacks and reset on each new scan.
     */
    public boolean isCheckOk = false;//是否验证成功了(验证请求)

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
        discountPrice = getIntent().getStringExtra("discountPrice");
        // Both int extras fall back to -1 when missing.
        id = getIntent().getIntExtra("id", -1);

        // A scan is offered only when the two price strings differ, for example price "998" with
        // discountPrice "898"; equal strings set no scan icon. Both branches hide the code row,
        // which only a successful server check makes visible.
        if (!price.equals(discountPrice)) {
            setRightIcon(R.drawable.ic_scan);
            llCode.setVisibility(View.GONE);
        } else {
            llCode.setVisibility(View.GONE);
        }

        // Types other than 1, 3, 5 and 6 keep the layout's heading; only type 3 shows the lawyer
        // block and reads the "desc" and "lawyer" extras.
        switch (type) {
            case 1:
                tv.setText("开通会员");
                break;
            case 3:
                llLawyer.setVisibility(View.VISIBLE);
                tv.setText("服务类型");
                tvFs.setText(getIntent().getStringExtra("desc"));
                setLawyerInfo((LawyerInfo) getIntent().getSerializableExtra("lawyer"));
                break;
            case 5:
                tv.setText("代理服务");
                break;
            case 6:
                tv.setText("合同购买");
                break;
        }

        // The list price first fills all four price labels; discounts later overwrite only the two
        // real-price labels.
        tvBuyName.setText(name);
        tvPrice.setText("￥" + price);
        tvRealPrice.setText("￥" + price);
        tvRealPrice1.setText("￥" + price);
        tvHjPrice.setText("￥" + price);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and results without an Intent are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_SCAN_ONE) {
            HmsScan obj = data.getParcelableExtra("scanResult");
            // Only QR codes are handled; other barcode types are dropped without a message. Both
            // flags are cleared first, so gopay applies no discount until this new code is
            // validated.
            if (obj.getScanType() == HmsScanBase.QRCODE_SCAN_TYPE) {
                String result = obj.getOriginalValue();
                isScan = false;
                isCheckOk = false;
                checkResult(result);
            }

        }
    }

    @Override
    public void initData() {

    }

    @Permissions(Manifest.permission.CAMERA)
    private void gotoScan() {
        // Launched from onRightClick; the result arrives in onActivityResult under
        // REQUEST_CODE_SCAN_ONE.
        startActivityForResult(new Intent(this, ScanQrActivity.class), REQUEST_CODE_SCAN_ONE);
    }


    @Override
    @OnClick({R.id.tv_go_pay})
    public void onClick(View view) {
        // Only the pay button is bound, so this switch has a single case.
        switch (view.getId()) {

            case R.id.tv_go_pay://提交订单
                gopay();
                break;
        }
    }


    @Override
    public void onRightClick(View view) {
        // initView sets the right icon only when the two prices differ.
        gotoScan();
    }

    //检查扫描结果
    private void checkResult(String result) {
        // The scanned text is decrypted with AESUtils.desEncrypt and trimmed, then parsed into
        // ScanQRCodeResult, and its fields pick the route. Without a proxy field, code, mobile and
        // disCount must all be non-empty, and the price string must equal "3650", before checkCode
        // runs. With a proxy field, a disCountNine of "9" applies the local discount only for
        // price "998"; otherwise the proxy code goes to the server only for price "3650".
        String resultData = "";
        try {
            resultData = AESUtils.desEncrypt(result).trim();
           EasyLog.print(resultData);
            ScanQRCodeResult data = GsonFactory.getSingletonGson().fromJson(resultData, ScanQRCodeResult.class);
            EasyLog.print(data.toString());
            if (TextUtils.isEmpty(data.getProxy())) {//非代理商
                if (!TextUtils.isEmpty(data.getCode()) && !TextUtils.isEmpty(data.getMobile()) && !TextUtils.isEmpty(data.getDisCount())) {//优惠码
                    // isScan is set before the request, but gopay also needs isCheckOk from the
                    // callback before it uses the discount.
                    isScan = true;
                    if (price.equals("3650")) {
                        checkCode(data.getCode(), data.getMobile(), data.getDisCount());
                    } else {
                        toast("该优惠码不能用于该产品!!");
                    }
                } else {
                    toast("扫描失败");
                    isScan = false;
                }
            } else {
                isScan = true;
                if (data.getDisCountNine().equals("9")) {//九折码
                    if (price.equals("998")) {
                        goChangePrice();
                    } else {
                        toast("该优惠码不能用于该产品!!");
                    }
                } else {
                    if (price.equals("3650")) {//代理商
                        checkProxyCode(data.getProxy());
                    } else {
                        toast("该优惠码不能用于该产品!!");
                    }
                }

            }
        } catch (Exception e) {
            // Any failure in decryption, JSON parsing or reading a missing field ends here, shows
            // the QR error toast and clears isScan.
            EasyLog.print(e.toString());
            toast("折扣二维码异常");
            isScan = false;
        }
    }

    //9折模式
    private void goChangePrice() {
        // The discount is only displayed here; the server learns of it when goCreateOrder() sends
        // setNine, because isCheckOk stays false and gopay takes its undiscounted branch.
        isNine = true;
        toast("减免成功");
        tvRealPrice.setText("￥" + discountPrice);
        tvRealPrice1.setText("￥" + discountPrice);
    }

    //检查优惠码
    private void checkCode(String code, String phone, String defVal) {
        // Sends phone, code, id as a string and the scanned discount. The callbacks run after the
        // response, so isCheckOk stays false until onSucceed sees code 200.
        EasyHttp.post(this)
                .api(new CheckCodeApi(phone, code, id + "", defVal))
                .request(new HttpCallback<HttpData<RealPrice>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed request leaves no approval, so gopay creates an undiscounted
                        // order.
                        isCheckOk = false;
                    }

                    @Override
                    public void onSucceed(HttpData<RealPrice> data) {
                        // A delivered response is not enough; only a body code of 200 counts as
                        // approval, and any other code shows the server's message.
                        if (data.getCode() == 200) {
                            toast("价格减免成功!!");
                            llCode.setVisibility(View.VISIBLE);
                            tvCode.setText(code);
                            promotionCode = code;
                            // The server's discounted price, not a locally computed one, replaces
                            // both real-price labels.
                            tvRealPrice.setText(DataExtUtils.getValue(data.getData().getDisCountPrice()));
                            tvRealPrice1.setText(DataExtUtils.getValue(data.getData().getDisCountPrice()));
                            isCheckOk = true;
                            discoutValue = defVal;
                        } else {
                            isCheckOk = false;
                            toast(data.getMessage());
                        }
                    }
                });
    }

    //检查代理商优惠码
    private void checkProxyCode(String code) {
        // Unlike checkCode, this sends only id and the proxy code. On success it stores the proxy
        // code in discoutValue and empties promotionCode, so goCreateOrder(String) then sends only
        // setDisCount.
        EasyHttp.post(this)
                .api(new CheckOutterProxyCodeApi(id + "", code))
                .request(new HttpCallback<HttpData<RealPrice>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        isCheckOk = false;
                    }

                    @Override
                    public void onSucceed(HttpData<RealPrice> data) {
                        if (data.getCode() == 200) {
                            toast("价格减免成功!!");
                            llCode.setVisibility(View.VISIBLE);
                            tvCode.setText("使用代理商" + code + "折码,减免成功");
                            promotionCode = "";
                            tvRealPrice.setText(DataExtUtils.getValue(data.getData().getDisCountPrice()));
                            tvRealPrice1.setText(DataExtUtils.getValue(data.getData().getDisCountPrice()));
                            isCheckOk = true;
                            discoutValue = code;
                        } else {
                            isCheckOk = false;
                            toast(data.getMessage());
                        }
                    }
                });
    }

    private void makeZeroOrder() {
        // Posts MakeZeroOrderApi; a failure clears isCheckOk.
        EasyHttp.post(this)
                .api(new MakeZeroOrderApi())
                .request(new HttpCallback<HttpData<RealPrice>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        isCheckOk = false;
                    }

                    @Override
                    public void onSucceed(HttpData<RealPrice> data) {

                    }
                });
    }

    /**
     * Each tap continues from the furthest step reached. With no order it creates one; with an
     * order but no pay parameters it pushes that order; with parameters it reopens WeChat Pay. The
     * discounted create path needs differing prices plus discoutValue, isCheckOk and isScan. After
     * a proxy check it calls goCreateOrder(""), while a nine-tenths scan reaches goCreateOrder()
     * and sends setNine there.
     */
    private void gopay() {
        if (!price.equals(discountPrice)) {
            if (!TextUtils.isEmpty(discoutValue) && isCheckOk && isScan) {
                if (data == null) {
                    goCreateOrder(promotionCode);
                } else {
                    // An existing order is posted again as a sticky MarkOrder event, unlike the
                    // PushStickyOrder wrapper posted when the order is created.
                    EventBus.getDefault().postSticky(data);
                    if (resultData == null) {
                        goPushOrder(data);
                    } else {
                        goWX(resultData);
                    }
                }
            } else {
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
        } else {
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

    }

    /**
     * An empty code sends only the discount value, and a non-empty one also sends setCode. This
     * overload never adds setNine or the experience time.
     */
    private void goCreateOrder(String promotionCode) {
        EasyLog.print("promotionCode=" + promotionCode);
        CreateOrderApi createOrderApi;
        if (TextUtils.isEmpty(promotionCode)) {
            createOrderApi = new CreateOrderApi(type, id + "").setDisCount(discoutValue);
        } else {
            createOrderApi = new CreateOrderApi(type, id + "").setCode(promotionCode).setDisCount(discoutValue);
        }
        EasyHttp.post(this)
                .api(createOrderApi)
                .request(new HttpCallback<HttpData<MarkOrder>>(this) {
                    @Override
                    public void onSucceed(HttpData<MarkOrder> data) {
                        // The result is stored before the null check, so a null body leaves data
                        // null and the next tap tries creation again.
                        MakeOrderActivity.this.data = data.getData();
                        if (MakeOrderActivity.this.data != null) {
                            // Sticky, so a subscriber that registers later still receives the
                            // order together with its type.
                            EventBus.getDefault().postSticky(new PushStickyOrder(type, MakeOrderActivity.this.data));
                            goPushOrder(MakeOrderActivity.this.data);
                        }
                    }
                });
    }

    private void goCreateOrder() {
        CreateOrderApi createOrderApi;
        // Only when id equals 19 is the "endtime" extra forwarded as the experience time.
        if (id == 19) {
            createOrderApi = new CreateOrderApi(type, id + "")
                    .setExperienceTime(getIntent().getStringExtra("endtime"));
        } else {
            createOrderApi = new CreateOrderApi(type, id + "");
        }
        // Set only after a nine-tenths scan through goChangePrice.
        if (isNine) {
            createOrderApi.setNine("9");
        }


        EasyHttp.post(this)
                .api(createOrderApi)
                .request(new HttpCallback<HttpData<MarkOrder>>(this) {
                    @Override
                    public void onSucceed(HttpData<MarkOrder> data) {
                        MakeOrderActivity.this.data = data.getData();
                        if (MakeOrderActivity.this.data != null) {
                            EventBus.getDefault().postSticky(new PushStickyOrder(type, MakeOrderActivity.this.data));
                            goPushOrder(MakeOrderActivity.this.data);
                        }
                    }
                });
    }

    private void goPushOrder(MarkOrder data) {
        // Pushes the created order by its id and expects WeChat Pay parameters back. They are
        // cached in resultData before the SDK starts, so a retry skips this request.
        EasyHttp.post(this)
                .api(new PushOrderApi(data.getId()))
                .request(new HttpCallback<HttpData<WXPayModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<WXPayModel> data) {
                        MakeOrderActivity.this.resultData = data.getData();
                        if (MakeOrderActivity.this.resultData != null) {
                            goWX(MakeOrderActivity.this.resultData);
                        }
                    }
                });
    }

    private void goWX(WXPayModel resultData) {
        // A new SDK handle is created for every payment, using the app id the server returned.
        api = WXAPIFactory.createWXAPI(this, resultData.getAppid());
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = resultData.getAppid();
                request.partnerId = resultData.getPartnerid();
                request.prepayId= resultData.getPrepayid();
                request.packageValue = resultData.getPackageInfo();
                request.nonceStr= resultData.getNoncestr();
                request.timeStamp= resultData.getTimestamp();
                request.sign= resultData.getSign();
                // Every PayReq field is copied from the server's response, with no value computed
                // locally.
                api.sendReq(request);
            }
        };
        // sendReq runs on a separate short-lived thread.
        new Thread(payRunnable).start();  //启动支付线程
    }

    private void setLawyerInfo(LawyerInfo lawyerInfo) {
        // Fills the lawyer card from the Serializable "lawyer" extra, which initView reads only
        // for type 3. The photo is loaded circle-cropped.
        GlideApp.with(getContext()) // 上下文
                .load(lawyerInfo.getLogo())
                .circleCrop()
                .into(ivUser);
        // An online value of 0 shows the offline icon; any other value shows the online one.
        ivOnline.setBackgroundResource(lawyerInfo.getOnLine() == 0?R.mipmap.icon_offline:R.mipmap.icon_line);
        tvName.setText(lawyerInfo.getName());
        tvProfession.setText("律师");
        tvLocalAddress.setText(lawyerInfo.getPracticeArea());
        tvAddress.setText(lawyerInfo.getPracticeOrganization());
        tvTime.setText("执业" + lawyerInfo.getWorkYears() + "年");
        tvLabel.setText("擅长: " + lawyerInfo.getSpecialty());
    }
}
