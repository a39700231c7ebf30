/*
 * Hosts two MyQAFragment pages in tabs, created with arguments 0 and 1 and titled for questions
 * the user joined and answers that were adopted. initView fills the adapter, attaches it to the
 * ViewPager, then links the TabLayout; initData has nothing to load.
 */
package cn.selvator.lawservices.ui.activity;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.ui.fragment.MyQAFragment;

import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;

public final class MyQaActivity extends MyActivity {

    @BindView(R.id.tab)
    public TabLayout tab;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    public BaseFragmentAdapter mPagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.tab_activity;
    }

    @Override
    public void initView() {
        setTitle("参与问答");
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.addFragment(MyQAFragment.newInstance(0), "我参与的");
        mPagerAdapter.addFragment(MyQAFragment.newInstance(1), "我被采纳");
        mPagerAdapter.setLazyMode(false);
        viewpager.setAdapter(mPagerAdapter);
        // setupWithViewPager takes the tab titles from the adapter, so the adapter must be set on
        // the pager before this call.
        tab.setupWithViewPager(viewpager);
        viewpager.setCurrentItem(0);
    }

    @Override
    public void initData() {

    }

}
