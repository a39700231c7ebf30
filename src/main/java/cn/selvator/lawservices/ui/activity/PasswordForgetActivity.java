/*
 * Collects a phone number, an SMS code and a new password, and resets the password through two
 * POST requests. Tapping the countdown view checks the phone and asks the server for a code.
 * Tapping the commit button checks all three inputs again and sends them, and the screen finishes
 * on success. Both requests carry a lawyer flag read from MMKV under the key is_lawyer, so one
 * screen serves both kinds of account.
 */
package cn.selvator.lawservices.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.aop.SingleClick;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.helper.InputTextHelper;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.ForgetPasswordApi;
import cn.selvator.lawservices.http.request.GetCodeApi;
import cn.selvator.lawservices.utils.MMKVHelper;

import com.edison.common.utils.AESUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.view.CountdownView;

/**
 *    desc   : 忘记密码界面
 */
public final class PasswordForgetActivity extends MyActivity {

    public EditText mPhoneView;
    public EditText mCodeView;
    public EditText mEtPasswrod;
    public CountdownView mCountdownView;
    public Button mCommitView;

    @Override
    public int getLayoutId() {
        return R.layout.password_forget_activity;
    }

    @Override
    public void initView() {
        mPhoneView = findViewById(R.id.et_password_forget_phone);
        mCodeView = findViewById(R.id.et_password_forget_code);
        mEtPasswrod = findViewById(R.id.et_password);
        mCountdownView = findViewById(R.id.cv_password_forget_countdown);
        mCommitView = findViewById(R.id.btn_password_forget_commit);

        // Both clickable views route to onClick. InputTextHelper is given only the phone and code
        // fields, with the commit button as its main view, so the password field plays no part in
        // that link.
        setOnClickListener(mCountdownView, mCommitView);
        InputTextHelper.with(this)
                .addView(mPhoneView)
                .addView(mCodeView)
                .setMain(mCommitView)
                .build();
    }

    @Override
    public void initData() {
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == mCountdownView) {
            // The phone check looks at length alone: any input of exactly 11 characters passes on
            // to the request, whatever those characters are.
            if (mPhoneView.getText().toString().length() != 11) {
                toast(R.string.common_phone_input_error);
                return;
            }
            getCode(mPhoneView.getText().toString());
        } else if (view == mCommitView) {
            if (mPhoneView.getText().toString().length() != 11) {
                toast(R.string.common_phone_input_error);
                return;
            }
            // The code must match the sms_code_length resource exactly; with a value of 6, for
            // instance, a 5- or 7-character entry is rejected.
            if (mCodeView.getText().toString().length() != getResources().getInteger(R.integer.sms_code_length)) {
                ToastUtils.show(R.string.common_code_error_hint);
                return;
            }
            // Both bounds are inclusive: with a minimum of 6 and a maximum of 16, lengths 6
            // through 16 pass, while 5 or 17 shows the hint.
            if (mEtPasswrod.getText().toString().length() < getResources().getInteger(R.integer.psw_length_min)
                    || mEtPasswrod.getText().toString().length() > getResources().getInteger(R.integer.psw_length_max)) {
                ToastUtils.show(R.string.register_password_hint1);
                return;
            }
            upDataPassword(mPhoneView.getText().toString(), mCodeView.getText().toString(), mEtPasswrod.getText().toString());
        }
    }

    // 获取验证码
    private void getCode(String phone) {
        EasyHttp.post(this)
                .api(new GetCodeApi().setPhone(phone, "1", MMKVHelper.INSTANCE.decodeBoolean("is_lawyer") ? "1" : "0"))
                .request(new HttpCallback<HttpData>(this) {

                    @Override
                    public void onSucceed(HttpData result) {
                        if (result.getCode() == 200) {
                            toast("发送成功");
                            // The countdown starts only after a 200 reply, so a failed send leaves
                            // the view ready for another try.
                            mCountdownView.start();
                        } else {
                            toast(result.getMessage().toString());
                        }
                    }
                });
    }

    // 修改密码
    private void upDataPassword(String phone, String code, String password) {
        EasyHttp.post(this)
                .api(new ForgetPasswordApi(MMKVHelper.INSTANCE.decodeBoolean("is_lawyer")).setCode(code).setMobile(phone).setPassword(AESUtils.encrypt(password)))
                .request(new HttpCallback<HttpData>(this) {

                    @Override
                    public void onSucceed(HttpData result) {
                        if (result.getCode() == 200) {
                            toast("修改成功,请去登录吧!!");
                            // On success the screen closes and returns the user to the screen that
                            // opened it.
                            finish();
                        } else {
                            toast(result.getMessage().toString());
                        }
                    }
                });
    }
}
