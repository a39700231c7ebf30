/*
 * Shows two MyAdvisoryFragment pages in a ViewPager linked to a TabLayout: argument 1 is titled
 * 正在咨询 (current consultations) and argument 2 is titled 历史咨询 (past consultations). Lazy mode is
 * switched off on the adapter before it is attached.
 */
package cn.selvator.lawservices.ui.activity;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.ui.fragment.MyAdvisoryFragment;

import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;

public final class MyAdvisoryActivity extends MyActivity {
    @BindView(R.id.tab)
    public TabLayout            tab;
    @BindView(R.id.viewpager)
    public ViewPager            viewpager;
    public BaseFragmentAdapter mPagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.tab_activity;
    }

    @Override
    public void initView() {
        setTitle("我的咨询");
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.addFragment(MyAdvisoryFragment.newInstance(1),"正在咨询");
        mPagerAdapter.addFragment(MyAdvisoryFragment.newInstance(2),"历史咨询");
        mPagerAdapter.setLazyMode(false);
        viewpager.setAdapter(mPagerAdapter);
        tab.setupWithViewPager(viewpager);
        // The pager opens on the current-consultations page.
        viewpager.setCurrentItem(0);

    }

    @Override
    public void initData() {

    }
}
