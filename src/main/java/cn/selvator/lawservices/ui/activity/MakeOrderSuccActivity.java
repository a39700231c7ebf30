/*
 * Shows the result of a finished order and sends the user onward from it. The activity registers
 * with EventBus in initView and receives a sticky PushStickyOrder, which fills the price, order
 * number and item labels and is kept in msg; every later branch reads msg's type and data. Tapping
 * the confirm view dispatches on that type to a consultation chat or phone call, a course page,
 * the question list, or the mail page for a document order, while the back button for type 7 first
 * asks through a dialog. Type 1 refreshes member info both on arrival and on confirm.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.view.View;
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
import cn.selvator.lawservices.ui.dialog.MessageDialog;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class MakeOrderSuccActivity extends MyActivity {
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_order_no)
    public TextView tvOrderNo;
    @BindView(R.id.tv_order_info)
    public TextView tvOrderInfo;
    @BindView(R.id.tv_ok)
    public TextView tvOk;
    @BindView(R.id.tv_order_price)
    public TextView tvOrderPrice;
    @BindView(R.id.tv_real_price)
    public TextView tvRealPrice;

    /**
     * Order event stored by onMoonEvents; it stays null until a sticky PushStickyOrder arrives,
     * and onViewClicked, showTips and onLeftClick all read its type and data.
     */
    public PushStickyOrder msg;
    public int type;

    /**
     * Application-scope shared view model assigned in initData; checkUserInfo reads the member id
     * from it and writes the refreshed user back into it.
     */
    public AppInfoViewModel appInfoViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.order_succ_activity;
    }

    @Override
    public void initView() {
        // Registering here makes EventBus hand over any sticky PushStickyOrder already posted, so
        // onMoonEvents can run as part of this call.
        EventBusManager.register(this);
    }

    @Override
    public void initData() {
        appInfoViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
    }

    /**
     * Because the subscription is sticky, the event is received even when it was posted before
     * this activity existed; the total amount fills both tvPrice and the order amount line, and
     * the pay amount fills the paid line.
     */
    @Subscribe(sticky = true)
    public void onMoonEvents(PushStickyOrder msg) {
        if (msg != null) {
            this.msg = msg;
            tvPrice.setText("￥" + msg.getData().getTotalAmount());
            tvOrderInfo.setText("订单信息：" + msg.getData().getCommodityName());
            tvOrderNo.setText("订单编号：" + msg.getData().getOrderNo());
            tvOrderPrice.setText("订单金额：￥" + msg.getData().getTotalAmount());
            tvRealPrice.setText("实付金额：￥" + msg.getData().getPayAmount());
            EasyLog.print(msg.getFileUrl());
            // Type 1 refreshes the member profile as soon as the order is shown.
            if (msg.getType() == 1) {
                checkUserInfo();
            }
        }
    }

    @OnClick({R.id.tv_ok})
    public void onViewClicked() {
        Intent intent = new Intent();
        // ActivityStackManager's finishAllActivities runs with HomeActivity before the switch, so
        // it runs for every type, including those the default branch ignores.
        ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class);
        switch (msg.getType()) {
            case 1:
                checkUserInfo();
                break;
            case 3: // 咨询
                // Consultation orders split on the commodity name: the phone consultation name
                // dials the lawyer's mobile, and any other name opens a chat using the lawyer's IM
                // id.
                if (msg.getData().getCommodityName().equals("电话咨询")) {
                    goTelephone(msg.getData().getMobile());
                } else {
                    goZx(msg.getData().getImId(), msg.getData().getLawyerName());
                }
                break;
            case 4: // 课程
                intent.setClass(this, CourseDetailActivity.class);
                intent.putExtra("id", msg.getData().getCommodityId());
                startActivity(intent);
                break;
            case 5: // 提问
                // CreateQaSuccEvent(true) is posted before the question list opens, so other
                // subscribers learn of the created question.
                EventBus.getDefault().post(new CreateQaSuccEvent(true));
                intent.setClass(this, MyQaActivity.class);
                startActivity(intent);
                break;
            case 7: // 快写文书
                // Document orders pass the file URL and the order id and number, turned into
                // strings, to the mail page; showTips builds the same extras.
                intent.setClass(this, SendMailActivity.class);
                intent.putExtra("url", msg.getFileUrl());
                intent.putExtra("orderId", msg.getData().getId() + "");
                intent.putExtra("orderNo", msg.getData().getOrderNo() + "");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Posts GetUserInfoApi with the member id taken from appInfoViewModel's current value, which
     * must already be set; on code 200 the returned UserModel replaces the shared data, otherwise
     * the server message is shown as a toast and the loading dialog is hidden.
     */
    private void checkUserInfo() {
        EasyHttp.post(this)
                .api(new GetUserInfoApi(appInfoViewModel.getDatas().getValue().getMemberId() + ""))
                .request(new HttpCallback<HttpData<UserModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserModel> data) {
                        if (data.getCode() == 200) {
                            UserModel userModel = data.getData();
                            appInfoViewModel.upData(userModel);
                        } else {
                            toast(data.getMessage());
                            hideDialog();
                        }
                    }
                });
    }

    /**
     * 去视频/语音咨询
     */
    private void goZx(String id, String name) {
        // A ChatInfo with type 1, the IM id and the lawyer name travels as the chatInfo extra to
        // TxChatActivity, with NEW_TASK added to the intent.
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(1);
        chatInfo.setId(id);
        chatInfo.setChatName(name);

        Intent intent = new Intent(getContext(), TxChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 快写文书如果支付成功但是没有填写邮箱
     */
    private void showTips() {
        // Cancel finishes this activity; confirm dismisses the dialog and opens the mail page with
        // the same extras that type 7 uses in onViewClicked.
        new MessageDialog.Builder(getContext())
                .setTitle("成功支付快写文书")
                .setMessage("您已购买成功文书快写服务,请填写邮箱!")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        finish();
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setClass(getContext(), SendMailActivity.class);
                        intent.putExtra("url", msg.getFileUrl());
                        intent.putExtra("orderId", msg.getData().getId() + "");
                        intent.putExtra("orderNo", msg.getData().getOrderNo() + "");
                        startActivity(intent);
                    }
                })
                .show();
    }

    @Override
    public void onLeftClick(View view) {
        // Only document orders (type 7) intercept the back button to ask for an email address;
        // every other type just finishes.
        if (msg.getType() == 7) {
            showTips();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super stops further events from reaching the activity as it is
        // destroyed.
        EventBusManager.unregister(this);
        super.onDestroy();
    }
}
