/*
 * Runs a screen where a user asks for law-firm advice by leaving a phone number and contact name,
 * with a rotating icon that shows or hides a panel, a hotline dialog and an agent-only call
 * screen. initView loads the SDK config and takes the app-scoped AppInfoViewModel, so it must run
 * before the checkbox handler, goCall or the title logic read the current UserModel from it. The
 * checkbox can fill both fields from that profile. Submitting checks both trimmed fields and posts
 * them through LawFirmAdviceApi.
 */
package cn.selvator.lawservices.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.LawFirmAdviceApi;
import cn.selvator.lawservices.http.response.UserModel;
import cn.selvator.lawservices.ui.dialog.MessageDialog;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.RegexEditText;
import com.quavirex.android.sdk.api.Config;

public final class CloudLawFirmActivity extends MyActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.et_work_name)
    public ClearEditText etWorkName;
    @BindView(R.id.et_register_phone)
    public RegexEditText etRegisterPhone;
    @BindView(R.id.cb_info)
    public CheckBox cbInfo;
    @BindView(R.id.iv_lottie)
    public LottieAnimationView ivLottie;
    @BindView(R.id.ll_dialog)
    public LinearLayout llDialog;
    @BindView(R.id.iv_kc)
    public ImageView ivKc;
    @BindView(R.id.iv_hy)
    public ImageView ivHy;
    @BindView(R.id.iv_jm)
    public ImageView ivJm;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;
    @BindView(R.id.scroll_view)
    public NestedScrollView scrollView;
    @BindView(R.id.tv_kf)
    public MaterialTextView tvKf;
    /**
     * App-wide view model; its current UserModel supplies agent type, real name and mobile.
     */
    public AppInfoViewModel appInfoViewModel;
    /**
     * Whether llDialog is visible; starts true and flips once per finished animation.
     */
    public boolean isShow = true;
    /**
     * Absolute target angle for the next spin, growing by 180 each time so the icon keeps turning
     * one way: first tap 0→180 and hides the panel, second 180→360 and shows it again.
     */
    public float rotation = 180;

    @Override
    public int getLayoutId() {
        return R.layout.cloud_law_firm_activity;
    }

    @Override
    public void initView() {
        // Config must be initialised from face_config.json before onRightClick reads its domain.
        Config.getInstance().initConfig("face_config.json", getApplicationContext());
        appInfoViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
        cbInfo.setOnCheckedChangeListener(this);
        // Any agent type containing "10" (for example "10" or "110") gets the right title; every
        // other user gets an empty one.
        setRightTitle(appInfoViewModel.getDatas().getValue().getAgentType().contains("10") ? "设置参数" : "");
    }

    @Override
    public void initData() {

    }

    /**
     * Checking copies mobile and real name into the form only when the profile has a real name.
     * Otherwise the box is unchecked again, which calls back here with false and clears both
     * fields.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            UserModel userModel = appInfoViewModel.getDatas().getValue();
            if (TextUtils.isEmpty(userModel.getRealName())) {
                toast("您还没有填写自己的身份信息");
                cbInfo.setChecked(false);
            } else {
                // The box is already checked here, so this does not fire the listener a second
                // time.
                cbInfo.setChecked(true);
                etRegisterPhone.setText(userModel.getMobile());
                etWorkName.setText(userModel.getRealName());
            }

        } else {
            etRegisterPhone.setText("");
            etWorkName.setText("");
        }
    }

    @Override
    @OnClick({R.id.iv_lottie, R.id.iv_jm, R.id.tv_kf, R.id.iv_hy, R.id.iv_kc})
    public void onClick(View view) {
        // Routes each bound view to its action; iv_kc only shows a toast.
        switch (view.getId()) {
            case R.id.iv_lottie:
                rotation();
                break;
            case R.id.iv_jm:
                goToCommit();
                break;
            case R.id.tv_kf:
                goDDH();
                break;
            case R.id.iv_hy:
                goCall();
                break;
            case R.id.iv_kc:
                toast("功能开发中");
                break;

        }
    }

    @Override
    public void onRightClick(View view) {
        // Logs the domain held by the initialised Config singleton.
        EasyLog.print(Config.getInstance().getDomain());
    }

    /**
     * 代理商进入呼叫界面
     */
    private void goCall() {
        UserModel userModel = appInfoViewModel.getDatas().getValue();
        // An empty agent type or "0" is refused; only types containing "10" open CallActivity, and
        // any other value does nothing.
        if (TextUtils.isEmpty(userModel.getAgentType()) || userModel.getAgentType().equals("0")) {
            toast("该功能只给代理商开放!!");
        } else if (userModel.getAgentType().contains("10")) {
            startActivity(CallActivity.class);
        }
    }

    /**
     * 旋转图标并切换弹窗显示
     */
    private void rotation() {
        // Spins the icon to the current target over 200 ms. Only the end callback changes state,
        // advancing the angle and toggling the panel; start and cancel do nothing.
        ViewCompat.animate(ivLottie)
                .setDuration(200)
                .setInterpolator(new DecelerateInterpolator())
                .rotation(rotation)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationEnd(View view) {
                        isShow = !isShow;
                        rotation += 180;
                        llDialog.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }

                    @Override
                    public void onAnimationStart(View view) {

                    }
                }).start();
    }

    /**
     * 拨打热线
     */
    private void goDDH() {
        // Asks before dialing; only confirm passes the number to goTelephone, and cancel does
        // nothing more.
        new MessageDialog.Builder(getContext())
                .setTitle("拨打热线")
                .setMessage("给4000000000拨打电话")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        goTelephone("4000000000");
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    /**
     * 提交数据
     */
    private void goToCommit() {
        // Phone is checked before name, and each empty field stops the submit with its own toast.
        if (TextUtils.isEmpty(etRegisterPhone.getText().toString().trim())) {
            toast("请填写手机号码");
            return;
        }
        if (TextUtils.isEmpty(etWorkName.getText().toString().trim())) {
            toast("请填写联系人信息");
            return;
        }

        // Sends the same trimmed values that passed validation. Only the success path is
        // overridden, hiding the loading dialog and confirming the request.
        EasyHttp.post(this)
                .api(new LawFirmAdviceApi(etRegisterPhone.getText().toString().trim(), etWorkName.getText().toString().trim()
                ))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        hideDialog();
                        toast("已提交,稍后会有人联系您!!");
                    }

                });
    }

}
