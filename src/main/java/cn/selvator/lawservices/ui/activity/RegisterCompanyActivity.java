/*
 * Registration screen that takes a phone number, a six-digit verification code and an optional
 * invitation code, and registers through RegisterCompanyApi. The countdown view requests a code
 * for a valid phone, starting its countdown only on success. The submit button validates the
 * fields and then posts the registration. On success it opens LoginActivity, clears the activity
 * stack and finishes this screen. Two text links open agreement pages in BrowserActivity, and the
 * toolbar's right action opens BeforeRegisterActivity.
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
import cn.selvator.lawservices.helper.ActivityStackManager;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.GetCodeApi;
import cn.selvator.lawservices.http.request.RegisterCompanyApi;
import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.RegexEditText;

public final class RegisterCompanyActivity extends MyActivity {
    @BindView(R.id.et_login_phone)
    public RegexEditText etLoginPhone;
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
     * Whole-string match for an optional 0, a prefix from 13 to 19 and nine more digits, e.g.
     * "15900001111".
     */
    public String regix = "0?(13|14|15|16|17|18|19)[0-9]{9}";
    @BindView(R.id.et_ivn)
    public ClearEditText etIvn;

    @Override
    public int getLayoutId() {
        return R.layout.register_company_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onRightClick(View view) {
        startActivity(BeforeRegisterActivity.class);
    }

    @Override
    public void initData() {

    }

    private void checkEdit(){
        // Only logs whether the trimmed phone matches. The checks below use the untrimmed text.
        EasyLog.print(""+etLoginPhone.getText().toString().trim().matches(regix));
        // Returns after the first failed check, so only one error toast appears. The code must be
        // non-empty and exactly 6 characters long; "12345" and "1234567" both fail.
        if (TextUtils.isEmpty(etLoginPhone.getText().toString())||
                !etLoginPhone.getText().toString().matches(regix)){
            toast(R.string.common_phone_input_error);
            return;
        }
        else if(TextUtils.isEmpty(etCode.getText().toString())||etCode.getText().toString().length()!=6){
            toast(R.string.common_code_error_hint);
            return;
        }
        goRegister(etLoginPhone.getText().toString(), etCode.getText().toString());
    }

    private void goRegister(String phone, String code) {
        // The invitation code becomes "" when blank, and the last three constructor arguments are
        // always null from this screen.
        EasyHttp.post(this)
                .api(new RegisterCompanyApi(phone, code,
                        TextUtils.isEmpty(etIvn.getText().toString())?"":etIvn.getText().toString(), null, null, null))
                .request(new HttpCallback<HttpData>(this) {

                    @Override
                    public void onSucceed(HttpData data) {
                        // Only code 200 counts as success; any other code shows the server's
                        // message and keeps the form for another attempt.
                        if (data.getCode() == 200) {
                            startActivity(LoginActivity.class);
                            ActivityStackManager.getInstance().finishAllActivities(BeforeLoginActivity.class,LoginActivity.class);
                            toast("注册成功,");
                            finish();
                        } else {
                            toast(data.getMessage().toString());
                        }
                    }
                });
    }

    @OnClick({R.id.btn_login,R.id.cv_register_countdown,R.id.tv_ys,R.id.tv_xy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                checkEdit();
                break;
            case R.id.cv_register_countdown:
                // The trimmed phone is both validated and sent, so trailing spaces are dropped
                // from the request.
                String phone= etLoginPhone.getText().toString().trim();
                if (phone.matches(regix)){
                    getCode(phone);
                }else{
                    toast(getString(R.string.common_phone_input_error));
                }
                break;

            case R.id.tv_xy:
                // Both links load fixed pages on the app's host in the in-app browser.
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
                        if (data.getCode() == 200) {

                            toast("发送成功");
                            cvRegisterCountdown.start();
                        } else {
                            toast(data.getMessage());
                        }

                    }
                });

    }
}
