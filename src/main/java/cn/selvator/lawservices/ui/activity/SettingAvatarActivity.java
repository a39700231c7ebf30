/*
 * Profile screen for changing the avatar and opening nickname editing. Tapping the avatar row
 * requests camera and storage permissions, opens ImageSelectActivity, and crops the first chosen
 * image to a square with UCrop. onActivityResult then compresses and uploads the cropped file. The
 * returned URL is saved as the account logo through UpdateUserInfoApi, then sent to the Tencent IM
 * profile and to the application-scoped AppInfoViewModel, whose observer here reloads the avatar.
 * The nickname row's left label, set to 企业名称 for enterprise members, decides whether tapping it
 * shows a toast or opens ChangeUserActivity.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.UpFileApi;
import cn.selvator.lawservices.http.request.UpdateUserInfoApi;
import cn.selvator.lawservices.http.response.UserModel;
import cn.selvator.lawservices.other.AppConfig;
import cn.selvator.lawservices.tencent.UserInfo;
import cn.selvator.lawservices.tencent.utils.DemoLog;
import cn.selvator.lawservices.utils.BitmapUtil;
import cn.selvator.lawservices.utils.FileFromUri;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.layout.SettingBar;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

/**
 * 个人中心设置
 */
public final class SettingAvatarActivity extends MyActivity {
    @BindView(R.id.sb_nick)
    public SettingBar sbNick;
    @BindView(R.id.sb_avatar_user)
    public SettingBar sbAvatarUser;
    @BindView(R.id.iv_avatar)
    public CircleImageView ivAvatar;
    public AppInfoViewModel appInfoViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.setting_avatar_activity;
    }

    @Override
    public void initView() {
        appInfoViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
        // Runs for each model the shared view model delivers, including the one handed over after
        // a logo change. It reloads the avatar and sets the nickname row.
        appInfoViewModel.getDatas().observe(this, userModel -> {
            GlideApp.with(getActivity()).load(userModel.getLogo()).error(R.mipmap.icon_avatar).into(ivAvatar);
            if (userModel.getMemberTypeName().contains("企业")) {
                // This label text is what onViewClicked compares against, so the two strings must
                // stay identical.
                sbNick.setLeftText("企业名称");
                // Same precedence as the settings header: epName, else realName, else memberName.
                // Example: epName empty and realName empty gives memberName.
                sbNick.setRightText(TextUtils.isEmpty(userModel.getEpName()) ? TextUtils.isEmpty(userModel.getRealName()) ? userModel.getMemberName() : userModel.getRealName() : userModel.getEpName());
            } else {
                sbNick.setRightText(userModel.getMemberName());
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop continues to the upload; a cancelled crop or any other request
        // code is ignored.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(data);
            EasyLog.print("resultUri=" + resultUri);
            // The crop result URI is turned into a file path because the compression step in goUp
            // takes a path.
            String path = FileFromUri.getRealPathFromURI(this, resultUri);
            goUp(path);
        }
    }

    @OnClick({R.id.sb_nick, R.id.sb_avatar_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sb_nick:
                // The choice depends on the left label set by the observer, not on the model, so
                // enterprise members get a toast instead of the editor.
                String name = sbNick.getLeftText().toString();
                if (name.equals("企业名称")) {
                    toast("企业名称修改,请联系管理员!");
                } else {
                    startActivity(ChangeUserActivity.class);
                }
                break;
            case R.id.sb_avatar_user:
                chooseImgs();
                break;
            default:
                break;
        }
    }

    private void chooseImgs() {
        XXPermissions.with(getActivity())
                .permission(new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"})
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The picker opens only when every requested permission is granted; a
                        // partial grant shows a toast and stops.
                        if (all) {
                            goChoose();
                        } else {
                            toast("获取权限成功，部分权限未正常授予");
                        }
                    }
                });
    }

    private void goChoose() {
        ImageSelectActivity.start(this, new ImageSelectActivity.OnPhotoSelectListener() {
            @Override
            public void onSelected(List<String> data) {
                // An empty selection stops with a toast; otherwise only the first chosen image is
                // cropped.
                if (data.size() == 0) {
                    toast("没有选择图片");
                    return;
                }
                goUCrop(data.get(0));
            }

            @Override
            public void onCancel() {
                toast("取消了");
            }
        });
    }

    private void goUCrop(String data) {
        // The output file goes in the compress cache directory and is named by the current time in
        // milliseconds, so each crop writes a new file.
        Uri uri = Uri.fromFile(new File(AppConfig.getCompressCacheDir(), System.currentTimeMillis() + ".jpg"));
        UCrop uCrop = UCrop.of(Uri.fromFile(new File(data)), uri);
        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(false);
        options.setAllowedGestures(1, 1, 1);
        options.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
        options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.white));
        // Quality 100 keeps the crop uncompressed here; size reduction happens later in
        // BitmapUtil.compressImage.
        options.setCompressionQuality(100);
        // A 9 by 9 ratio gives a square crop. start(this) returns the result to onActivityResult
        // under UCrop.REQUEST_CROP.
        uCrop.withAspectRatio(9, 9).withOptions(options).start(this);
    }

    private void goUp(String path) {
        File file = new File(BitmapUtil.compressImage(path));
        // On success the response data is the uploaded file's URL, which becomes the new logo.
        EasyHttp.post(this).api(new UpFileApi(file, 2)).request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> data1) {
                ToastUtils.show("头像修改成功");
                changeImags(data1.getData());
            }
        });
    }

    private void changeImags(String data) {
        // Second step: the URL is saved as the account logo. The IM profile and the shared model
        // change only after this request succeeds.
        EasyHttp.post(this).api(new UpdateUserInfoApi().setLogo(data)).request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> data1) {
                toast("修改成功");
                //修改腾讯的
                setImg(data);
                // Takes the model currently held by the shared view model, sets the new logo and
                // hands it to upData, so every screen reading getDatas sees the same object.
                UserModel model = appInfoViewModel.getDatas().getValue();
                model.setLogo(data);
                appInfoViewModel.upData(model);
            }
        });
    }

    private void setImg(String data) {
        V2TIMUserFullInfo ti = new V2TIMUserFullInfo();
        // An empty URL leaves the face URL unset, so the IM profile update then carries no avatar
        // change.
        if (!TextUtils.isEmpty(data)) {
            ti.setFaceUrl(data);
            UserInfo.getInstance().setAvatar(data);
        }
        V2TIMManager.getInstance().setSelfInfo(ti, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                DemoLog.e("ContentValues", "modifySelfProfile err code = " + code + ", desc = " + desc);
                ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess() {
                DemoLog.i("ContentValues", "modifySelfProfile success");

                // The UIKit's local face URL is updated only after the IM server accepts the
                // profile change.
                TUIKitConfigs.getConfigs().getGeneralConfig().setUserFaceUrl(data);
            }
        });
    }
}
