/*
 * Lets the user set a new password. The commit button runs checkEdit, which validates the two
 * entries and only then calls goChange. goChange posts the password, AES-encrypted, through
 * ChangePswApi and closes the screen when the server answers with code 200.
 */
package cn.selvator.lawservices.ui.activity;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.ChangePswApi;

import com.edison.common.utils.AESUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.PasswordEditText;

/**
 * 修改密码
 */

public final class ChangePswActivity extends MyActivity {

    @BindView(R.id.etpassword)
    public PasswordEditText etpassword;
    @BindView(R.id.etpassword2)
    public PasswordEditText etpassword2;
    @BindView(R.id.btn_password_forget_commit)
    public AppCompatButton btnPasswordForgetCommit;

    @Override
    public int getLayoutId() {
        return R.layout.change_psw_activity;
    }

    @Override
    public void initView() {


    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.btn_password_forget_commit)
    public void onClick() {
        checkEdit();
    }

    private void checkEdit() {
        // Rejects the input if either entry is shorter than 6 characters; for example, "12345"
        // fails here before the two entries are compared.
        if (etpassword.getText().toString().length()<6||etpassword2.getText().toString().length()<6){
            toast("密码必须为6-12位");
            return;
        }
        // Both entries must match exactly. The comparison uses the plain input, which is only
        // encrypted afterwards in goChange.
        if (!etpassword2.getText().toString().equals(etpassword.getText().toString())){
            toast("2次密码输入不一致");
            return;
        }
        goChange();
    }

    private void goChange() {
        EasyHttp.post(this)
                .api(new ChangePswApi(AESUtils.encrypt(etpassword.getText().toString())))
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData result) {
                        // Only code 200 counts as success and finishes the activity. Any other
                        // code keeps the screen open and shows the server's message as a toast.
                        if (result.getCode()==200){
                            toast("修改成功");
                            finish();
                        }else
                            toast(result.getMessage().toString());
                    }
                });
    }
}
