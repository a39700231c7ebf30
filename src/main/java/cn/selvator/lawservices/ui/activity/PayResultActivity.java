/*
 * Shows the result of a paid order and sends the user onward according to the order type. It
 * registers with EventBus in initView as a sticky subscriber, so it picks up the PushStickyOrder
 * that PayQActivity posts after creating an order. That event fills the price and order fields.
 * The OK button calls ActivityStackManager with HomeActivity and then branches on the stored type.
 * initData gets the application-scoped view model that the membership branch uses to refresh the
 * user.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.event.CreateQaSuccEvent;
import cn.selvator.lawservices.event.PushStickyOrder;
import cn.selvator.lawservices.helper.ActivityStackManager;
import cn.selvator.lawservices.helper.EventBusManager;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.GetUserInfoApi;
import cn.selvator.lawservices.http.response.UserModel;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *    支付结果界面
 */
public final class PayResultActivity extends MyActivity {

    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_order_info)
    public TextView tvOrderInfo;
    @BindView(R.id.tv_order_no)
    public TextView tvOrderNo;
    @BindView(R.id.tv_order_price)
    public TextView tvOrderPrice;
    @BindView(R.id.tv_real_price)
    public TextView tvRealPrice;
    @BindView(R.id.tv_ok)
    public TextView tvOk;

    public int type;
    /**
     * The last order event received. The OK handler reads its type and data, so it must be set
     * before that button is used.
     */
    public PushStickyOrder msg;
    public AppInfoViewModel appInfoViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.order_succ_activity;
    }

    @Override
    public void initData() {
        appInfoViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
    }

    @Override
    public void initView() {
        EventBusManager.register(this);
    }

    @Override
    public void onDestroy() {
        EventBusManager.unregister(this);
        super.onDestroy();
    }


    @Subscribe(sticky = true)
    public void onMoonEvents(PushStickyOrder model) {
        if (model != null) {
            msg = model;
            // 更新界面
            tvPrice.setText("￥" + model.getData().getTotalAmount());
            tvOrderInfo.setText("订单信息：" + model.getData().getCommodityName());
            tvOrderNo.setText("订单编号：" + model.getData().getOrderNo());
            tvOrderPrice.setText("订单金额：￥" + model.getData().getTotalAmount());
            tvRealPrice.setText("实付金额：￥" + model.getData().getPayAmount());
        }
    }

    @OnClick(R.id.tv_ok)
    public void onViewClicked() {
        Intent intent = new Intent();
        ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class);
        // Type 5 posts a success event and opens the Q&A list, 1 refreshes the member info, 4
        // opens the course by commodity id, and 3 starts a phone call or opens a chat. Any other
        // type does nothing beyond the stack call above.
        switch (msg.getType()) {
            case 5:
                EventBus.getDefault().post(new CreateQaSuccEvent(true));
                intent.setClass(this, MyQaActivity.class);
                startActivity(intent);
                break;
            case 1:
                checkUserInfo();
                break;
            case 4:
                intent.setClass(this, CourseDetailActivity.class);
                intent.putExtra("id", msg.getData().getCommodityId());
                startActivity(intent);
                break;
            case 3:
                // This branch depends on an exact match between the commodity name and the fixed
                // phone-consultation string. Any other name opens a chat using the lawyer's IM id
                // and name.
                if (msg.getData().getCommodityName().equals("电话咨询")) {
                    goTelephone(msg.getData().getMobile());
                } else goZx(msg.getData().getImId(), msg.getData().getLawyerName());
                break;
        }

    }


    /**
     * 检查vip是否开通
     */
    private void checkUserInfo() {
        EasyHttp.post(this)
                .api(new GetUserInfoApi("" + appInfoViewModel.getDatas().getValue().getMemberId()))
                .request(new HttpCallback<HttpData<UserModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserModel> result) {
                        if (result.getCode() == 200) {
                            UserModel userModel = result.getData();
                            // On success the fresh user data is stored in the shared view model
                            // and the screen closes. On failure the screen stays open and shows
                            // the message.
                            appInfoViewModel.upData(userModel);
                            finish();
                        } else {
                            toast(result.getMessage());
                            hideDialog();
                        }
                    }
                });
    }

    // 跳转咨询
    private void goZx(String id, String chatName) {
        // ChatInfo is set up as a one-to-one conversation keyed by the peer's IM id and passed on
        // under the chatInfo extra.
        ChatInfo info = new ChatInfo();
        info.setType(V2TIMConversation.V2TIM_C2C);
        info.setId(id);
        info.setChatName(chatName);
        Intent intent = new Intent(getContext(), TxChatActivity.class);
        intent.putExtra("chatInfo", info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
