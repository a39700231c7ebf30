/*
 * Edits the user's nickname. The name field's hint follows the UserModel held by the
 * application-scope AppInfoViewModel. The right-click action posts the trimmed text through
 * UpdateUserInfoApi, and on success writes the new name into the same UserModel, hands it back via
 * upData and finishes.
 */
package cn.selvator.lawservices.ui.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.UpdateUserInfoApi;
import cn.selvator.lawservices.http.response.UserModel;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;

/**
 * 修改昵称
 */

public final class ChangeUserActivity extends MyActivity {

    @BindView(R.id.et_name)
    public ClearEditText etName;
    public AppInfoViewModel appInfoViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.change_user_activity;
    }

    @Override
    public void initView() {
        appInfoViewModel=getApplicationScopeViewModel(AppInfoViewModel.class);

        // Observed with this activity as lifecycle owner, so every change to the stored user
        // refreshes the hint while the screen is active.
        appInfoViewModel.getDatas().observe(this, new Observer<UserModel>() {
            @Override
            public void onChanged(UserModel user) {
                etName.setHint(user.getMemberName());
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRightClick(View view) {
        // The text is trimmed first, so an empty or spaces-only name only shows a prompt and sends
        // no request.
        if(TextUtils.isEmpty(etName.getText().toString().trim())){
            toast("请输入昵称");
        }else goSet(etName.getText().toString().trim());
    }

    private void goSet(String name) {
        EasyHttp.post(this).api(new UpdateUserInfoApi().setName(name)).request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> result) {
                toast("修改成功");
                // Assumes the view model already holds a user. The cached object is modified in
                // place rather than reloaded from the server.
                UserModel user=(UserModel) appInfoViewModel.getDatas().getValue();
                user.setMemberName(name);
                appInfoViewModel.upData(user);
                finish();
            }
        });
    }
}
