/*
 * Posts the text typed into et_fk as feedback when onRightClick fires, and closes the screen once
 * the post succeeds.
 */
package cn.selvator.lawservices.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.YJFKApi;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

/**
 * desc   : 意见反馈
 */
public final class YJFKActivity extends MyActivity {
    @BindView(R.id.et_fk)
    public EditText etFk;

    @Override
    public int getLayoutId() {
        return R.layout.yjfk_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onRightClick(View view) {
        // TextUtils.isEmpty rejects only zero-length text, so input made only of spaces is still
        // posted.
        if (TextUtils.isEmpty(etFk.getText().toString())) {
            toast("说点什么吧...");
        } else {
            EasyHttp.post(this).api(new YJFKApi(etFk.getText().toString())).request(new HttpCallback<HttpData<String>>(this) {
                @Override
                public void onSucceed(HttpData<String> data) {
                    toast("提交成功");
                    finish();
                }
            });
        }
    }
}
