/*
 * Sits between a third-party login and the rest of sign-up. initView reads the serialized login
 * data from the "data" extra, and a tap on tv_bind or tv_register forwards that same object to the
 * next screen. Binding always goes to BindUserActivity, while registration goes to
 * RegisterLawyerBeforeActivity or RegisterActivity depending on the stored "is_lawyer" flag.
 */
package cn.selvator.lawservices.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.umeng.UmengLogin;
import cn.selvator.lawservices.utils.MMKVHelper;

public final class BeforeWxLoginActivity extends MyActivity {

    @BindView(R.id.tv_bind)
    public TextView tvBind;
    @BindView(R.id.tv_register)
    public TextView tvRegister;
    public UmengLogin.LoginData data;

    @Override
    public int getLayoutId() {
        return R.layout.before_wx_login_activity;
    }

    @Override
    public void initView() {
        // Kept in a field so both click branches can pass it on; this activity never reads its
        // contents.
        data = (UmengLogin.LoginData) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_bind, R.id.tv_register})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bind:
                Intent intent1 = new Intent(BeforeWxLoginActivity.this, BindUserActivity.class);
                intent1.putExtra("data", data);
                startActivity(intent1);
                break;
            case R.id.tv_register:
                // The flag is unboxed by the if below, and true selects the lawyer
                // pre-registration screen.
                Boolean decodeBoolean = MMKVHelper.INSTANCE.decodeBoolean("is_lawyer");
                Class<? extends Activity> activityClass;
                if (decodeBoolean) {
                    activityClass = RegisterLawyerBeforeActivity.class;
                } else {
                    activityClass = RegisterActivity.class;
                }
                Intent intent = new Intent(BeforeWxLoginActivity.this, activityClass);
                intent.putExtra("data", data);
                startActivity(intent);
                break;
        }
    }
}
