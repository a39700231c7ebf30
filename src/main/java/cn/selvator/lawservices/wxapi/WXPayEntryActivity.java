package cn.selvator.lawservices.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.selvator.lawservices.event.PushStickyOrder;
import cn.selvator.lawservices.ui.activity.MakeOrderSuccActivity;
import cn.selvator.lawservices.umeng.UmengClient;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * The WeChat app answers a payment here; a paid order goes on to the result screen, which reads
 * the order from the sticky PushStickyOrder the order screen posted.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UmengClient.createWeChatApi(this).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        UmengClient.createWeChatApi(this).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK
                && EventBus.getDefault().getStickyEvent(PushStickyOrder.class) != null) {
            startActivity(new Intent(this, MakeOrderSuccActivity.class));
        }
        finish();
    }
}
