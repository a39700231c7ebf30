/*
 * Shows income details as two tabs. Each tab is an IncomeDetailFragment built with its own type
 * argument (1 for "推广奖励", 2 for "提现"). A ViewPager pages between the fragments and the TabLayout
 * mirrors it. The back icon closes the screen.
 */
package cn.selvator.lawservices.ui.activity;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.ui.fragment.IncomeDetailFragment;

import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;

public final class IncomeDetailActivity extends MyActivity {


    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tab)
    public TabLayout tab;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    /** 分页适配器 */
    public BaseFragmentAdapter mPagerAdapter;
    @Override
    public int getLayoutId() {
        // Reuses the order screen layout, which provides the iv_back, tab and viewpager ids bound
        // above.
        return R.layout.order_activity;
    }


    @Override
    public void initView() {
        setTitle("收益明细");
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.addFragment(IncomeDetailFragment.newInstance(1),"推广奖励");
        mPagerAdapter.addFragment(IncomeDetailFragment.newInstance(2),"提现");
        viewpager.setAdapter(mPagerAdapter);
        // Must follow setAdapter, because the tabs take their count and titles from the adapter's
        // fragment titles.
        tab.setupWithViewPager(viewpager);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }
}
