/*
 * Screen for binding a company name and a business licence image to the logged-in user. Submitting
 * runs a fixed chain of requests, each started only from the previous one's success callback.
 * First goBindInfo checks that a name and an image are present. Then goUpload compresses and
 * uploads the image. goBind sends the returned data with the name through UpdateUserInfoApi, and
 * getUserInfo reloads the user and pushes it into the application-wide AppInfoViewModel before
 * finishing.
 */
package cn.selvator.lawservices.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.GetUserInfoApi;
import cn.selvator.lawservices.http.request.UpFileApi;
import cn.selvator.lawservices.http.request.UpdateUserInfoApi;
import cn.selvator.lawservices.http.response.UserModel;
import cn.selvator.lawservices.utils.BitmapUtil;
import cn.selvator.lawservices.utils.MMKVHelper;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.view.ClearEditText;

import java.io.File;
import java.util.List;

public final class RegisterCompanyActivity1 extends MyActivity {


    @BindView(R.id.et_ivn)
    public ClearEditText etIvn;


    @BindView(R.id.btn_login)
    public AppCompatButton btnLogin;
    /**
     * Application-scoped, so the user model updated here is shared with other screens holding the
     * same view model.
     */
    public AppInfoViewModel appInfoViewModel;
    @BindView(R.id.iv_img)
    public ImageView ivImg;
    /**
     * Local path of the picked image; it stays null until a selection, which blocks goBindInfo.
     */
    public String imgUrl;

    @Override
    public int getLayoutId() {
        return R.layout.register_company_activity1;
    }

    @Override
    public void initView() {
        appInfoViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);

    }


    @Override
    public void initData() {

    }

    private void checkEdit() {
        goBindInfo();
    }


    @Override
    @OnClick({R.id.btn_login,  R.id.iv_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                goBindInfo();
                break;
            case R.id.iv_img:
                checkImg();
                break;
        }
    }

    private void checkImg() {
        // Only the first selected path is kept and previewed, center-cropped into ivImg.
        ImageSelectActivity.start(this, new ImageSelectActivity.OnPhotoSelectListener() {
            @Override
            public void onSelected(List<String> data) {
                imgUrl = data.get(0);

                GlideApp.with(getContext())
                        .load(imgUrl)
                        .centerCrop()
                        .into(ivImg);
            }

            @Override
            public void onCancel() {
                toast("取消了");
            }
        });

    }

    private void goBindInfo() {
        // The name is checked before the image, so a missing name is reported even when no image
        // was chosen.
        if (TextUtils.isEmpty(etIvn.getText().toString().trim())) {
            toast("请输入企业名");
            return;
        } else if (TextUtils.isEmpty(imgUrl)) {

            toast("请选择营业证图片");
            return;
        }
        goUpload();
    }


    private void goBind(String s) {
        // s is the data string returned by the upload call. The success callback does not inspect
        // the response code before reporting success and reloading the user.
        EasyHttp.post(this)
                .api(new UpdateUserInfoApi().setBussniss(s).setEqName(etIvn.getText().toString().trim()))
                .request(new HttpCallback<HttpData<String>>(this) {


                    @Override
                    public void onSucceed(HttpData<String> data) {
                        toast("绑定成功");
                        getUserInfo();
                    }
                });

    }


    /*
    UpFileApi
     * 上传图片
     */
    private void goUpload() {

        // The image is compressed first and the file at the path returned by BitmapUtil is
        // uploaded, not the original file.
        File file = new File(BitmapUtil.compressImage(imgUrl));
        EasyHttp.post(this)
                .api(new UpFileApi(file, 1))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        ToastUtils.show("上传成功");
                        // Passing the upload's returned data into goBind chains the binding onto
                        // the upload's success.
                        goBind(data.getData());
                    }
                });

    }

    private void getUserInfo() {
        EasyHttp.post(this)
                .api(new GetUserInfoApi(MMKVHelper.INSTANCE.decodeString("memberId")))
                .request(new HttpCallback<HttpData<UserModel>>(this) {


                    @Override
                    public void onSucceed(HttpData<UserModel> data) {
                        if (data.getCode() == 200) {
                            UserModel model = data.getData();
                            // The shared view model is updated before finish, so screens observing
                            // it see the new user.
                            appInfoViewModel.upData(model);
                            finish();
                        } else {
                            toast(data.getMessage());
                            // On failure the loading dialog is hidden and the screen stays open.
                            hideDialog();
                        }

                    }
                });
    }
}
