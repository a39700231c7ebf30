/*
 * Picks one image, uploads it, and returns the server's reply to the calling screen. The "type"
 * extra selects the hint text, and for "img" also the title and a square crop step. The url field
 * is the single piece of state: an empty value means nothing is chosen, otherwise it holds the
 * local path that is previewed and uploaded. On submit the image is compressed and uploaded, and
 * the returned string goes back in the "url" extra under result code 1.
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
import cn.selvator.lawservices.http.request.UpFileApi;
import cn.selvator.lawservices.other.AppConfig;
import cn.selvator.lawservices.utils.BitmapUtil;
import cn.selvator.lawservices.utils.FileFromUri;

import com.google.android.material.textview.MaterialTextView;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.List;

public final class UpLoadPhotoActivity extends MyActivity {
    @BindView(R.id.iv_url)
    public ImageView ivUrl;
    @BindView(R.id.iv_delete)
    public AppCompatImageView ivDelete;
    @BindView(R.id.tv_desc)
    public MaterialTextView tvDesc;
    /**
     * Starts as "" so the TextUtils.isEmpty checks mean "nothing chosen" before any pick.
     */
    public String url = "";
    public String type;

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        // type must be non-null, because a switch on a null String throws NullPointerException; a
        // value not listed leaves the layout's default text and title.
        switch (type) {
            case "img":
                setTitle("上传正装头像");
                tvDesc.setText("头像为展示给平台用户,建议上传正装照片!");
                break;
            case "id":
                tvDesc.setText("请上传身份证人像面,证件号码清晰可见,有助于您尽快审核通过!");
                break;
            case "id2":
                tvDesc.setText("请上传身份证国徽,证件号码清晰可见,有助于您尽快审核通过!");
                break;
            case "lsz":
                tvDesc.setText("证件号码清晰可见,有助于您尽快审核通过!律师证审核后,修改请联系管理员!");
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the "img" path reaches here, since only that type is sent through UCrop; a
        // cancelled crop leaves url unchanged.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            EasyLog.print("resultUri=" + resultUri);
            url = FileFromUri.getRealPathFromURI(this, resultUri);
            EasyLog.print(url);
            GlideApp.with(getContext())
                    .load(url)
                    .centerCrop()
                    .into(ivUrl);
            // The delete button appears only once an image is present; clearImgUrl hides it again.
            ivDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.upload_photo_activity;
    }

    @OnClick({R.id.iv_url, R.id.iv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_url:
                // An empty url opens the picker and a chosen image opens the preview. goChoose is
                // called directly here, not through chooseImage.
                if (TextUtils.isEmpty(url))
                    goChoose();
                else
                    ImagePreviewActivity.start(this, url);

                break;
            case R.id.iv_delete:
                clearImgUrl();
                break;
        }
    }

    private void chooseImage() {
        XXPermissions.with(getActivity())
                .permission(Permission.CAMERA, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) goChoose();
                        else toast("获取权限成功，部分权限未正常授予");
                    }
                });
    }

    private void goChoose() {
        ImageSelectActivity.start(this, new ImageSelectActivity.OnPhotoSelectListener() {
            @Override
            public void onSelected(List<String> data) {
                // Only "img" is cropped square; the other types use the picked file as it is, so
                // url is set and shown immediately.
                if (type.equals("img")) {
                    goUCrop(data.get(0));
                } else {
                    url = data.get(0);
                    EasyLog.print(url);
                    GlideApp.with(getContext())
                            .load(url)
                            .centerCrop()
                            .into(ivUrl);
                    ivDelete.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onCancel() {
                toast("取消了");
            }
        });
    }


    /**
     * Resetting url to "" makes the next tap open the picker again and makes submit show the
     * "choose an image" toast.
     */
    private void clearImgUrl() {
        url = "";
        GlideApp.with(getContext())
                .load(R.mipmap.add_img_ic)
                .into(ivUrl);
        ivDelete.setVisibility(View.GONE);
    }


    private void goUCrop(String path) {
        // Each crop writes a new file named by the current time in milliseconds.
        Uri resultUri = Uri.fromFile(new File(AppConfig.getCompressCacheDir(), System.currentTimeMillis() + ".jpg"));
        UCrop ucrop = UCrop.of(Uri.fromFile(new File(path)), resultUri);
        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(false);
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.SCALE, UCropActivity.SCALE);
        options.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
        options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.white));
        options.setCompressionQuality(100);
        // The 9:9 ratio with free-style cropping off gives a fixed square; the result returns
        // through onActivityResult.
        ucrop.withAspectRatio(9, 9).withOptions(options).start(this);
    }

    @Override
    public void onRightClick(View view) {
        if (TextUtils.isEmpty(url)) {
            toast("请选择图片");
            return;
        }
        goUpFile();

    }

    private void goUpFile() {
        // The upload sends the compressed copy from BitmapUtil, not the picked or cropped file.
        File file = new File(BitmapUtil.compressImage(url));
        EasyHttp.post(this)
                .api(new UpFileApi(file, 1))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // With any code other than 200, nothing is returned and the screen stays
                        // open.
                        if (data.getCode() == 200) {
                            EasyLog.print("上传成功" + data.getMessage());
                            toast("上传成功");
                            Intent intent = new Intent();
                            intent.putExtra("url", data.getData());
                            // The caller must check for result code 1, not RESULT_OK (which is
                            // -1), and read the uploaded string from the "url" extra.
                            setResult(1, intent);
                            finish();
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
}
