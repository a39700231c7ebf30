/*
 * Settings screen whose rows lead to other screens, browser pages, a cache wipe, a version check
 * or logout. The header shows a name and avatar from the application-scoped AppInfoViewModel. For
 * enterprise members the name is chosen from the enterprise, real or member name. The version
 * check goes through PermissionsAspect: checkVersion builds a join point from the static part made
 * in preClinit, and proceeding runs CheckVersionClosure, which calls checkVersionBody; a newer
 * version opens a forced UpdateDialog through goUp. Logout asks for confirmation, may log out of
 * the IM kit, then clears the ViewModel store, MMKV storage (keeping the push token) and HTTP
 * headers before opening BeforeLoginActivity.
 */
package cn.selvator.lawservices.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import cn.selvator.lawservices.http.exception.ErrorVersionException;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.VersionApi;
import cn.selvator.lawservices.http.response.VersionModel;
import cn.selvator.lawservices.ui.dialog.MessageDialog;
import cn.selvator.lawservices.ui.dialog.UpdateDialog;
import cn.selvator.lawservices.utils.MMKVHelper;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.edison.common.utils.AppGlobals;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.SettingBar;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 设置页面
 */
public final class SettingActivity extends MyActivity {

    // Cached @Permissions annotation of checkVersion and its join point, used for the permission aspect
    public static Annotation checkVersionAnnotation;
    /**
     * Stays null until the static initializer calls preClinit; checkVersion passes it to
     * Factory.makeJP, so it must be set before any version check.
     */
    public static JoinPoint.StaticPart checkVersionStaticPart = null;

    @BindView(R.id.sb_)
    public SettingBar sb;
    @BindView(R.id.sb_bq)
    public SettingBar sbBq;
    @BindView(R.id.sb_xy)
    public SettingBar sbXy;
    @BindView(R.id.sb_clean_catch)
    public SettingBar sbCleanCatch;
    @BindView(R.id.sb_updata)
    public SettingBar sbUpdata;
    @BindView(R.id.sb_my_info)
    public SettingBar sbMyInfo;
    @BindView(R.id.sb_avatar_user)
    public SettingBar sbAvatarUser;
    @BindView(R.id.iv_person_data_avatar)
    public CircleImageView ivPersonDataAvatar;
    @BindView(R.id.tv_edit)
    public TextView tvEdit;
    @BindView(R.id.tv_name)
    public TextView tvName;
    public AppInfoViewModel appInfoViewModel;

    static {
        preClinit();
    }

    /**
     * Describes the execution of checkVersion as a static join point. The static block runs this
     * when the class loads, so the field is filled before any instance can call checkVersion.
     */
    public static void preClinit() {
        Factory factory = new Factory("SettingActivity.java", SettingActivity.class);
        checkVersionStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkVersion", "cn.selvator.lawservices.ui.activity.SettingActivity", "", "", "",
                        "void"), 179);
    }

    @Override
    public int getLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    public void initView() {
        appInfoViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
        // Shows the cache size once at start; the clean-cache branch of onViewClicked refreshes
        // the same label after deleting.
        sbCleanCatch.setRightText(CacheDataManager.getTotalCacheSize(this));
    }

    @Override
    public void initData() {
        // Runs on each model the shared view model delivers while this screen is active.
        // SettingAvatarActivity hands its edited model to the same application-scoped view model.
        appInfoViewModel.getDatas().observe(this, model -> {
            tvName.setText(model.getMemberName());
            GlideApp.with(getActivity()).load(model.getLogo()).error(R.mipmap.icon_avatar).into(ivPersonDataAvatar);
            if (model.getMemberTypeName().contains("企业")) {
                // Name precedence: epName, else realName, else memberName. Example: with epName
                // empty and realName "R", the header shows "R"; with both empty it falls back to
                // memberName.
                tvName.setText(TextUtils.isEmpty(model.getEpName()) ? TextUtils.isEmpty(model.getRealName()) ? model.getMemberName() : model.getRealName() : model.getEpName());
            } else {
                tvName.setText(model.getMemberName());
            }
        });
    }

    @Override
    public void onDestroy() {
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.sb_, R.id.sb_clean_catch, R.id.sb_change_psw, R.id.sb_login_out, R.id.sb_xy, R.id.sb_bq, R.id.sb_updata, R.id.sb_my_info, R.id.sb_avatar_user})
    public void onViewClicked(View view) {
        // Each row id in the @OnClick list has its own branch; ids not listed there never reach
        // this switch.
        switch (view.getId()) {
            case R.id.sb_:
                startActivity(YJFKActivity.class);
                break;
            case R.id.sb_xy:
                BrowserActivity.start(this, "https://www.app.example/index/fwxy.html");
                break;
            case R.id.sb_avatar_user:
                // The is_lawyer flag stored in MMKV decides whether the avatar row opens lawyer
                // info editing or the plain avatar screen.
                if (MMKVHelper.INSTANCE.decodeBoolean("is_lawyer")) {
                    startActivity(UpdataLawyerInfoActivity.class);
                } else {
                    startActivity(SettingAvatarActivity.class);
                }
                break;
            case R.id.sb_bq:
                BrowserActivity.start(this, "https://www.app.example/index/ysxy.html");
                break;
            case R.id.sb_updata:
                checkVersion();
                break;
            case R.id.sb_clean_catch:
                // Glide requires clearMemory on the main thread and clearDiskCache off it, so the
                // memory cache is cleared here and the file and disk work moves to a new thread.
                GlideApp.get(getActivity()).clearMemory();
                new Thread(() -> {
                    CacheDataManager.clearAllCache(this);
                    GlideApp.get(getActivity()).clearDiskCache();
                    // post returns to the main thread so the size label is read and updated only
                    // after deletion has finished.
                    post(() -> {
                        sbCleanCatch.setRightText(CacheDataManager.getTotalCacheSize(getActivity()));
                    });
                }).start();
                break;
            case R.id.sb_change_psw:
                startActivity(ChangePswActivity.class);
                break;
            case R.id.sb_login_out:
                goExit();
                break;
            case R.id.sb_my_info:
                startActivity(AddMyInfoActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * The aspect receives this annotation's permission list through the annotation lookup in
     * checkVersion.
     */
    @Permissions({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.REQUEST_INSTALL_PACKAGES"})
    private void checkVersion() {
        try {
            // Run the version check through the permission aspect
            JoinPoint joinPoint = Factory.makeJP(checkVersionStaticPart, this, this);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            // The order must match CheckVersionClosure.run, which reads index 0 as the activity
            // and index 1 as the join point.
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new CheckVersionClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = checkVersionAnnotation;
            // The first call reads the annotation by reflection; getDeclaredMethod is needed
            // because checkVersion is private. The result is cached in the static field and reused
            // by later calls.
            if (annotation == null) {
                annotation = SettingActivity.class.getDeclaredMethod("checkVersion").getAnnotation(Permissions.class);
                checkVersionAnnotation = annotation;
            }
            // The aspect gets the proceeding join point. If it proceeds, the linked closure runs
            // checkVersionBody with this activity.
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permissions) annotation);
        } catch (Throwable throwable) {
            // Checked exceptions such as NoSuchMethodException from the reflection lookup are
            // rethrown unchanged without being declared. The throw keyword tells the compiler this
            // path ends.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Reached only through CheckVersionClosure. Success means a newer version exists.
     * ErrorVersionException means already up to date. Any other failure goes to the default handling.
     */
    public static final void checkVersionBody(SettingActivity activity, JoinPoint joinPoint) {
        EasyHttp.post(activity).api(new VersionApi()).request(new HttpCallback<HttpData<VersionModel>>(activity) {
            @Override
            public void onFail(Exception e) {
                if (e instanceof ErrorVersionException) {
                    activity.toast("已经是最新版本");
                } else {
                    super.onFail(e);
                }
            }

            @Override
            public void onSucceed(HttpData<VersionModel> result) {
                // The version model supplies the download URL, update log and version name in the
                // parameter order goUp expects.
                VersionModel upVersion = result.getData();
                activity.toast("检测到新版本");
                activity.goUp(upVersion.getUpdateUrl(), upVersion.getUpdateContent(), upVersion.getVersionName());
            }
        });
    }

    private void goExit() {
        new MessageDialog.Builder(getContext())
                .setTitle("退出")
                .setMessage("确认要退出当前账号嘛?")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // The IM kit is logged out only when im_enable is set; otherwise the local
                        // logout runs directly.
                        if (MMKVHelper.INSTANCE.decodeBoolean("im_enable")) {

                            TUIKit.logout(new IUIKitCallBack() {
                                @Override
                                public void onError(String module, int errCode, String errMsg) {
                                    ToastUtil.toastLongMessage("logout fail: " + errCode + "=" + errMsg);
                                    // Logout continues after the failure toast, so a failed IM
                                    // logout never keeps the user signed in locally.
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

    /**
     * Order: drop the application-scoped view models and stored data, reset the headers, start the
     * login screen, then have the stack manager finish activities with BeforeLoginActivity as the
     * argument, and finally finish this screen.
     */
    private void logout() {
        ((MyApplication) AppGlobals.INSTANCE.get()).mAppViewModelStore.clear();
        clearMMKV();
        clearHttpHeader();
        startActivity(BeforeLoginActivity.class);
        ActivityStackManager.getInstance().finishAllActivities(BeforeLoginActivity.class);
        finish();
    }

    private void clearMMKV() {
        // Read before clearAll, which would erase it; it is written back afterwards.
        String deviceToken = MMKVHelper.INSTANCE.decodeString("deviceToken");
        MMKVHelper.INSTANCE.clearAll();

        // not_first is restored as true after the wipe.
        MMKVHelper.INSTANCE.encode("not_first", true);
        //保留推送的deviceToken
        MMKVHelper.INSTANCE.encode("deviceToken", deviceToken);

    }

    private void clearHttpHeader() {
        // Removes every global header, then adds back only source and version with value 1, so no
        // header set during the session reaches later requests.
        EasyConfig.getInstance().getHeaders().clear();
        EasyConfig.getInstance()
                .addHeader("source", "1")
                .addHeader("version", "1");
    }

    private void deleteLocalMsg() {
        V2TIMMessage messages = new V2TIMMessage();
        // Both callbacks are empty, so the outcome of the local delete is ignored.
        V2TIMManager.getMessageManager().deleteMessageFromLocalStorage(messages, new V2TIMCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * Every update found by the version check is shown as forced, whatever the server returns.
     */
    final void goUp(String downloadUrl, String updateLog, String versionName) {
        new UpdateDialog.Builder(this)
                .setVersionName(versionName)
                .setForceUpdate(true)
                .setUpdateLog(updateLog)
                .setDownloadUrl(downloadUrl)
                .show();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as an unchecked type and the cast is erased at run time,
        // so the original throwable leaves unchanged. The RuntimeException return type lets
        // callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
