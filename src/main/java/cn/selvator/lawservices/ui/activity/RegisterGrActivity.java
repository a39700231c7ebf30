/*
 * Registration screen that requests a verification code for a matching phone number and starts the
 * countdown on success. On submit it checks the phone and a six-digit code and passes both to
 * goRegister. Two text links open agreement pages in BrowserActivity, and the toolbar's right
 * action opens BeforeRegisterActivity.
 */
package cn.selvator.lawservices.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.GetCodeApi;
import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.CountdownView;

public final class RegisterGrActivity extends MyActivity {
    @BindView(R.id.et_login_phone)
    public ClearEditText etLoginPhone;
    @BindView(R.id.et_code)
    public ClearEditText etCode;
    @BindView(R.id.cv_register_countdown)
    public CountdownView cvRegisterCountdown;
    @BindView(R.id.btn_login)
    public AppCompatButton btnLogin;
    @BindView(R.id.tv_xy)
    public TextView tvXy;
    @BindView(R.id.tv_ys)
    public TextView tvYs;
    /**
     * Accepts an optional 0, then 13 to 19, then nine digits, matched against the whole string,
     * e.g. "17712345678".
     */
    public String regix = "0?(13|14|15|16|17|18|19)[0-9]{9}";
    @BindView(R.id.et_ivn)
    public ClearEditText etIvn;

    @Override
    public int getLayoutId() {
        return R.layout.register_gr_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    private void checkEdit(){
        // Logs the trimmed match result only; the validation below checks the untrimmed text.
        EasyLog.print(""+etLoginPhone.getText().toString().trim().matches(regix));
        // The first failing check toasts and returns. The phone must match the regex, and the code
        // must be exactly 6 characters, so "12345" is rejected.
        if (TextUtils.isEmpty(etLoginPhone.getText().toString())||
                !etLoginPhone.getText().toString().matches(regix)){
            toast(R.string.common_phone_input_error);
            return;
        }
        else if(TextUtils.isEmpty(etCode.getText().toString())||etCode.getText().toString().length()!=6){
            toast(R.string.common_code_error_hint);
            return;
        }
        goRegister(etLoginPhone.getText().toString(),etCode.getText().toString());
    }

    private void goRegister(String phone, String code) {

    }

    @OnClick({R.id.btn_login,R.id.cv_register_countdown,R.id.tv_ys,R.id.tv_xy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                checkEdit();
                break;
            case R.id.cv_register_countdown:
                // Validates and sends the trimmed phone, so spaces around it do not cause a
                // rejection here.
                String phone= etLoginPhone.getText().toString().trim();
                if (phone.matches(regix)){
                    getCode(phone);
                }else{
                    toast(getString(R.string.common_phone_input_error));
                }
                break;

            case R.id.tv_xy:
                // Opens fixed agreement pages on the app's host inside BrowserActivity.
                BrowserActivity.start(this, "https://www.app-host.example/index/fwxy.html");
                break;
            case R.id.tv_ys:
                BrowserActivity.start(this, "https://www.app-host.example/index/ysxy.html");
                break;
        }
    }

    //获取验证码
    private void getCode(String phone) {
        EasyHttp.post(this)
                .api(new GetCodeApi().setPhone(phone,"0",MMKVHelper.INSTANCE.decodeBoolean("is_lawyer") ? "1" : "0"))
                .request(new HttpCallback<HttpData>(this) {


                    @Override
                    public void onSucceed(HttpData data) {
                        // Only code 200 shows success and starts the countdown; otherwise the
                        // server's message is shown.
                        if (data.getCode() == 200) {

                            toast("发送成功");
                            cvRegisterCountdown.start();
                        } else {
                            toast(data.getMessage().toString());
                        }

                    }
                });

    }


    @Override
    public void onRightClick(View view) {
        startActivity(BeforeRegisterActivity.class);
    }
}
