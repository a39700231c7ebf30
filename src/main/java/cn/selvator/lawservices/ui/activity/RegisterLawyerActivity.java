/*
 * Collects a lawyer's practice organization and certificate number, lets the user pick a photo
 * that is previewed and uploaded at once, and then submits a registration. The Lawyer object
 * arrives as an intent extra in initView, and goRegister fills in the two entered fields before
 * posting it. When the response code is 200, the lawyer login screen opens, the activity stack is
 * pruned and this screen finishes.
 */
package cn.selvator.lawservices.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.helper.ActivityStackManager;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.RegisterLawyerApi;
import cn.selvator.lawservices.http.request.UpFileApi;
import cn.selvator.lawservices.http.response.Lawyer;
import cn.selvator.lawservices.utils.BitmapUtil;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.view.ClearEditText;

import java.io.File;
import java.util.List;

public final class RegisterLawyerActivity extends MyActivity {
    @BindView(R.id.et_ls)
    public ClearEditText etLS;
    @BindView(R.id.et_id)
    public ClearEditText etId;
    @BindView(R.id.iv_img)
    public ImageView ivImg;
    @BindView(R.id.btn_login)
    public AppCompatButton btnLogin;
    /**
     * Read from the "lawyer" intent extra in initView, and changed in place by goRegister, so
     * initView has to run before any registration click.
     */
    public Lawyer lawyer;
    @BindView(R.id.tv_ys)
    public TextView tvYs;
    @BindView(R.id.tv_xy)
    public TextView tvXy;
    /**
     * Local path of the first selected image; it stays empty until a photo is picked and is set
     * before goUpload reads it.
     */
    public String imgUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.register_lawyer_activity;
    }

    @Override
    public void initView() {
        lawyer=(Lawyer) getIntent().getSerializableExtra("lawyer");
    }

    @Override
    public void initData() {

    }


    @OnClick({R.id.btn_login, R.id.tv_ys, R.id.tv_xy, R.id.iv_img})
    public void onViewClicked(View view) {
        // The button validates and registers, the two text views open web pages in
        // BrowserActivity, and the image opens the photo picker.
        switch (view.getId()) {
            case R.id.btn_login:
                //注册账号
                checkEdit();
                break;
            case R.id.tv_ys:
                BrowserActivity.start(this, "https://www.app.example/index/ysxy.html");
                break;
            case R.id.tv_xy:
                BrowserActivity.start(this, "https://www.app.example/index/fwxy.html");
                break;
            case R.id.iv_img:
                goChoose();
                break;
        }
    }

    private void checkEdit() {
        // Text is trimmed before the check, so input of only spaces counts as empty; checking
        // stops at the first empty field, so only one toast appears.
        if (TextUtils.isEmpty(etLS.getText().toString().trim())) {
            toast("请输入就业律所名称");
            return;
        }
        if (TextUtils.isEmpty(etId.getText().toString().trim())) {
            toast("请输入证书编号");
            return;
        }

        goRegister();
    }

    //选择图片
    private void goChoose() {
        ImageSelectActivity.start(RegisterLawyerActivity.this, new ImageSelectActivity.OnPhotoSelectListener() {
            @Override
            public void onSelected(List<String> data) {
                // Only the first path is used; an empty list shows a toast and leaves both the
                // preview and imgUrl unchanged.
                if (data.size() == 0) {
                    toast("没有选择图片");
                    return;
                }
                GlideApp.with(getActivity()).load(data.get(0)).into(ivImg);
                imgUrl = data.get(0);
                goUpload();
            }

            @Override
            public void onCancel() {
                toast("取消了");
            }
        });
    }


    //上传图片
    private void goUpload() {
        // BitmapUtil.compressImage gets the selected path, and the path it returns is wrapped as
        // the File to upload; only the success case shows a toast here.
        File file = new File(BitmapUtil.compressImage(imgUrl));
        EasyHttp.post(RegisterLawyerActivity.this)
                .api(new UpFileApi(file, 1))
                .request(new HttpCallback<HttpData<String>>(RegisterLawyerActivity.this) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        ToastUtils.show("上传成功");
                    }
                });
    }

    //注册
    private void goRegister() {
        // The untrimmed text is stored, so spaces that passed the trimmed check are sent as typed.
        lawyer.setPracticeOrganization(etLS.getText().toString());
        lawyer.setPracticeNo(etId.getText().toString());
        EasyHttp.post(this).api(new RegisterLawyerApi(lawyer)).request(new HttpCallback<HttpData>(this) {
            @Override
            public void onSucceed(HttpData result) {
                // The request itself succeeded; the code in the body decides between moving on and
                // showing the server's data as a message.
                if(result.getCode()==200){
                    startActivity(LawyerLoginActivity.class);
                    // Runs after the login screen has been started, with BeforeLoginActivity and
                    // LawyerLoginActivity passed to ActivityStackManager; finish() then closes
                    // this screen as well.
                    ActivityStackManager.getInstance().finishAllActivities(BeforeLoginActivity.class,LawyerLoginActivity.class);
                    toast("注册成功,");
                    finish();
                }else{
                    toast(result.getData().toString());
                }

            }
        });
    }


}
