/*
 * Binds an existing account, identified by phone and password, to the third-party login data
 * received in the "data" extra. initView collects the views and makes the activity the commit
 * button's listener. onClick checks the inputs and hands them to bindUser, which fills a
 * BindUserApi according to the stored "is_lawyer" flag and posts it with EasyHttp. A reply with
 * code 200 unwinds the activity stack toward the matching login screen, and any other code shows
 * the server message.
 */
package cn.selvator.lawservices.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.aop.SingleClick;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.helper.ActivityStackManager;
import cn.selvator.lawservices.helper.InputTextHelper;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.BindUserApi;
import cn.selvator.lawservices.umeng.UmengLogin;
import cn.selvator.lawservices.utils.MMKVHelper;

import com.edison.common.utils.AESUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;

public final class BindUserActivity extends MyActivity {


    @Override
    public void initView() {
        data = (UmengLogin.LoginData) getIntent().getSerializableExtra("data");
        mPhoneView = findViewById(R.id.et_password_forget_phone);
        mEtPasswrod = findViewById(R.id.et_password);
        // The activity is the only listener registered here, so onClick below serves just the
        // commit button.
        setOnClickListener(mCommitView = findViewById(R.id.btn_password_forget_commit));
        InputTextHelper.with(this)
                .addView(mPhoneView)
                .addView(mEtPasswrod)
                .setMain(mCommitView)
                .build();
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.bind_user_activity;
    }

    public EditText mPhoneView;

    public EditText mEtPasswrod;

    public Button mCommitView;
    public UmengLogin.LoginData data;

    @SingleClick
    @Override
    public void onClick(View view) {
        // The phone must be exactly 11 characters, with no digit check, so an 11-letter entry
        // passes and a 10-digit number is rejected.
        if (mPhoneView.getText().toString().length() != 11) {
            toast(R.string.common_phone_input_error);
            return;
        }
        // Passwords shorter than 6 characters, for example "12345", are rejected before any
        // request is sent.
        if (TextUtils.isEmpty(mEtPasswrod.getText().toString()) ||
                mEtPasswrod.getText().toString().length() < 6) {
            ToastUtils.show("密码长度错误");
            return;
        }
        bindUser(mPhoneView.getText().toString(), mEtPasswrod.getText().toString());
    }

    /**
     * 绑定用户
     */
    private void bindUser(String phone, String password) {
        // The same flag picks both the API variant and the fields sent; data must hold the login
        // data from the extra, since getId is called in either branch.
        Boolean isLawyer = MMKVHelper.INSTANCE.decodeBoolean("is_lawyer");
        BindUserApi bindUserApi = new BindUserApi(isLawyer);
        if (isLawyer) {
            bindUserApi
                    .setMobile(phone)
                    .setOpenId(data.getId())
                    .setPassword(AESUtils.encrypt(password));
        } else {
            // Non-lawyer accounts also send the third-party avatar as logo and the name as
            // membername.
            bindUserApi
                    .setMobile(phone)
                    .setOpenId(data.getId())
                    .setLogo(data.getAvatar())
                    .setMembername(data.getName())
                    .setPassword(AESUtils.encrypt(password));
        }

        EasyHttp.post(this)
                .api(bindUserApi)
                .request(new HttpCallback<HttpData<Void>>(this) {

                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        // This parameter shadows the login-data field, and success depends on the
                        // body code rather than on the callback firing.
                        if (data.getCode() == 200) {
                            toast("绑定成功,快去登录吧!!");
                            if (isLawyer) {
                                ActivityStackManager.getInstance().finishAllActivities(LawyerLoginActivity.class, BeforeLoginActivity.class);
                            } else {
                                ActivityStackManager.getInstance().finishAllActivities(LoginActivity.class, BeforeLoginActivity.class);
                            }
                        } else {
                            toast(data.getMessage().toString());
                        }

                    }
                });
    }


}
