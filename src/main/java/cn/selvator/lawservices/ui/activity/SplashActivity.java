/*
 * Runs the startup flow from a version request through either a forced update dialog or a check of
 * stored user flags in MMKV. That check shows the agreement dialog, goes to login after a delay,
 * or restores a session. Restoring sends the saved token headers, fetches the member or lawyer
 * profile and then logs into TUIKit. Profile data goes into the application-scoped
 * AppInfoViewModel, and the returned id and token are written back to MMKV before the matching
 * home screen opens. goUp and showUpDialog pass through PermissionsAspect using static join-point
 * parts and cached annotations.
 */
package cn.selvator.lawservices.ui.activity;

import android.Manifest;
import android.view.View;

import androidx.annotation.NonNull;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.aop.Permissions;
import cn.selvator.lawservices.aop.PermissionsAspect;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.helper.PushHelper;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.GetLawyerInfoApi;
import cn.selvator.lawservices.http.request.GetUserInfoApi;
import cn.selvator.lawservices.http.request.VersionApi;
import cn.selvator.lawservices.http.response.Lawyer;
import cn.selvator.lawservices.http.response.UserModel;
import cn.selvator.lawservices.http.response.VersionModel;
import cn.selvator.lawservices.other.AppConfig;
import cn.selvator.lawservices.thirdpush.OfflineMessageDispatcher;
import cn.selvator.lawservices.ui.dialog.UpdateDialog;
import cn.selvator.lawservices.ui.dialog.XYDialog;
import cn.selvator.lawservices.utils.MMKVHelper;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.edison.common.utils.AppGlobals;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Startup screen. It checks the version first and continues unless a newer one is found. Then
 * it shows the agreement on first run, restores a stored login, or routes to login.
 */
public final class SplashActivity extends MyActivity {
    public static Annotation ajc$anno$0;
    /**
     * Same cache for showUpDialog's annotation.
     */
    public static Annotation ajc$anno$1;
    /**
     * Static join-point descriptions for goUp and showUpDialog. Both start null and are set by
     * ajc$preClinit in the static initializer, before any instance exists.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public static JoinPoint.StaticPart ajc$tjp_1 = null;

    public View mDebugView;

    public AppInfoViewModel appInfoViewModel;

    static {
        ajc$preClinit();
    }

    /**
     * Builds both method-execution static parts from each method's name, declaring class,
     * parameter types, parameter names and return type, so later calls only create join points
     * from them.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("SplashActivity.java", SplashActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "goUp", "cn.selvator.lawservices.ui.activity.SplashActivity",
                "java.lang.String:java.lang.String:java.lang.String", "url:content:versionName", "", "void"), 134);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showUpDialog", "cn.selvator.lawservices.ui.activity.SplashActivity", "", "", "",
                "void"), 149);
    }

    @Override
    public int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    public void initView() {
        // Looked up only once. initData uses it without a null check, so it must be set before
        // initData runs.
        if (mDebugView == null) {
            mDebugView = findViewById(R.id.iv_splash_debug);
        }
    }

    @NonNull
    @Override
    public ImmersionBar createStatusBarConfig() {
        // Hides the system bars for the full-screen splash.
        return super.createStatusBarConfig()
                .hideBar(BarHide.FLAG_HIDE_BAR);
    }

    @Override
    public void initData() {
        // The debug marker shows only when AppConfig reports debug. Otherwise INVISIBLE hides it
        // while keeping its layout space.
        if (AppConfig.isDebug()) {
            mDebugView.setVisibility(View.VISIBLE);
        } else {
            mDebugView.setVisibility(View.INVISIBLE);
        }
        // From here on, every step is driven by the version request's callbacks.
        checkVersion();

    }

    /**
     * A successful response means a newer version exists. It shows a forced update and never
     * reaches the user check. Any failure, "no newer version" included, continues startup, so the
     * check never blocks it.
     */
    private void checkVersion() {
        EasyHttp.post(this)
                .api(new VersionApi())
                .request(new HttpCallback<HttpData<VersionModel>>(this) {

                    @Override
                    public void onSucceed(HttpData<VersionModel> data) {
                        VersionModel versionModel = data.getData();
                        toast("检测到新版本");
                        goUp(versionModel.getUpdateUrl(), versionModel.getUpdateContent(), versionModel.getVersionName());

                    }

                    @Override
                    public void onFail(Exception e) {
                        goToCheckUser();
                    }
                });
    }

    // Woven by AspectJ: the body runs through PermissionsAspect, which requests the permissions first.
    @Permissions({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES})
    private void goUp(String url, String content, String versionName) {
        try {
            // The join point carries the three real arguments so the aspect sees the actual call.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{url, content, versionName});
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            // The order must match the indexes SplashActivity$AjcClosure1.run reads: activity,
            // url, content, versionName, then the join point.
            Object[] state = {this, url, content, versionName, point};
            ProceedingJoinPoint proceedingPoint = new SplashActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            // The reflective lookup runs only while the cache is empty. A failed lookup is caught
            // below.
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                annotation = SplashActivity.class.getDeclaredMethod("goUp", String.class, String.class, String.class)
                        .getAnnotation(Permissions.class);
                ajc$anno$0 = annotation;
            }
            // The aspect uses the annotation's permission list to decide whether the closure, and
            // with it goUp_aroundBody0, runs.
            aspect.aroundJoinPoint(proceedingPoint, (Permissions) annotation);
        } catch (Throwable thrown) {
            // rethrow$ lets checked throwables, such as NoSuchMethodException from the lookup,
            // leave a method that declares none.
            throw rethrow$(thrown);
        }
    }

    /**
     * Real body of goUp, run only once the aspect proceeds. It shows a forced update dialog built
     * from the server's version name, changelog and download URL.
     */
    public static final void goUp_aroundBody0(SplashActivity activity, String url, String content, String versionName, JoinPoint point) {
        new UpdateDialog.Builder(activity)
                .setVersionName(versionName)
                .setForceUpdate(true)
                .setUpdateLog(content)
                .setDownloadUrl(url)
                .show();

    }

    /**
     * Chooses the next step from stored flags. If not_first decodes false, the agreement dialog
     * opens. Otherwise logged_in chooses between restoring the session behind a loading dialog and
     * the delayed route to login.
     */
    private void goToCheckUser() {
        if (!MMKVHelper.INSTANCE.decodeBoolean("not_first")) {
            showXY();
        } else {
            if (MMKVHelper.INSTANCE.decodeBoolean("logged_in")) {
                showDialog();
                checkInfo();
            } else {
                goLogin();
            }
        }
    }

    private void checkInfo() {
        // This Boolean is unboxed by !isLawyer and decides which id key, extra header and profile
        // request are used.
        Boolean isLawyer = MMKVHelper.INSTANCE.decodeBoolean("is_lawyer");
        // Obtained before either request so that both callbacks can push the profile into the
        // shared application-scoped model.
        appInfoViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
        if (!isLawyer) {
            String memberId = MMKVHelper.INSTANCE.decodeString("memberId");
            String authToken = MMKVHelper.INSTANCE.decodeString("authToken");
            // The headers go into the global EasyHttp config before the request, so this profile
            // call carries the stored token. Members send their id as TOKEN_CACHE_ID.
            EasyConfig.getInstance().addHeader("authToken", authToken);
            EasyConfig.getInstance().addHeader("TOKEN_CACHE_ID", memberId);
            getUser(memberId);
        } else {
            String lawyerId = MMKVHelper.INSTANCE.decodeString("lawyer_id");
            String authToken = MMKVHelper.INSTANCE.decodeString("authToken");
            // Lawyers send their id under the ID header instead.
            EasyConfig.getInstance().addHeader("authToken", authToken);
            EasyConfig.getInstance().addHeader("ID", lawyerId);
            getLawyer(lawyerId);
        }


    }

    /**
     * On code 200, the lawyer profile goes into the view model, the returned id and token
     * overwrite the stored ones, logged_in is set true, and the IM login starts. Any other code
     * shows the message and hides the loading dialog without leaving the splash.
     */
    private void getLawyer(String id) {
        EasyHttp.post(this).api(new GetLawyerInfoApi(id)).request(new HttpCallback<HttpData<Lawyer>>(this) {
            @Override
            public void onSucceed(HttpData<Lawyer> data) {

                if (data.getCode() == 200) {
                    Lawyer userModel = data.getData();
                    appInfoViewModel.upData(userModel);

                    // The id is stored as text, so 42 is saved as "42".
                    MMKVHelper.INSTANCE.encode("lawyer_id", "" + userModel.getId());
                    MMKVHelper.INSTANCE.encode("authToken", userModel.getToken());
                    MMKVHelper.INSTANCE.encode("logged_in", true);
                    String emid = userModel.getImId();
                    String sig = userModel.getImPwd();
                    EasyLog.print("emid="+emid);
                    goLoginIM(emid, sig);
                } else {
                    toast(data.getMessage());
                    hideDialog();
                }

            }
        });
    }

    /**
     * Member version of getLawyer with the same flow, except the member id is stored under
     * memberId.
     */
    private void getUser(String id) {
        EasyHttp.post(this).api(new GetUserInfoApi(id)).request(new HttpCallback<HttpData<UserModel>>(this) {
            @Override
            public void onSucceed(HttpData<UserModel> data) {
                if (data.getCode() == 200) {
                    UserModel userModel = data.getData();
                    appInfoViewModel.upData(userModel);

                    MMKVHelper.INSTANCE.encode("logged_in", true);

                    MMKVHelper.INSTANCE.encode("authToken", userModel.getToken());
                    MMKVHelper.INSTANCE.encode("memberId", "" + userModel.getMemberId());
                    String emid = userModel.getImId();
                    String sig = userModel.getImPwd();
                    EasyLog.print("emid="+emid);
                    goLoginIM(emid, sig);
                } else {
                    toast(data.getMessage());
                    hideDialog();
                }
            }
        });
    }

    /**
     * Waits 2000 ms with the splash visible, then opens BeforeLoginActivity and finishes this
     * screen.
     */
    private void goLogin() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(BeforeLoginActivity.class);
                finish();
            }
        }, 2000);
    }

    /**
     * Both outcomes continue to goMain. A failed IM login is only logged and saved as im_enable
     * false, so startup still reaches the home screen.
     */
    private void goLoginIM(String emid, String sig) {
        TUIKit.login(emid, sig, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                goMain(true);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                EasyLog.print("登录失败, errCode = " + errCode + ", errInfo = " + errMsg);
                goMain(false);
            }
        });
    }

    private void goMain(boolean isIMEnabled) {
        EasyLog.print("登录成功");
        MMKVHelper.INSTANCE.encode("im_enable", isIMEnabled);
        if (isIMEnabled) {
            // When IM is up and the launch intent carries an offline message, the dispatcher
            // redirects to it and the home screen is skipped.
            OfflineMessageBean view = OfflineMessageDispatcher.parseOfflineMessage(getIntent());
            if (view != null) {
                OfflineMessageDispatcher.redirect(view);
                finish();
                return;
            }
        }
        hideDialog();
        // The same is_lawyer flag that checkInfo read picks the lawyer or member home screen.
        if (MMKVHelper.INSTANCE.decodeBoolean("is_lawyer")) {
            startActivity(LawyerHomeActivity.class);
        } else {
            startActivity(HomeActivity.class);
        }
        finish();
    }

    /**
     * Agreement dialog for the first run. Declining only finishes the splash. The other two
     * callbacks open the agreement pages in BrowserActivity.
     */
    private void showXY() {
        XYDialog.Builder builder = new XYDialog.Builder(this).setListener(new XYDialog.OnListener() {
            @Override
            public void onAgree(BaseDialog dialog) {
                // Push is initialised only after the user agrees, using the application context
                // from AppGlobals rather than this activity.
                PushHelper.init(AppGlobals.INSTANCE.get());
                dialog.dismiss();
                startActivity(GuideActivity.class);
                finish();
            }

            @Override
            public void onNoAgree(BaseDialog dialog) {
                finish();
            }

            @Override
            public void onYH(BaseDialog dialog) {
                BrowserActivity.start(getActivity(), "https://www.app.example/index/fwxy.html");
            }

            @Override
            public void onYS(BaseDialog dialog) {
                BrowserActivity.start(getActivity(), "https://www.app.example/index/ysxy.html");

            }
        });
        builder.show();
    }

    // Woven by AspectJ: the (empty) body runs through PermissionsAspect, which requests the permissions first.
    @Permissions({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void showUpDialog() {
        try {
            // The method takes no arguments, so the join point is built only from the static part
            // and this.
            JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            // The order must match what SplashActivity$AjcClosure3.run reads: the activity, then
            // the join point.
            Object[] state = {this, point};
            ProceedingJoinPoint proceedingPoint = new SplashActivity$AjcClosure3(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = ajc$anno$1;
            if (annotation == null) {
                // Cached in ajc$anno$1 after the first reflective lookup.
                annotation = SplashActivity.class.getDeclaredMethod("showUpDialog").getAnnotation(Permissions.class);
                ajc$anno$1 = annotation;
            }
            aspect.aroundJoinPoint(proceedingPoint, (Permissions) annotation);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public static final void showUpDialog_aroundBody2(SplashActivity activity, JoinPoint point) {

    }

    // Rethrows any throwable unchecked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased and never checked, so the original throwable propigates
        // unchanged. The RuntimeException return type lets callers end their catch block with
        // throw rethrow$(...).
        throw (T) thrown;
    }
}
