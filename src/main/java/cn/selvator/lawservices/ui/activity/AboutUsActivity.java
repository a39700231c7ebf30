/*
 * Shows the app name with its version, and opens one of three agreement pages in BrowserActivity
 * when its row is tapped.
 */
package cn.selvator.lawservices.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.other.AppConfig;

/**
 * 关于我们：版本号和各项协议
 */
public final class AboutUsActivity extends MyActivity {

    @BindView(R.id.tv_about_version)
    public TextView tvVersion;

    @Override
    public int getLayoutId() {
        return R.layout.about_us_activity;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // Reads as the app name, a space, "V" and the version name from AppConfig.
        tvVersion.setText(getString(R.string.app_name) + " V" + AppConfig.getVersionName());
    }

    @OnClick({R.id.tv_about_fwxy, R.id.tv_about_ysxy, R.id.tv_about_lsxy})
    public void onViewClicked(View view) {
        // Each bound row maps to one AppConfig address; any id outside the switch does nothing.
        switch (view.getId()) {
            case R.id.tv_about_fwxy:
                BrowserActivity.start(this, AppConfig.FWXY);
                break;
            case R.id.tv_about_ysxy:
                BrowserActivity.start(this, AppConfig.YSXY);
                break;
            case R.id.tv_about_lsxy:
                BrowserActivity.start(this, AppConfig.LSXY);
                break;
        }
    }
}
