/*
 * Opens an instant-messaging chat for a ChatInfo taken either from an offline push notification in
 * the intent or from its "chatInfo" extra, both on creation and whenever a new intent arrives.
 * Before showing the chat, a user stored as not a lawyer triggers an automatic-message request
 * when more than AppConfig.RESEND_MSG_TIME has passed since the last successful one. That success
 * time is saved in MMKV. The ChatFragment is placed in empty_view only when the IM SDK reports
 * login status 1; otherwise the screen closes.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.chat.ChatFragment;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.AutoSendMessageApi;
import cn.selvator.lawservices.other.AppConfig;
import cn.selvator.lawservices.thirdpush.OfflineMessageDispatcher;
import cn.selvator.lawservices.utils.MMKVHelper;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;

public class TxChatActivity extends MyActivity {

    public ChatInfo mChatInfo;
    public ChatFragment mChatFragment;
    public AppInfoViewModel appInfoViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.tx_chat_activity;
    }

    @Override
    public void initView() {
        appInfoViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
        chat(getIntent());
        getStatusBarConfig().keyboardEnable(true).init();
    }

    @Override
    public void initData() {

    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reruns chat, so the current ChatFragment is replaced by one built from the
        // new extras.
        chat(intent);
    }

    private void chat(Intent intent) {
        Bundle bundle = intent.getExtras();
        EasyLog.print("bundle: " + bundle + " intent: " + intent);
        // Without extras there is no chat target, so the screen closes at once.
        if (bundle == null) {
            toast("该用户暂未登录");
            finish();
            return;
        } else {
            // A parsed offline push takes precedence; its chat type and sender build the ChatInfo,
            // which is written back under "chatInfo" so the fragment reads the same key as in the
            // normal path.
            OfflineMessageBean offlineMessageBean = OfflineMessageDispatcher.parseOfflineMessage(intent);
            if (offlineMessageBean != null) {
                mChatInfo = new ChatInfo();
                mChatInfo.setType(offlineMessageBean.chatType);
                mChatInfo.setId(offlineMessageBean.sender);
                bundle.putSerializable("chatInfo", mChatInfo);
            } else {
                mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
                if (mChatInfo == null) {
                    toast("信息失效");
                    finish();
                    return;
                }
            }
        }
        goChat(bundle);

    }

    private void goChat(Bundle bundle) {
        Boolean is_lawyer = MMKVHelper.INSTANCE.decodeBoolean("is_lawyer");
        // Only an explicit false sends the automatic message; a null flag skips it.
        if (is_lawyer != null && !is_lawyer) {
            Long last_send_time = MMKVHelper.INSTANCE.decodeLong("last_send_time");
            // Milliseconds since the last successful automatic message.
            long t = System.currentTimeMillis() - last_send_time;
            if (t > AppConfig.RESEND_MSG_TIME) {
                // The request is asynchronous, so the chat opens without waiting for it.
                goSendMessage();
            }
        }
        // Status 1 is the only value that opens the chat; any other shows the offline toast and
        // finishes.
        if (V2TIMManager.getInstance().getLoginStatus() == 1) {
            mChatFragment = new ChatFragment();
            mChatFragment.setArguments(bundle);
            // replace drops any earlier ChatFragment; commitAllowingStateLoss lets the commit go
            // through even after state has been saved, as can happen when onNewIntent arrives.
            getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, mChatFragment).commitAllowingStateLoss();
        } else {
            toast("您已离线!请打开开关");
            finish();
        }

    }

    private void goSendMessage() {
        AppInfoViewModel appInfoViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);

        // The IM id comes from the application-scoped view model's current value, so that data
        // must already be loaded.
        EasyHttp.post(this).api(new AutoSendMessageApi(appInfoViewModel.getDatas().getValue().getImId())).request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> data) {
                // The time is stored only on success, so a failed send is retried the next time a
                // chat opens.
                MMKVHelper.INSTANCE.encode("last_send_time",System.currentTimeMillis());
            }
        });

    }
}
