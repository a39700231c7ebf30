/*
 * Sends a free-text report entered on this screen when the title bar's right button is tapped. On
 * success the user returns to HomeActivity, and the other screens are cleared.
 */
package cn.selvator.lawservices.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.helper.ActivityStackManager;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.ReportApi;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

public final class ReportActivity extends MyActivity {


    @BindView(R.id.et_fk)
    public EditText etFk;

    @Override
    public int getLayoutId() {
        return R.layout.report_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * Empty text is rejected with a toast before any request is made. On success it starts
     * HomeActivity, passes HomeActivity to finishAllActivities and then finishes this screen.
     */
    @Override
    public void onRightClick(View v) {
        if (TextUtils.isEmpty(etFk.getText().toString())){
            toast("说点什么吧...");
            return;
        }
        EasyHttp.post(this)
                .api(new ReportApi(etFk.getText().toString()))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        toast("提交成功,工作人员会在12小时内,合适该举报内容");
                        startActivity(HomeActivity.class);
                        ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class);
                        finish();
                    }
                });
    }
}
