/*
 * Offers three image choices and opens a different registration screen for each: iv_gr opens
 * RegisterActivity, iv_ls opens RegisterLawyerBeforeActivity and iv_qy opens
 * RegisterCompanyActivity. ButterKnife binds the views and routes their clicks to onViewClicked,
 * so initView and initData need no code.
 */
package cn.selvator.lawservices.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;

public final class BeforeRegisterActivity extends MyActivity {


    @BindView(R.id.iv_gr)
    public AppCompatImageView ivGr;
    @BindView(R.id.iv_ls)
    public AppCompatImageView ivLs;
    @BindView(R.id.iv_qy)
    public AppCompatImageView ivQy;

    @Override
    public int getLayoutId() {
        return R.layout.before_register_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * All three ids share this handler, and the clicked view's id selects the screen.
     */
    @OnClick({R.id.iv_gr, R.id.iv_ls, R.id.iv_qy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_gr:
                startActivity(RegisterActivity.class);
                break;
            case R.id.iv_ls:
                startActivity(RegisterLawyerBeforeActivity.class);
                break;
            case R.id.iv_qy:
                startActivity(RegisterCompanyActivity.class);
                break;
        }
    }
}
