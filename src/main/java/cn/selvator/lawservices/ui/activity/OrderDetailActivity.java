/*
 * Shows one order fetched by id and switches the bottom buttons by order status. After the screen
 * starts, the order is loaded; refrashView stores it in info, fills the section that matches the
 * order type and sets orderStatus. goRight then uses orderStatus to pick pay, confirm, send or
 * review. The screen listens for OrderChangeEvent so it loads the order again when this or another
 * screen changes it. isCancle stops that reload once a cancel has succeeded and the screen is
 * closing.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.util.TypedValue;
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
import cn.selvator.lawservices.event.OrderChangeEvent;
import cn.selvator.lawservices.helper.EventBusManager;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.CancelOrderApi;
import cn.selvator.lawservices.http.request.OrderDetailApi;
import cn.selvator.lawservices.http.request.PushOrderApi;
import cn.selvator.lawservices.http.request.SureOrderApi;
import cn.selvator.lawservices.http.response.OrderInfo;
import cn.selvator.lawservices.http.response.WXPayModel;
import cn.selvator.lawservices.utils.DataExtUtils;
import cn.selvator.lawservices.utils.TimeUtils;
import cn.selvator.lawservices.vm.AppInfoViewModel;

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

/**
 *    desc   : 订单详情
 */
public final class OrderDetailActivity extends MyActivity {
    @BindView(R.id.tv_status_order)
    public TextView tvStatusOrder;
    @BindView(R.id.ll_tips)
    public FrameLayout llTips;
    @BindView(R.id.tv_service_finish)
    public TextView tvServiceFinish;
    @BindView(R.id.ll_service_finish)
    public LinearLayout llServiceFinish;
    @BindView(R.id.tv_local_address)
    public AppCompatTextView tvLocalAddress;
    @BindView(R.id.tv_address)
    public MaterialTextView tvAddress;
    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;
    @BindView(R.id.iv_course)
    public AppCompatImageView ivCourse;
    @BindView(R.id.ll_course)
    public LinearLayout llCourse;
    @BindView(R.id.tv_service_time)
    public TextView tvServiceTime;
    @BindView(R.id.ll_service_time)
    public LinearLayout llServiceTime;
    @BindView(R.id.tv_service_time_long)
    public TextView tvServiceTimeLong;
    @BindView(R.id.ll_service_time_long)
    public LinearLayout llServiceTimeLong;
    @BindView(R.id.tv_time)
    public AppCompatTextView tvTime;
    @BindView(R.id.tv_vip_name)
    public TextView tvVipName;
    @BindView(R.id.tv_money)
    public AppCompatTextView tvMoney;
    @BindView(R.id.tv_vip_price)
    public TextView tvVipPrice;
    @BindView(R.id.ll_vip)
    public LinearLayout llVip;
    @BindView(R.id.iv_user)
    public AppCompatImageView ivUser;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.tv_service_type)
    public TextView tvServiceType;
    @BindView(R.id.ll_service_type)
    public LinearLayout llServiceType;
    @BindView(R.id.ll_info)
    public LinearLayout llInfo;
    @BindView(R.id.iv_image)
    public AppCompatImageView ivImage;
    @BindView(R.id.tv_lawyer_name)
    public AppCompatTextView tvLawyerName;
    @BindView(R.id.tv_member)
    public AppCompatTextView tvMember;
    @BindView(R.id.tv_profession)
    public AppCompatTextView tvProfession;
    @BindView(R.id.iv_online)
    public AppCompatImageView ivOnline;
    @BindView(R.id.tv_work_year)
    public AppCompatTextView tvWorkYear;
    @BindView(R.id.tv_label)
    public AppCompatTextView tvLabel;
    @BindView(R.id.view)
    public View view;
    @BindView(R.id.ll_lawyer)
    public LinearLayout llLawyer;
    @BindView(R.id.tv_order_no)
    public TextView tvOrderNo;
    @BindView(R.id.ll_pay_type)
    public LinearLayout llPayType;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_real_price)
    public TextView tvRealPrice;
    @BindView(R.id.tv_get_jf)
    public TextView tvGetJf;
    @BindView(R.id.ll_get_jf)
    public LinearLayout llGetJf;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.tv_free_or_old_money)
    public AppCompatTextView tvFreeOrOldMoney;
    @BindView(R.id.tv_limited)
    public AppCompatTextView tvLimited;
    @BindView(R.id.tv_pay_type)
    public TextView tvPayType;
    /**
     * Most recent order returned by the detail request. It is null until the first response
     * arrives, and goRight and goPj read it.
     */
    public OrderInfo info;
    /**
     * Order id from the launching intent, or -1 when the extra is absent. The detail, pay, confirm
     * and cancel requests all use it.
     */
    public int id;
    /**
     * Set only in refrashView, after info is assigned. Until the first load it stays 0, which
     * goRight ignores, so the branches that read info never run before info exists.
     */
    public int orderStatus;
    /**
     * Set to true only after a cancel succeeds. This lets onEventBus skip reloading an order on a
     * screen that is about to close.
     */
    public boolean isCancle = false;

    /**
     * Application-scoped model that holds the signed-in user's data. The consultation branch reads
     * the name and phone from it.
     */
    public AppInfoViewModel appInfoViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.order_detail_activity;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so events reach this screen only while it
        // exists.
        EventBusManager.register(this);
        appInfoViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
        id = getIntent().getIntExtra("id", -1);
    }

    @Override
    public void initData() {
        // First load of the order. Every later load comes from onEventBus or goFinish.
        getDetail();
    }

    @Override
    public void onDestroy() {
        EventBusManager.unregister(this);
        super.onDestroy();
    }


    @OnClick(value = {R.id.tv_cancel, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                goCancleOrder(id);
                break;
            case R.id.tv_right:
                goRight();
                break;
        }
    }

    /**
     * Runs on the main thread because it leads to view updates in refrashView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(OrderChangeEvent event) {
        // After this screen's own cancel succeeds, the event it posted is ignored here, so no
        // reload starts for an order whose screen is finishing.
        if (!isCancle) {
            getDetail();
        }
    }

    /**
     * Posts the order id. On success the returned order is passed to refrashView, which repaints
     * the whole screen and refreshes orderStatus.
     */
    private void getDetail() {
        EasyHttp.post(this)
                .api(new OrderDetailApi(id))
                .request(new HttpCallback<HttpData<OrderInfo>>(this) {
                    @Override
                    public void onSucceed(HttpData<OrderInfo> data) {
                        refrashView(data.getData());
                    }
                });
    }

    private void goRight() {
        // Uses the status from the last load, so the action matches the label that refrashView
        // gave tvRight. Statuses 4, 5, 6 and 94 only change the label and fall to default here, so
        // the button does nothing for them.
        switch (orderStatus) {
            case 1:
                // 去支付
                goPay(id);
                break;
            case 2:
                // Status 2 acts only for order types 3 and 7. Any other type shows the label
                // "确认完成", but a tap does nothing.
                if (info.getOrderType() == 3) {
                    // 确认完成
                    goFinish();
                }
                // A document order goes to SendMailActivity with the file path, plus the order id
                // and number as strings.
                if (info.getOrderType() == 7) {
                    Intent intent = new Intent(getContext(), SendMailActivity.class);
                    intent.putExtra("url", info.getFilePath());
                    intent.putExtra("orderId", info.getId() + "");
                    intent.putExtra("orderNo", info.getOrderNo() + "");
                    startActivity(intent);
                }
                break;
            case 3:
                // 去评价
                goPj();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server for payment parameters for this order. A response with null data starts no
     * payment.
     */
    private void goPay(int id) {
        EasyHttp.post(this)
                .api(new PushOrderApi(id))
                .request(new HttpCallback<HttpData<WXPayModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<WXPayModel> data) {
                        // 微信支付
                        if (data.getData() != null) {
                            goWX(data.getData());
                        }
                    }
                });
    }

    // 去微信支付
    private void goWX(WXPayModel resultData) {
        // The API object is created with the app id from the server response, not from a local
        // setting.
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), resultData.getAppid());
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // Each field of the WeChat PayReq is copied one-to-one from the server's payment
                // model.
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
        // The request is sent from a new background thread. The result of sendReq is not checked
        // here.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void goPj() {
        // Passes the loaded order as the "bean" extra, and PJActivity reads it back with
        // getSerializableExtra.
        Intent intent = new Intent(getContext(), PJActivity.class);
        intent.putExtra("bean", info);
        startActivity(intent);
    }

    private void goFinish() {
        EasyHttp.post(this)
                .api(new SureOrderApi(id))
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData data) {
                        // Only code 200 counts as success. The screen then reloads itself, and it
                        // posts OrderChangeEvent so other subscribers refresh too.
                        if (data.getCode() == 200) {
                            toast("确认完成");
                            getDetail();
                            EventBus.getDefault().post(new OrderChangeEvent(true));
                        }
                    }
                });
    }

    private void goCancleOrder(int id) {
        // The flag is cleared first, so a change event that arrives while the request is in flight
        // still triggers a reload.
        isCancle = false;
        EasyHttp.post(this)
                .api(new CancelOrderApi(id))
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData data) {
                        if (data.getCode() == 200) {
                            toast("订单已取消");
                            // The flag is set before the event is posted, so this screen's own
                            // onEventBus skips the reload before finish closes it.
                            isCancle = true;
                            EventBus.getDefault().post(new OrderChangeEvent(true));
                            finish();
                        }
                    }
                });
    }

    private void refrashView(OrderInfo data) {
        this.info = data;
        // The payment type is always shown as WeChat Pay, and both price fields show payAmount.
        tvPayType.setText("微信支付");
        // 初始化订单设置
        tvPrice.setText("￥" + DataExtUtils.getValue(data.getPayAmount()));
        tvRealPrice.setText("￥" + DataExtUtils.getValue(data.getPayAmount()));
        tvOrderNo.setText(data.getOrderNo());
        // The order type decides which section is shown. Sections are only made visible, never
        // hidden again, and an unlisted type leaves the layout defaults as they are.
        switch (data.getOrderType()) {
            case 4:
                tvServiceType.setVisibility(View.GONE);
                llCourse.setVisibility(View.VISIBLE);
                llServiceType.setVisibility(View.GONE);
                tvTitle.setText(data.getTitle());
                // The corner radius is 8dp converted to pixels. For example, at a density of 3.0
                // that is 24px.
                GlideApp.with(getContext())
                        .load(data.getImageUrl())
                        .transform(new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getContext().getResources().getDisplayMetrics())))
                        .into(ivCourse);
                break;
            case 1:
                // VIP
                llVip.setVisibility(View.VISIBLE);
                tvVipName.setText(data.getCommodityName());
                tvTime.setText(TimeUtils.formatDate(data.getVipEndTime()));
                tvVipPrice.setText("￥" + DataExtUtils.getValue(data.getPayAmount()));
                llServiceType.setVisibility(View.GONE);
                break;
            case 3:
                // 法律咨询
                llInfo.setVisibility(View.VISIBLE);
                llLawyer.setVisibility(View.VISIBLE);
                // For a consultation, the client name and phone come from the signed-in user's
                // data, not from the order.
                tvUserName.setText(appInfoViewModel.getDatas().getValue().getRealName());
                tvPhone.setText(appInfoViewModel.getDatas().getValue().getMobile());
                tvLawyerName.setText(data.getLawerName());
                tvProfession.setText("律师");
                // An online value of 0 shows the offline icon, and any other value shows the
                // online icon.
                ivOnline.setImageResource(0 == data.getOnLine() ? R.mipmap.icon_offline : R.mipmap.icon_line);
                tvLocalAddress.setText(data.getServiceArea());
                tvWorkYear.setText("执业" + data.getWorkYears() + "年");
                tvLabel.setText("擅长" + data.getSpecialty());
                tvServiceType.setText(data.getServiceName());

                GlideApp.with(getContext())
                        .load(data.getPhotoUrl())
                        .circleCrop()
                        .into(ivUser);
                break;
            case 7:
                // 文书快写
                llVip.setVisibility(View.VISIBLE);
                ivImage.setBackgroundResource(R.drawable.ic_ht);
                tvVipName.setText(data.getCommodityName());
                tvTime.setText("文书快写");
                tvVipPrice.setText("￥" + DataExtUtils.getValue(data.getPayAmount()));
                llServiceType.setVisibility(View.GONE);
                break;
            case 6:
                // 增值服务
                llVip.setVisibility(View.VISIBLE);
                ivImage.setBackgroundResource(R.drawable.ic_ht);
                tvVipName.setText(data.getCommodityName());
                tvTime.setText("增值服务");
                tvVipPrice.setText("￥" + DataExtUtils.getValue(data.getPayAmount()));
                llServiceType.setVisibility(View.GONE);
                break;
        }

        // Saved for goRight, so a tap acts on the status from the most recent load.
        orderStatus = data.getStatus();

        // Only status 1 shows the cancel button. The other listed statuses hide it and change only
        // the label on tvRight.
        switch (orderStatus) {
            case 1:
                tvCancel.setVisibility(View.VISIBLE);
                tvRight.setText("去支付");
                break;
            case 2:
                tvCancel.setVisibility(View.GONE);
                tvRight.setText("确认完成");
                break;
            case 3:
                tvCancel.setVisibility(View.GONE);
                tvRight.setText("去评价");
                break;
            case 94:
                tvCancel.setVisibility(View.GONE);
                tvRight.setText("已关闭");
                break;
            case 4:
                tvCancel.setVisibility(View.GONE);
                tvRight.setText("已完成");
                break;
            case 6:
                tvCancel.setVisibility(View.GONE);
                tvRight.setText("已完成");
                break;
            case 5:
                tvCancel.setVisibility(View.GONE);
                tvRight.setText("已完成");
                break;
            default:
                break;
        }

    }
}
