/*
 * Registration screen that sends a verification code to a matching phone number, checks the phone
 * and passwords on submit, and then registers in one of two ways. Plain registration is used when
 * the launching intent carried no UmengLogin data; otherwise a second request also sends that
 * login's avatar, id and name. The toolbar's right action opens a QR scanner behind a camera
 * permission check: gotoScan passes a GotoScanClosure to PermissionsAspect, and proceeding from
 * there reaches gotoScanBody. The scan returns through onActivityResult, where handleResult copies
 * an invitation code into its field.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.aop.Permissions;
import cn.selvator.lawservices.aop.PermissionsAspect;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.helper.ActivityStackManager;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.GetCodeApi;
import cn.selvator.lawservices.http.request.RegisterApi;
import cn.selvator.lawservices.http.request.RegisterWxApi;
import cn.selvator.lawservices.umeng.UmengLogin;
import cn.selvator.lawservices.utils.MMKVHelper;

import com.edison.common.utils.AESUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.RegexEditText;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class RegisterActivity extends MyActivity {

    //扫描页面的请求码
    public static final int REQUEST_CODE_SCAN_ONE = 0X01;
    //缓存的 gotoScan 权限注解
    public static Annotation scanPermissions;
    //gotoScan 的切入点
    public static JoinPoint.StaticPart scanJoinPoint = null;

    @BindView(R.id.et_register_phone)
    public RegexEditText etRegisterPhone;
    @BindView(R.id.et_register_code)
    public AppCompatEditText etRegisterCode;
    @BindView(R.id.cv_register_countdown)
    public CountdownView cvRegisterCountdown;
    @BindView(R.id.et_register_password1)
    public com.hjq.widget.view.PasswordEditText etRegisterPassword1;
    @BindView(R.id.et_register_password2)
    public com.hjq.widget.view.PasswordEditText etRegisterPassword2;
    /**
     * Whole-string match for an optional leading 0, then 13 to 19, then nine digits. For example
     * "13812345678" and "013812345678" pass, while "12812345678" fails.
     */
    public String regix = "0?(13|14|15|16|17|18|19)[0-9]{9}";
    @BindView(R.id.et_register_invcode)
    public AppCompatEditText etRegisterInvcode;
    @BindView(R.id.btn_register_commit)
    public AppCompatButton btnRegisterCommit;
    /**
     * Null unless the intent extra "data" was present; checkInput uses it to choose between
     * goRegister and goRegisterwx.
     */
    public UmengLogin.LoginData data;

    static {
        // Builds the static join point before any instance exists, because gotoScan reads
        // scanJoinPoint on every call.
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("RegisterActivity.java", RegisterActivity.class);
        scanJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "gotoScan", "cn.selvator.lawservices.ui.activity.RegisterActivity", "", "", "",
                        "void"), 199);
    }

    @Override
    public int getLayoutId() {
        return R.layout.register_activity;
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        data=(UmengLogin.LoginData) getIntent().getSerializableExtra("data");


    }

    @Override
    @OnClick({R.id.cv_register_countdown, R.id.btn_register_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            //获取验证码
            case R.id.cv_register_countdown:
                // The phone is trimmed before the regex, so surrounding spaces do not block
                // sending a code.
                String phone = etRegisterPhone.getText().toString().trim();
                if (phone.matches(regix)) {
                    getCode(phone);

                } else {
                    toast(getString(R.string.common_phone_input_error));
                }
                break;
            //处理提交
            case R.id.btn_register_commit:
                checkInput();
                break;
        }

    }

    private void checkInput() {


        String phone = etRegisterPhone.getText().toString();
        // Checks run in order and only the first failure is shown: phone format, then both
        // passwords being at least 6 characters, then the two passwords being equal.
        if (TextUtils.isEmpty(phone)||!phone.matches(regix)) {
            toast(getString(R.string.common_phone_input_error));
        }else if(etRegisterPassword1.getText().toString().length()<6 ||etRegisterPassword2.getText().toString().length()<6){
            toast("密码必须为6-12位");

        }else if(!etRegisterPassword1.getText().toString().equals(etRegisterPassword2.getText().toString())){
            toast("2次密码输入不一致");
        }else{
            // A missing UmengLogin extra means a plain account. Otherwise the WeChat-style call is
            // used, which dereferences data and so must only run when data is non-null.
            if(data==null) {
                goRegister();
            }else{
                goRegisterwx();
            }
        }
    }

    @Override
    public void onRightClick(View view) {
        gotoScan();
    }

    /**
     * 获取验证码
     *
     * @param phone
     */
    private void getCode(String phone) {
        // The third argument is "1" when the MMKV flag "is_lawyer" is true and "0" otherwise. A
        // missing flag is treated as false by the boolean decode.
        EasyHttp.post(this)
                .api(new GetCodeApi().setPhone(phone,"0",MMKVHelper.INSTANCE.decodeBoolean("is_lawyer") ? "1" : "0"))
                .request(new HttpCallback<HttpData>(this) {


                    @Override
                    public void onSucceed(HttpData data) {
                        // Only code 200 starts the countdown. Any other code shows the server's
                        // message and leaves the button available to retry.
                        if (data.getCode() == 200) {

                            toast("发送成功");
                            cvRegisterCountdown.start();
                        } else {
                            toast(data.getMessage().toString());
                        }

                    }
                });

    }

    //开始注册
    private void goRegister() {


        // The invitation code is sent as an empty string when the field is blank. The first
        // password is AES-encrypted with AESUtils before it leaves the device; the second is only
        // used for the equality check.
        EasyHttp.post(this)
                .api(new RegisterApi(etRegisterPhone.getText().toString(),
                        etRegisterCode.getText().toString(),
                        TextUtils.isEmpty(etRegisterInvcode.getText().toString())?"":etRegisterInvcode.getText().toString(),
                        AESUtils.encrypt(etRegisterPassword1.getText().toString())))
                .request(new HttpCallback<HttpData>(this) {


                    @Override
                    public void onSucceed(HttpData data) {
                        if (data.getCode() == 200) {
                            // Starts LoginActivity, clears the activity stack through
                            // ActivityStackManager with BeforeLoginActivity and LoginActivity as
                            // arguments, then finishes this screen.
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

    //开始注册
    private void goRegisterwx() {


        // Same fields as goRegister, plus avatar, id and name taken from the UmengLogin data
        // received in initView.
        EasyHttp.post(this)
                .api(new RegisterWxApi(etRegisterPhone.getText().toString(),
                        etRegisterCode.getText().toString(),
                        TextUtils.isEmpty(etRegisterInvcode.getText().toString())?"":etRegisterInvcode.getText().toString(),
                        AESUtils.encrypt(etRegisterPassword1.getText().toString()),
                        data.getAvatar(),
                        data.getId(),
                        data.getName()))
                .request(new HttpCallback<HttpData>(this) {


                    @Override
                    public void onSucceed(HttpData data) {
                        if (data.getCode() == 200) {
                            // Unlike plain registration, success here returns to
                            // BeforeLoginActivity rather than opening LoginActivity.
                            startActivity(BeforeLoginActivity.class);
                            ActivityStackManager.getInstance().finishAllActivities(BeforeLoginActivity.class);
                            toast("注册成功,");
                            finish();

                        } else {
                            toast(data.getMessage().toString());
                        }

                    }
                });
    }

    /**
     * 申请摄像头权限
     */
    @Permissions("android.permission.CAMERA")
    private void gotoScan() {
        try {
            //交给权限切面处理，授权后再执行 gotoScanBody
            JoinPoint point = Factory.makeJP(scanJoinPoint, this, this);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            Object[] state = {this, point};
            ProceedingJoinPoint proceedingPoint = new GotoScanClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = scanPermissions;
            // The Permissions annotation is looked up by reflection only on the first call and
            // cached in the static field for later calls.
            if (annotation == null) {
                annotation = RegisterActivity.class.getDeclaredMethod("gotoScan").getAnnotation(Permissions.class);
                scanPermissions = annotation;
            }
            aspect.aroundJoinPoint(proceedingPoint, (Permissions) annotation);
        } catch (Throwable throwable) {
            // Anything thrown by the aspect, including checked exceptions, propagates unchanged to
            // the caller of gotoScan.
            throw rethrow(throwable);
        }
    }

    /**
     * Reached only through GotoScanClosure.run, after the aspect lets the call proceed.
     */
    public static final void gotoScanBody(RegisterActivity activity, JoinPoint point) {
        //进入到摄像头扫描页面
        activity.startActivityForResult(new Intent(activity, ScanQrActivity.class), REQUEST_CODE_SCAN_ONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //requestcode标示请求的标示   resultcode表示响应的标示


        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if ((requestCode == REQUEST_CODE_SCAN_ONE)) {
            HmsScan obj = data.getParcelableExtra("scanResult");

            // Only QR codes are handled; other barcode types are silently ignored.
            if (obj.getScanType() == HmsScanBase.QRCODE_SCAN_TYPE) {//二维码
                handleResult(obj.getOriginalValue());
            }

        }

    }

    //从二维码链接的第一个参数中取出邀请码
    private void handleResult(String s) {
        try{
            String[] split = s.split("\\?");

            String[] split1 = split[1].split("&");
            String[] split2 = split1[0].split("=");
            etRegisterInvcode.setText(split2[1]);
        }catch (Exception e){
            toast("邀请码错误");
        }

    }

    //不声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
