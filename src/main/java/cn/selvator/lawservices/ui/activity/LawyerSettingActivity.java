/*
 * Settings screen for a logged-in lawyer, with agreement pages, cache clearing, password change,
 * an update check and logout. The update check goes through PermissionsAspect. checkVersion builds
 * a join point and a LawyerSettingActivity$AjcClosure1 and leaves it to the aspect to run
 * checkVersion_aroundBody0. That body posts VersionApi and hands the reply to
 * LawyerSettingActivity$1, which may call back goUp. Logout asks for confirmation and signs out of
 * TUIKit when im_enable is set. It then clears the application view models, MMKV and HTTP headers
 * before returning to BeforeLoginActivity.
 */
package cn.selvator.lawservices.ui.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.aop.Permissions;
import cn.selvator.lawservices.aop.PermissionsAspect;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.common.MyApplication;
import cn.selvator.lawservices.helper.ActivityStackManager;
import cn.selvator.lawservices.helper.CacheDataManager;
import cn.selvator.lawservices.helper.EventBusManager;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.request.VersionApi;
import cn.selvator.lawservices.ui.dialog.MessageDialog;
import cn.selvator.lawservices.ui.dialog.UpdateDialog;
import cn.selvator.lawservices.utils.MMKVHelper;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.edison.common.utils.AppGlobals;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.widget.layout.SettingBar;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class LawyerSettingActivity extends MyActivity {
    public static Annotation ajc$anno$0;
    /**
     * Static join-point descriptor for checkVersion, built once in the static initializer.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    @BindView(R.id.sb_)
    public SettingBar  sb;
    @BindView(R.id.sb_clean_catch)
    public SettingBar  sbCleanCatch;
    @BindView(R.id.sb_updata)
    public SettingBar  sbUpdata;
    @BindView(R.id.sb_bq)
    public SettingBar  sbBq;
    @BindView(R.id.sb_xy)
    public SettingBar  sbXy;
    public AppInfoViewModel appInfoViewModel;

    static {
        ajc$preClinit();
    }

    /**
     * 创建 checkVersion 的 AspectJ 连接点
     */
    public static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("LawyerSettingActivity.java", LawyerSettingActivity.class))
                .makeSJP("method-execution",
                        factory.makeMethodSig("2", "checkVersion", "cn.selvator.lawservices.ui.activity.LawyerSettingActivity", "",
                                "", "", "void"), 135);
    }

    /**
     * Each setting row id maps to one action; sb_updata runs the permission-guarded checkVersion
     * and sb_login_out opens the logout confirmation.
     */
    @OnClick({R.id.sb_xy, R.id.sb_clean_catch, R.id.sb_bq, R.id.sb_updata, R.id.sb_change_psw, R.id.sb_, R.id.sb_login_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sb_xy:
                BrowserActivity.start(this, "https://www.company.example/index/lsxy.html");
                break;
            case R.id.sb_clean_catch:
                // Glide requires clearMemory on the main thread and clearDiskCache off it, so the
                // work is split. post brings the refreshed cache size back to the main thread.
                GlideApp.get(getActivity()).clearMemory();
                new Thread(() -> {
                    // 清除应用所有的数据
                    CacheDataManager.clearAllCache(this);
                    GlideApp.get(getActivity()).clearDiskCache();
                    post(() -> sbCleanCatch.setRightText(CacheDataManager.getTotalCacheSize(getActivity())));
                }).start();
                break;
            case R.id.sb_bq:
                BrowserActivity.start(this, "https://www.company.example/index/ysxy.html");
                break;
            case R.id.sb_updata:
                checkVersion();
                break;
            case R.id.sb_change_psw:
                startActivity(ChangePswActivity.class);
                break;
            case R.id.sb_:
                startActivity(YJFKActivity.class);
                break;
            case R.id.sb_login_out:
                goExit();
                break;
        }
    }

    @Override
    public void initView() {
        appInfoViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
        // Shows the current cache size when the screen opens; the clean action refreshes it
        // afterward.
        sbCleanCatch.setRightText(CacheDataManager.getTotalCacheSize(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.lawyer_setting_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    /**
     * 先经权限切面申请权限，再执行版本检查
     */
    @Permissions({
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.REQUEST_INSTALL_PACKAGES"
    })
    private void checkVersion() {
        try {
            // A new join point is built on every call, while the annotation is looked up by
            // reflection only the first time and then reused from ajc$anno$0.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            Object[] os = {this, point};
            ProceedingJoinPoint closurePoint = new LawyerSettingActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648);
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                annotation = LawyerSettingActivity.class.getDeclaredMethod("checkVersion")
                        .getAnnotation(Permissions.class);
                ajc$anno$0 = annotation;
            }
            // The aspect gets the closure and the annotation listing three permissions; the
            // version request is sent only if the aspect proceeds through the closure.
            aspect.aroundJoinPoint(closurePoint, (Permissions) annotation);
        } catch (Throwable undeclared$) {
            // Any Throwable, checked ones included, is thrown on unwrapped through rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Body run by the closure. The activity serves both as the request owner and as the
     * OnHttpListener passed to the callback's super constructor.
     */
    public static final void checkVersion_aroundBody0(LawyerSettingActivity activity, JoinPoint point) {
        EasyHttp.post(activity)
                .api(new VersionApi())
                .request(new LawyerSettingActivity$1(activity, activity));
    }

    /**
     * 退出登录
     */
    private void goExit() {
        new MessageDialog.Builder(getContext())
                .setTitle("退出")
                .setMessage("确认要退出当前账号嘛?")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // im_enable is written by LawyerLoginActivity.setIMInfo. When it is true,
                        // TUIKit is signed out first and logout runs after either outcome, so a
                        // failed IM sign-out only shows a toast.
                        if (MMKVHelper.INSTANCE.decodeBoolean("im_enable")) {
                            TUIKit.logout(new IUIKitCallBack() {
                                @Override
                                public void onError(String module, int errCode, String errMsg) {
                                    ToastUtil.toastLongMessage("logout fail: " + errCode + "=" + errMsg);
                                    logout();
                                }

                                @Override
                                public void onSuccess(Object data) {
                                    logout();
                                }
                            });
                        } else {
                            logout();
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    final void goUp(String url, String des, String versionName) {
        // The dialog is marked as a forced update whatever the server sent.
        new UpdateDialog.Builder(this)
                .setVersionName(versionName)
                .setForceUpdate(true)
                .setUpdateLog(des)
                .setDownloadUrl(url)
                .show();
    }

    private void logout() {
        // Clearing mAppViewModelStore drops the application-scoped view models such as the one
        // holding the Lawyer. Stored state is wiped before BeforeLoginActivity starts, and this
        // activity finishes last.
        MyApplication baseAppLike = (MyApplication) AppGlobals.INSTANCE.get();
        baseAppLike.mAppViewModelStore.clear();
        clearMMKV();
        clearHttpHeader();
        startActivity(BeforeLoginActivity.class);
        ActivityStackManager.getInstance().finishAllActivities(BeforeLoginActivity.class);
        finish();
    }

    private void clearHttpHeader() {
        // Removes the authToken and ID headers added at login, then re-adds source and version,
        // both set to 1, so these two stay on later requests.
        EasyConfig.getInstance().getHeaders().clear();
        EasyConfig.getInstance().addHeader("source", "1").addHeader("version", "1");
    }

    private void clearMMKV() {
        // deviceToken is read before clearAll and written back after it, with not_first set to
        // true. Only these two survive logout, while keys such as logged_in, lawyerModel,
        // lawyer_id and im_enable are removed.
        String token = MMKVHelper.INSTANCE.decodeString("deviceToken");
        MMKVHelper.INSTANCE.clearAll();
        MMKVHelper.INSTANCE.encode("not_first", true);
        MMKVHelper.INSTANCE.encode("deviceToken", token);
    }

    private void deleteLocalMsg() {
        V2TIMMessage message = new V2TIMMessage();
        V2TIMManager.getMessageManager().deleteMessageFromLocalStorage(message, new V2TIMCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * The cast to T is unchecked, so the Throwable is thrown as it is while the declared return
     * type lets callers write throw rethrow$(...) for checked exceptions.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
