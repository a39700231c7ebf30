/*
 * The login screen, with two routes that meet in the same steps. The password route checks the
 * input, then posts LoginApi with the AES-encrypted password. The WeChat route goes through
 * UmengClient, whose result comes back to this activity as listener and is then posted to
 * ChechWXApi. On code 200 both routes store the user in the application-scope view model and MMKV.
 * They then call loginEm, which adds auth headers to the shared HTTP config and logs into the
 * TUIKit IM service. setIMInfo records whether IM is usable, pushes the avatar and nickname when
 * it is, and opens the home screen through goMain either way.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.helper.ActivityStackManager;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.ChechWXApi;
import cn.selvator.lawservices.http.request.LoginApi;
import cn.selvator.lawservices.http.response.LoginModel;
import cn.selvator.lawservices.http.response.UserModel;
import cn.selvator.lawservices.tencent.UserInfo;
import cn.selvator.lawservices.tencent.utils.DemoLog;
import cn.selvator.lawservices.umeng.Platform;
import cn.selvator.lawservices.umeng.UmengClient;
import cn.selvator.lawservices.umeng.UmengLogin;
import cn.selvator.lawservices.utils.MMKVHelper;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.edison.common.utils.AESUtils;
import com.google.android.material.textview.MaterialTextView;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.hjq.widget.view.PasswordEditText;
import com.hjq.widget.view.RegexEditText;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

/**
 *    desc   : 登录界面
 */
public final class LoginActivity extends MyActivity implements UmengLogin.OnLoginListener {

    @BindView(R.id.btn_login)
    public AppCompatButton btnLogin;
    @BindView(R.id.ll_login_body)
    public LinearLayout llLoginBody;
    @BindView(R.id.v_login_blank)
    public View vLoginBlank;
    @BindView(R.id.et_psw)
    public PasswordEditText etPsw;

    @BindView(R.id.wx_login)
    public MaterialTextView wxLogin;
    /**
     * Shared at application scope, so the user set here outlives this screen; setIMInfo reads the
     * same user back later.
     */
    public AppInfoViewModel appInfoViewModel;
    /**
     * The agreement checkbox; both login buttons check it and only toast while it is unchecked.
     */
    @BindView(R.id.rbbb)
    public AppCompatRadioButton bbb;
    public TextView tvXy;
    @BindView(R.id.tv_ys)
    public TextView tvYs;
    @BindView(R.id.iv_login_logo)
    public AppCompatTextView ivLoginLogo;
    @BindView(R.id.et_login_phone)
    public RegexEditText etLoginPhone;


    /**
     * Used with String.matches, so the whole input must fit: an optional leading 0, a second digit
     * pair from 13 to 19, then nine more digits. Both 13800000000 and 013800000000 match.
     */
    public String regix = "0?(13|14|15|16|17|18|19)[0-9]{9}";


    @Override
    public int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    public void initView() {
        appInfoViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.tv_register, R.id.wx_login, R.id.btn_login, R.id.tv_xy, R.id.tv_ys, R.id.tv_forget_psw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                startActivity(RegisterActivity.class);
                break;
            case R.id.wx_login:
                if (bbb.isChecked()) {
                    goWx();
                } else {
                    toast("请先同意用户协议和隐私协议");
                }
                break;
            case R.id.btn_login:
                if (bbb.isChecked()) {
                    checkLogin();
                } else {
                    toast("请先同意用户协议和隐私协议");
                }
                break;
            case R.id.tv_xy:
                BrowserActivity.start(LoginActivity.this, "https://www.legalapp.example/index/fwxy.html");
                break;
            case R.id.tv_ys:
                BrowserActivity.start(LoginActivity.this, "https://www.legalapp.example/index/ysxy.html");
                break;
            case R.id.tv_forget_psw:
                startActivity(PasswordForgetActivity.class);
                break;
        }
    }

    /**
     * 校验登录
     */
    private void checkLogin() {
        // The account text must be non-empty and either match regix or start with "lvzhskf". The
        // password must then be non-empty and at least 6 characters long.
        if (!TextUtils.isEmpty(etLoginPhone.getText().toString())&&(etLoginPhone.getText().toString().matches(regix)||etLoginPhone.getText().toString().startsWith("lvzhskf"))){
            if (!TextUtils.isEmpty(etPsw.getText().toString())&&etPsw.getText().toString().length()>=6){
                goLogin(etLoginPhone.getText().toString(),etPsw.getText().toString());
            }else {
                toast("密码长度位6-12位");
            }
        }else {
            toast(R.string.common_phone_input_error);
        }
    }
    /**
     * 发起登录
     */
    private void goLogin(String phone, String psw) {
        // Only the encrypted, trimmed form of the password is sent; the plain text never goes into
        // the request.
        String encrypt = AESUtils.encrypt(psw);
        LoginApi api = new LoginApi(phone, encrypt.trim());
        PostRequest postRequest = EasyHttp.post(this);
        postRequest.api(api).request(new HttpCallback<HttpData<LoginModel>>(this) {
            @Override
            public void onSucceed(HttpData<LoginModel> result) {
                // Only code 200 counts as success; any other code shows the server's message and
                // closes the loading dialog.
                if (result.getCode() == 200) {
                    LoginModel data = result.getData();
                    UserModel user = data.getUser();
                    ///初始化全局变量
                    appInfoViewModel.upData(user);

                    // memberId is stored as a string, next to the token and a logged-in flag.
                    // upData runs before loginEm because setIMInfo later reads the user from the
                    // view model.
                    MMKVHelper.INSTANCE.encode("memberId", "" + user.getMemberId());
                    MMKVHelper.INSTANCE.encode("authToken", user.getToken());
                    MMKVHelper.INSTANCE.encode("logged_in", true);
                    loginEm(data);
                } else {
                    toast(result.getMessage());
                    hideDialog();
                }
            }
        });
    }

    /**
     * 微信登录
     */
    private void goWx() {
        // Passing this activity as listener routes the outcome to onSucceed, onError or onCancel
        // below.
        UmengClient.login(this, Platform.WECHAT, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The loading dialog opens before the result is handed to UmengClient; the Umeng error and
        // cancel callbacks close it again.
        showDialog();
        UmengClient.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onSucceed(Platform platform, UmengLogin.LoginData loginData) {
        checkWXInfo(loginData);
    }

    private void checkWXInfo(UmengLogin.LoginData loginData) {
        // Sends the id from the WeChat login data to the server to look up a linked account.
        EasyHttp.post(this).api(new ChechWXApi(loginData.getId())).request(new HttpCallback<HttpData<LoginModel>>(this) {

            @Override
            public void onSucceed(HttpData<LoginModel> data) {
                {
                    if (data.getCode() == 200) {
                        LoginModel data1 = data.getData();
                        UserModel user = data1.getUser();
                        ///初始化全局变量
                        appInfoViewModel.upData(user);
                        MMKVHelper.INSTANCE.encode("memberId", "" + user.getMemberId());
                        MMKVHelper.INSTANCE.encode("authToken", user.getToken());
                        MMKVHelper.INSTANCE.encode("logged_in", true);
                        loginEm(data1);
                    } else {
                        toast(data.getMessage());
                        hideDialog();
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                hideDialog();
                Intent intent = new Intent(LoginActivity.this, BeforeWxLoginActivity.class);
                intent.putExtra("data", loginData);
                startActivity(intent);
            }
        });
    }

    private void goCheckUser(String s) {
        EasyLog.print(s);
        toast(s);
    }

    @Override
    public void onError(Platform platform, Throwable t) {
        hideDialog();
        toast("第三方登录出错：" + t.getMessage());
    }

    @Override
    public void onCancel(Platform platform) {
        hideDialog();
        toast("取消登录");
    }

    private void loginEm(LoginModel data) {
        showDialog();
        // Added to the global EasyConfig, so later EasyHttp requests carry the token and member
        // id.
        EasyConfig.getInstance().addHeader("authToken", data.getUser().getToken());
        EasyConfig.getInstance().addHeader("TOKEN_CACHE_ID", String.valueOf(data.getUser().getMemberId()));
        EasyLog.print(" im = " + data.getUser().getImId());
        // Logs into IM with the credentials the server returned. A failure still calls
        // setIMInfo(false), so IM trouble does not block entering the app.
        TUIKit.login(data.getUser().getImId(), data.getUser().getImPwd(), new IUIKitCallBack() {
            @Override
            public void onError(String module, int errCode, String errInfo) {
                hideDialog();
                EasyLog.print("登录失败, errCode = " + errCode + ", errInfo = " + errInfo);
                EasyLog.print("Thread = " + Thread.currentThread().getId());
                setIMInfo(false);
            }

            @Override
            public void onSuccess(Object data) {
                EasyLog.print("Thread = " + Thread.currentThread().getId());

                toast("登录成功");
                setIMInfo(true);
            }
        });
    }

    /**
     * 设置IM个人信息
     *
     * @param enable 是否可用
     */
    private void setIMInfo(boolean enable) {
        EasyLog.print("登录成功");

        //设置是否可用
        MMKVHelper.INSTANCE.encode("im_enable", enable);

        if (enable) {
            // Relies on upData having run in the login callback; this is the user stored there.
            UserModel value = appInfoViewModel.getDatas().getValue();
            UserInfo userInfo = UserInfo.getInstance();
            V2TIMUserFullInfo info = new V2TIMUserFullInfo();
            // Only a non-empty logo or name goes into the profile update and the local UserInfo,
            // so blank values never overwrite existing ones.
            if (!TextUtils.isEmpty(value.getLogo())) {
                info.setFaceUrl(value.getLogo());
                userInfo.setAvatar(value.getLogo());
            }

            if (!TextUtils.isEmpty(value.getMemberName())) {
                info.setNickname(value.getMemberName());
                userInfo.setName(value.getMemberName());
            }

            V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
                @Override
                public void onError(int i, String s) {
                    DemoLog.e("ContentValues", "modifySelfProfile err code = " + i + ", desc = " + s);
                    hideDialog();
                    goMain();
                }

                @Override
                public void onSuccess() {
                    DemoLog.i("ContentValues", "modifySelfProfile success");
                    TUIKitConfigs.getConfigs().getGeneralConfig().setUserFaceUrl(value.getLogo());
                    TUIKitConfigs.getConfigs().getGeneralConfig().setUserNickname(value.getMemberName());
                    // On the enabled path, the home screen opens once the profile update
                    // answers, whether it succeeds or fails.
                    goMain();
                    hideDialog();
                }
            });
        } else {
            // The disabled path skips the profile update and goes straight to the home screen; the
            // dialog was already closed in TUIKit's onError.
            goMain();
        }

    }

    /**
     * 跳转首页
     */
    private void goMain() {
        // Every login path ends here: home opens, the other activities in the stack are finished
        // with HomeActivity passed as the argument, and this screen closes.
        startActivity(HomeActivity.class);
        // 跳转之后把当前页面关闭掉
        ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class);
        finish();
    }

}
