/*
 * Handles lawyer sign-in by phone and password or by a WeChat login, then signs the same account
 * into the Tencent IM service before opening the lawyer home screen. Both paths end in loginEm.
 * The password path gets there through checkLogin and goLawyerLogin, and the WeChat path through
 * the UmengClient callbacks and checkWXInfo. On a code-200 reply the Lawyer is given to the
 * application-scoped AppInfoViewModel and saved in MMKV. setIMInfo later reads the lawyer back
 * from that view model, so the view model must be updated before loginEm runs. The IM result is
 * stored as im_enable, and each IM outcome ends in goMain.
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
import cn.selvator.lawservices.http.request.CheckLawyerWXApi;
import cn.selvator.lawservices.http.request.LawyerLoginApi;
import cn.selvator.lawservices.http.response.Lawyer;
import cn.selvator.lawservices.http.response.LawyerLogin;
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
import com.hjq.widget.view.PasswordEditText;
import com.hjq.widget.view.RegexEditText;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

/**
 * desc   : 登录界面
 */
public final class LawyerLoginActivity extends MyActivity implements UmengLogin.OnLoginListener {

    @BindView(R.id.iv_login_logo)
    public AppCompatTextView ivLoginLogo;

    @BindView(R.id.et_login_phone)
    public RegexEditText      etLoginPhone;
    @BindView(R.id.et_psw)
    public PasswordEditText   etPsw;
    @BindView(R.id.tv_register)
    public TextView           tvRegister;
    @BindView(R.id.btn_login)
    public AppCompatButton    btnLogin;
    @BindView(R.id.v_login_blank)
    public View               vLoginBlank;
    @BindView(R.id.wx_login)
    public MaterialTextView   wxLogin;
    @BindView(R.id.ll_login_body)
    public LinearLayout       llLoginBody;
    @BindView(R.id.tv_xy)
    public TextView           tvXy;
    @BindView(R.id.tv_ys)
    public TextView           tvYs;
    @BindView(R.id.rbbb)
    public AppCompatRadioButton bbb;
    /**
     * Phone pattern used with String.matches, so the whole text must fit: an optional leading 0, a
     * prefix from 13 to 19, then nine digits, eleven or twelve characters in all. For example,
     * 13812345678 passes and 12812345678 fails.
     */
    public String regix = "0?(13|14|15|16|17|18|19)[0-9]{9}";
    /**
     * Assigned in initView; it carries the logged-in Lawyer from the login callbacks to setIMInfo.
     */
    public AppInfoViewModel userViewModel;

    /**
     * 检测登录规则
     */
    private void checkLogin() {
        // The phone is checked before the password, so only the first problem is reported, and
        // each failure returns before any request is sent.
        if (TextUtils.isEmpty(etLoginPhone.getText().toString()) || !etLoginPhone.getText().toString().matches(regix)) {
            toast(R.string.common_phone_input_error);
            return;
        }
        // Only the lower bound of six characters is checked here, and on the untrimmed text;
        // goLawyerLogin trims later, before encrypting.
        if (TextUtils.isEmpty(etPsw.getText().toString()) || etPsw.getText().toString().length() < 6) {
            toast("密码长度位6-12位");
            return;
        }
        goLawyerLogin();
    }

    /**
     * Asks the server whether the WeChat account id from the third-party login belongs to a
     * lawyer. A code-200 reply is handled like the password path, while a failed request hands the
     * login data on to BeforeWxLoginActivity.
     */
    private void checkWXInfo(UmengLogin.LoginData data) {
        EasyHttp.post(this)
                .api(new CheckLawyerWXApi(data.getId()))
                .request(new HttpCallback<HttpData<LawyerLogin>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Closes the dialog opened in onActivityResult before passing the WeChat
                        // login data on under the extra key data.
                        hideDialog();
                        Intent intent = new Intent(LawyerLoginActivity.this, BeforeWxLoginActivity.class);
                        intent.putExtra("data", data);
                        startActivity(intent);
                    }

                    @Override
                    public void onSucceed(HttpData<LawyerLogin> data) {
                        // lawyer_id is not written here as it is in goLawyerLogin; loginEm stores
                        // it for both paths.
                        if (data.getCode() == 200) {
                            LawyerLogin mLoginData = data.getData();
                            Lawyer user = mLoginData.getUser();
                            userViewModel.upData(user);
                            MMKVHelper.INSTANCE.encode("lawyerModel", user);
                            MMKVHelper.INSTANCE.encode("logged_in", true);
                            loginEm(mLoginData.getUser());
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    private void goCheckUser(String s) {
        EasyLog.print(s);
        toast(s);
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    public void initView() {
        // Fetched before any click can start a login, because both login callbacks call
        // userViewModel.upData.
        userViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
        setTitle("律师登录");
        tvXy.setText("入驻协议");
        tvRegister.setText("新律师注册");
    }

    @Override
    public void initData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shows the progress dialog while UmengClient processes the returned result; closing it is
        // left to later callbacks such as onCancel, onError or the IM login result.
        showDialog();
        UmengClient.onActivityResult(this, requestCode, resultCode, data);
    }

    @OnClick({R.id.btn_login, R.id.tv_register, R.id.tv_forget_psw, R.id.tv_ys, R.id.wx_login, R.id.tv_xy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Both login paths need bbb to be checked; otherwise only a toast is shown and no
                // request starts.
                if (bbb.isChecked()) {
                    checkLogin();
                } else {
                    toast("请先同意用户协议和隐私协议");
                }
                break;
            case R.id.tv_forget_psw:
                startActivity(PasswordForgetActivity.class);
                break;
            case R.id.tv_register:
                startActivity(RegisterLawyerBeforeActivity.class);
                break;
            case R.id.wx_login:
                if (bbb.isChecked()) {
                    goWx();
                } else {
                    toast("请先同意用户协议和隐私协议");
                }
                break;
            case R.id.tv_xy:
                BrowserActivity.start(this, "https://www.company.example/index/lsxy.html");
                break;
            case R.id.tv_ys:
                BrowserActivity.start(this, "https://www.company.example/index/ysxy.html");
                break;
            default:
                break;
        }
    }

    /**
     * The OnLoginListener callbacks. Cancel and error close the dialog opened in onActivityResult
     * and report by toast, while success passes the login data to checkWXInfo.
     */
    @Override
    public void onCancel(Platform platform) {
        hideDialog();
        toast("取消登录");
    }

    @Override
    public void onError(Platform platform, Throwable t) {
        hideDialog();
        toast("第三方登录出错：" + t.getMessage());
    }

    @Override
    public void onSucceed(Platform platform, UmengLogin.LoginData data) {
        checkWXInfo(data);
    }

    /**
     * 执行登录
     */
    private void goLawyerLogin() {
        EasyLog.print(MMKVHelper.INSTANCE.decodeString("deviceToken"));
        // Phone and password are trimmed, the password is AES-encrypted by AESUtils and trimmed
        // again, and the stored deviceToken is sent along with them.
        EasyHttp.post(this)
                .api(new LawyerLoginApi(etLoginPhone.getText().toString().trim(),
                        AESUtils.encrypt(etPsw.getText().toString().trim()).trim(), MMKVHelper.INSTANCE.decodeString("deviceToken")))
                .request(new HttpCallback<HttpData<LawyerLogin>>(this) {
                    @Override
                    public void onSucceed(HttpData<LawyerLogin> data) {
                        // Same success handling as checkWXInfo plus a lawyer_id write, after which
                        // loginEm continues with the IM login.
                        if (data.getCode() == 200) {
                            EasyLog.print(data.getData().getUser().toString());
                            LawyerLogin mLoginData = data.getData();
                            Lawyer user = mLoginData.getUser();
                            userViewModel.upData(user);
                            MMKVHelper.INSTANCE.encode("lawyer_id", "" + user.getId());
                            MMKVHelper.INSTANCE.encode("lawyerModel", user);
                            MMKVHelper.INSTANCE.encode("logged_in", true);
                            loginEm(mLoginData.getUser());
                        } else {
                            toast(data.getMessage());
                        }

                    }
                });
    }

    /**
     * Starts the home screen, passes LawyerHomeActivity.class to
     * ActivityStackManager.finishAllActivities, and finishes this activity last.
     */
    private void goMain() {
        startActivity(LawyerHomeActivity.class);
        ActivityStackManager.getInstance().finishAllActivities(LawyerHomeActivity.class);
        finish();
    }

    private void goWx() {
        // Starts the WeChat login; results come back through this activity's OnLoginListener
        // methods.
        UmengClient.login(this, Platform.WECHAT, this);
    }

    /**
     * 执行即时通讯登录
     */
    private void loginEm(Lawyer data) {
        // The authToken and ID headers go into the global EasyConfig before the IM login starts,
        // so requests made afterward carry them whether or not the IM login succeeds.
        MMKVHelper.INSTANCE.encode("lawyer_id", String.valueOf(data.getId()));
        showDialog();
        EasyConfig.getInstance().addHeader("authToken", data.getToken());
        EasyConfig.getInstance().addHeader("ID", String.valueOf(data.getId()));
        // Signs into Tencent IM with the lawyer's IM id and password. Both outcomes go through
        // setIMInfo, which records the result and then reaches goMain.
        TUIKit.login(data.getImId(), data.getImPwd(), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                hideDialog();
                EasyLog.print("Thread = " + Thread.currentThread().getId());
                toast("登录成功");
                setIMInfo(true);
            }

            @Override
            public void onError(String module, final int code, final String desc) {
                hideDialog();
                toast("登录信息有误,请联系管理员!!");
                EasyLog.print("登录失败, errCode = " + code + ", errInfo = " + desc);
                EasyLog.print("Thread = " + Thread.currentThread().getId());
                setIMInfo(false);
            }
        });
    }

    /**
     * im_enable is read by LawyerSettingActivity at logout to decide whether TUIKit.logout is
     * called first.
     */
    private void setIMInfo(boolean isLogin) {
        EasyLog.print("登录成功");
        MMKVHelper.INSTANCE.encode("im_enable", isLogin);
        if (isLogin) {
            // Reads back the Lawyer stored by upData in the login callbacks instead of taking it
            // as a parameter, so this depends on that earlier update.
            Lawyer userModel = (Lawyer) userViewModel.getLawyerDatas().getValue();
            V2TIMUserFullInfo info = new V2TIMUserFullInfo();
            // An empty logo or name is left unset on the profile, so only non-empty values are
            // sent to the IM server and copied into UserInfo.
            if (!TextUtils.isEmpty(userModel.getLogo())) {
                info.setFaceUrl(userModel.getLogo());
                UserInfo.getInstance().setAvatar(userModel.getLogo());
            }
            if (!TextUtils.isEmpty(userModel.getName())) {
                info.setNickname(userModel.getName());
                UserInfo.getInstance().setName(userModel.getName());
            }

            // Navigation waits for the profile update, and both callbacks call goMain, so a failed
            // profile update is only logged.
            V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    DemoLog.i("ContentValues", "modifySelfProfile success");
                    // The TUIKit general config gets both values even when they were empty and
                    // skipped above.
                    TUIKitConfigs.getConfigs().getGeneralConfig().setUserFaceUrl(userModel.getLogo());
                    TUIKitConfigs.getConfigs().getGeneralConfig().setUserNickname(userModel.getName());
                    goMain();
                }

                @Override
                public void onError(int code, String desc) {
                    DemoLog.e("ContentValues", "modifySelfProfile err code = " + code + ", desc = " + desc);
                    goMain();
                }
            });
        } else {
            goMain();
        }
    }
}
