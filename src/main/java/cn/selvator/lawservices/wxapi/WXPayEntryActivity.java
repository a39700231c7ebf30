package cn.selvator.lawservices.wxapi;

import android.content.Intent;

import cn.selvator.lawservices.event.PushStickyOrder;
import cn.selvator.lawservices.ui.activity.MakeOrderSuccActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

/**
 * The WeChat app answers a payment here; a paid order goes on to the result screen, which reads
 * the order from the sticky PushStickyOrder the order screen posted.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK
                && EventBus.getDefault().getStickyEvent(PushStickyOrder.class) != null) {
            startActivity(new Intent(this, MakeOrderSuccActivity.class));
        }
        finish();
    }
}
