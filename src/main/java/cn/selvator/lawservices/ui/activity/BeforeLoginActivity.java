/*
 * Lets the user choose between the client login and the lawyer login, and handles leaving the app
 * from this screen. Each choice stores the is_lawyer flag in MMKV before it opens LoginActivity or
 * LawyerLoginActivity.
 */
package cn.selvator.lawservices.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.helper.ActivityStackManager;
import cn.selvator.lawservices.helper.DoubleClickHelper;
import cn.selvator.lawservices.utils.MMKVHelper;

public final class BeforeLoginActivity extends MyActivity {
    @BindView(R.id.iv_ls)
    public AppCompatImageView ivLs;
    @BindView(R.id.iv_gr)
    public AppCompatImageView ivGr;

    @Override
    public int getLayoutId() {
        return R.layout.before_login_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    @OnClick({R.id.iv_ls, R.id.iv_gr})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_gr:
                MMKVHelper.INSTANCE.encode("is_lawyer",false);
                startActivity(LoginActivity.class);
                break;
            case R.id.iv_ls:
                MMKVHelper.INSTANCE.encode("is_lawyer",true);
                startActivity(LawyerLoginActivity.class);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A single back press only shows a hint. When DoubleClickHelper reports a double press,
        // the task moves to the background and ActivityStackManager.finishAllActivities runs 500
        // ms later.
        if (DoubleClickHelper.isOnDoubleClick()) {
            moveTaskToBack(false);
            postDelayed(() -> {
                // 退出应用程序
                ActivityStackManager.getInstance().finishAllActivities();
            }, 500);
        } else {
            toast(R.string.home_exit_hint);
        }
    }
}
