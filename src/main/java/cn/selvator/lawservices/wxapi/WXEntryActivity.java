/*
 * Receives callbacks from the WeChat app. onCreate and onNewIntent both pass the current intent to
 * a WeChat API made by UmengClient, which calls back onReq or onResp here. A response goes to
 * UmengClient.handleResp, and both callbacks close the activity.
 */
package cn.selvator.lawservices.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.selvator.lawservices.umeng.UmengClient;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The WeChat app answers the login request here.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UmengClient.createWeChatApi(this).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the newest launch intent so later getIntent calls return it.
        setIntent(intent);
        UmengClient.createWeChatApi(this).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not acted on; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        UmengClient.handleResp(this, resp);
        finish();
    }
}
