/*
 * Displays the signed-in lawyer's profile summary and sends menu taps to other screens. initView
 * gets an AppInfoViewModel through getApplicationScopeViewModel and observes its getLawyerDatas
 * LiveData. Each Lawyer that stream emits repaints the name, avatar, practice area, working years
 * and counters. initData loads nothing itself, so the header depends only on what that stream
 * emits. Taps on the bound setting bars all reach onViewClicked, which picks the destination by
 * view id.
 */
package cn.selvator.lawservices.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyFragment;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.response.Lawyer;
import cn.selvator.lawservices.ui.activity.CopyActivity;
import cn.selvator.lawservices.ui.activity.LawyerSettingActivity;
import cn.selvator.lawservices.ui.activity.LawyerWalletActivity;
import cn.selvator.lawservices.ui.activity.LookLawyerInfoActivity;
import cn.selvator.lawservices.ui.activity.MyFansActivity;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.widget.layout.SettingBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * desc: 律师我的自定义的类
 */

public final class LawyerMeFragment  extends MyFragment<CopyActivity> {

    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    @BindView(R.id.sb_info)
    public SettingBar sbInfo;
    @BindView(R.id.iv_user)
    public AppCompatImageView ivUser;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_local_address)
    public AppCompatTextView tvLocalAddress;
    @BindView(R.id.tv_time)
    public AppCompatTextView tvTime;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.tv_bl)
    public TextView tvBl;
    @BindView(R.id.view)
    public View view;
    @BindView(R.id.sb_qb)
    public SettingBar sbQb;
    @BindView(R.id.sb_sc)
    public SettingBar sbSc;
    @BindView(R.id.tv_fans)
    public TextView tvFans;
    @BindView(R.id.sb_gz)
    public SettingBar sbGz;
    @BindView(R.id.sb_pj)
    public SettingBar sbPj;
    @BindView(R.id.sb_setting)
    public SettingBar sbSetting;

    /**
     * Assigned in initView and null before it runs.
     */
    public AppInfoViewModel userViewModel;

    public static LawyerMeFragment newInstance() {
        return new LawyerMeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.lawyer_me_fragment;
    }

    @Override
    public void initView() {
        userViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
        // With the fragment as lifecycle owner, LiveData delivers values only while the fragment
        // is at least started, delivers the latest value again when it becomes active, and drops
        // the observer when it is destroyed.
        userViewModel.getLawyerDatas().observe(this, new Observer<Lawyer>() {
            @Override
            public void onChanged(Lawyer user) {
                // The emitted Lawyer must be non-null, because its getters are called without a
                // check.
                tvName.setText(user.getName());
                // Glide loads the logo asynchronously, centre-crops it and rounds the corners with
                // a 20-pixel radius. If the load fails it shows icon_avatar.
                GlideApp.with(getActivity())
                        .load(user.getLogo())
                        .error(R.mipmap.icon_avatar)
                        .transform(new MultiTransformation<>(new CenterCrop(),new RoundedCorners(20)))
                        .into(ivUser);
                tvLocalAddress.setText(user.getPracticeArea());
                tvTime.setText("执业" + user.getWorkYears() + "年");
                // Joining the number with "" makes a String, so setText(CharSequence) is used and
                // not setText(int), which would treat the number as a resource id. The fans count
                // is handled the same way.
                tvCount.setText("" + user.getServicePnum());
                tvFans.setText(user.getFansNum() + "");
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Together with statusBarDarkFont returning false, this asks the base class to style the
     * status bar with light text.
     */
    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public boolean statusBarDarkFont() {
        return false;
    }

    /**
     * One handler serves every id listed in the annotation, and the switch on the clicked view's
     * id chooses which activity to open.
     */
    @OnClick({R.id.sb_qb, R.id.sb_info, R.id.sb_sc, R.id.sb_gz, R.id.sb_pj, R.id.sb_setting, R.id.ll_fans})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sb_info:
                startActivity(LookLawyerInfoActivity.class);
                break;
            case R.id.sb_qb:
                startActivity(LawyerWalletActivity.class);
                break;
            case R.id.sb_gz:
                // 我的粉丝
                startActivity(MyFansActivity.class);

                break;
            case R.id.sb_setting:
                startActivity(LawyerSettingActivity.class);
                break;
            default:
                break;
        }
    }
}
