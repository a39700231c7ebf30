/*
 * Lets a lawyer replace their avatar. The current image URL and the lawyer id come from the
 * intent, and the image is shown in two views. Tapping the main view asks for camera and storage
 * permissions, then picks an image and crops it square with UCrop; the cropped file's path arrives
 * in pathUrl through onActivityResult. The right toolbar action runs a strict chain, each step
 * starting from the previous step's success callback: compress and upload the file, set the
 * returned string as the lawyer's logo, refetch the lawyer, and push that record to the view
 * model, the local cache and the Tencent IM profile. The screen finishes only when the IM profile
 * update succeeds.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.ChangeLawyerInfoApi;
import cn.selvator.lawservices.http.request.GetLawyerInfoApi;
import cn.selvator.lawservices.http.request.UpFileApi;
import cn.selvator.lawservices.http.response.Lawyer;
import cn.selvator.lawservices.other.AppConfig;
import cn.selvator.lawservices.tencent.UserInfo;
import cn.selvator.lawservices.utils.BitmapUtil;
import cn.selvator.lawservices.utils.FileFromUri;
import cn.selvator.lawservices.utils.MMKVHelper;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.List;

public final class UpLoadLawyerPhotoActivity extends MyActivity {
    /**
     * Local filesystem path of the latest crop. It is null until a crop returns and is blanked by
     * clearImgUrl; when set, it takes precedence over url for preview and is the only thing ever
     * uploaded.
     */
    public String pathUrl;
    @BindView(R.id.iv_url)
    public ImageView ivUrl;
    @BindView(R.id.iv_delete)
    public AppCompatImageView ivDelete;
    @BindView(R.id.iv_preview)
    public AppCompatImageView ivPreview;
    /**
     * Both values come from the intent extras; id must be a numeric string because goUpDate parses
     * it with Integer.parseInt.
     */
    public String url, id;
    /**
     * Obtained in initView and given the refreshed Lawyer record in getInfo.
     */
    public AppInfoViewModel laywerViewModel;

    @Override
    public void initView() {
        laywerViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
        url = getIntent().getStringExtra("url");
        id = getIntent().getStringExtra("id");
        loadImg(url);
    }

    /**
     * Loads the same source into the thumbnail and the preview view, center-cropped with 20-pixel
     * rounded corners, and shows icon_avatar if the load fails.
     */
    private void loadImg(String url) {
        GlideApp.with(getContext())
                .load(url)
                .error(R.mipmap.icon_avatar)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(20)))
                .into(ivUrl);
        GlideApp.with(getActivity())
                .load(url)
                .error(R.mipmap.icon_avatar)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(20)))
                .into(ivPreview);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop result is handled, so cancelling the crop screen leaves pathUrl
        // and both images as they were.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            EasyLog.print("resultUri=" + resultUri);
            // Converts the crop's output Uri to a filesystem path, because goUpFile builds a File
            // from this string.
            pathUrl = FileFromUri.getRealPathFromURI(this, resultUri);
            loadImg(pathUrl);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.upload_photo_activity1;
    }

    @OnClick({R.id.iv_url, R.id.iv_delete, R.id.iv_preview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_url:
                chooseImage();
                break;
            case R.id.iv_delete:
                clearImgUrl();
                break;
            case R.id.iv_preview:
                // Previews the new crop if one exists; otherwise it previews the original url.
                ImagePreviewActivity.start(this, TextUtils.isEmpty(pathUrl) ? url : pathUrl);
                break;
        }
    }

    private void chooseImage() {
        XXPermissions.with(getActivity())
                .permission(Permission.CAMERA, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // goChoose runs only when all three permissions are granted; a partial
                        // grant just shows a toast.
                        if (all) goChoose();
                        else toast("获取权限成功，部分权限未正常授予");
                    }
                });
    }

    private void goChoose() {
        ImageSelectActivity.start(this, new ImageSelectActivity.OnPhotoSelectListener() {
            @Override
            public void onSelected(List<String> data) {
                // Only the first selected image is cropped.
                goUCrop(data.get(0));
            }

            @Override
            public void onCancel() {
                toast("取消了");
            }
        });
    }

    private void clearImgUrl() {
        // Both url and pathUrl are emptied, so nothing uploads on submit until a new crop is
        // made.
        url = "";
        pathUrl = "";
        // Shows the add-image placeholder in the thumbnail only; ivPreview keeps whatever it last
        // loaded.
        GlideApp.with(getContext())
                .load(R.mipmap.add_img_ic)
                .into(ivUrl);
    }


    private void goUCrop(String path) {
        // The output file is named by the current time in milliseconds inside the compress cache
        // dir, so each crop writes a separate file.
        Uri resultUri = Uri.fromFile(new File(AppConfig.getCompressCacheDir(), System.currentTimeMillis() + ".jpg"));
        UCrop ucrop = UCrop.of(Uri.fromFile(new File(path)), resultUri);
        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(false);
        // All three gesture tabs are set to SCALE only, so rotation is not offered.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.SCALE, UCropActivity.SCALE);
        options.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
        options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.white));
        options.setCompressionQuality(100);
        // A 9:9 ratio is 1:1, and with free-style cropping disabled the result is always square;
        // UCrop reports back through onActivityResult with UCrop.REQUEST_CROP.
        ucrop.withAspectRatio(9, 9).withOptions(options).start(this);
    }

    @Override
    public void onRightClick(View view) {
        // Only a freshly cropped image can be submitted. The original url is never re-uploaded,
        // and clearing it also resets pathUrl.
        if (TextUtils.isEmpty(pathUrl)) {
            toast("请选择图片");
            return;
        }
        goUpFile();

    }

    private void goUpFile() {
        // The compressed copy produced by BitmapUtil is what gets uploaded, not the crop file
        // itself.
        File file = new File(BitmapUtil.compressImage(pathUrl));
        EasyHttp.post(this)
                .api(new UpFileApi(file, 1))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // Only code 200 continues the chain; any other code shows no message and
                        // goes no further.
                        if (data.getCode() == 200) {
                            EasyLog.print("上传成功" + data.getMessage());
                            toast("上传成功");
                            // The string returned by the upload becomes the lawyer's new logo
                            // value.
                            goUpDate(data.getData());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        hideDialog();
                        toast("上传出错");
                    }
                });
    }

    private void goUpDate(String logo) {
        EasyHttp.post(this)
                .api(new ChangeLawyerInfoApi().setLogo(logo).setLawyerId(Integer.parseInt(id)))
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        toast("修改失败");
                    }

                    @Override
                    public void onSucceed(HttpData data) {
                        if (data.getCode() == 200) {
                            // The full lawyer record is fetched again from the server rather than
                            // patched locally, so the cache and IM profile get the server's
                            // values.
                            getInfo();
                        } else {
                            toast(data.getMessage().toString());
                        }


                    }
                });
    }


    private void getInfo() {
        EasyHttp.post(this)
                .api(new GetLawyerInfoApi(id))
                .request(new HttpCallback<HttpData<Lawyer>>(this) {
                    @Override
                    public void onSucceed(HttpData<Lawyer> data) {
                        if (data.getCode() == 200) {
                            Lawyer lawyer = data.getData();
                            laywerViewModel.upData(lawyer);
                            toast("修改成功");
                            // changeImImg is asynchronous, so the MMKV write on the next line runs
                            // before the IM result arrives.
                            changeImImg(lawyer);
                            MMKVHelper.INSTANCE.encode("lawyerModel", lawyer);


                        } else {
                            toast(data.getMessage());
                            hideDialog();
                        }


                    }
                });
    }

    private void changeImImg(Lawyer lawyer) {
        V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
        // Only non-empty logo and name are set, so blank values never overwrite the IM profile.
        // UserInfo is updated at once, whatever the IM call returns.
        if (!TextUtils.isEmpty(lawyer.getLogo())) {
            v2TIMUserFullInfo.setFaceUrl(lawyer.getLogo());
            UserInfo.getInstance().setAvatar(lawyer.getLogo());
        }
        if (!TextUtils.isEmpty(lawyer.getName())) {
            v2TIMUserFullInfo.setNickname(lawyer.getName());
            UserInfo.getInstance().setName(lawyer.getName());
        }
        V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // The TUIKit config is updated and the screen closed only after the IM server
                // accepts the profile; on error the screen stays open and shows the code and
                // description.
                TUIKitConfigs.getConfigs().getGeneralConfig().setUserFaceUrl(lawyer.getLogo());
                TUIKitConfigs.getConfigs().getGeneralConfig().setUserNickname(lawyer.getName());
                finish();
            }

            @Override
            public void onError(int code, String error) {
                ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + error);
            }
        });
    }

}
