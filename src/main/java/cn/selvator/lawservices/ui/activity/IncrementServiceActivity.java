/*
 * Builds the value-added services screen as one swipeable tab strip. WorkFragment,
 * LawyerSearchFragment and IncrementServiceItemFragment are each created with an integer argument,
 * so each tab is a differently configured fragment. All of them are put into a single
 * BaseFragmentAdapter, and the TabLayout is linked to the ViewPager after the adapter is set. No
 * data is loaded here, because initData is empty.
 */
package cn.selvator.lawservices.ui.activity;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.ui.fragment.IncrementServiceItemFragment;
import cn.selvator.lawservices.ui.fragment.LawyerSearchFragment;
import cn.selvator.lawservices.ui.fragment.WorkFragment;

import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;

public class IncrementServiceActivity extends MyActivity {


    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.tl_home_tab)
    public TabLayout tlHomeTab;

    /** 分页适配器 */
    public BaseFragmentAdapter mPagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.increment_service_activity;
    }

    @Override
    public void initView() {
        // Tabs appear in the order fragments are added, so the insertion order below is the
        // on-screen order.
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.addFragment(WorkFragment.newInstance(1),"合同起草");
        mPagerAdapter.addFragment(WorkFragment.newInstance(2),"合同审核");

        // These two tabs share one fragment class and differ only in the integer passed to
        // newInstance.
        mPagerAdapter.addFragment(LawyerSearchFragment.newInstance(100),"律师函");
        mPagerAdapter.addFragment(LawyerSearchFragment.newInstance(113),"律师查档");

        // The seven service tabs below use the same fragment class, each with a distinct negative
        // argument from -3 to -9.
        mPagerAdapter.addFragment(IncrementServiceItemFragment.newInstance(-3),"面对面咨询");
        mPagerAdapter.addFragment(IncrementServiceItemFragment.newInstance(-4),"律师见证");
        mPagerAdapter.addFragment(IncrementServiceItemFragment.newInstance(-5),"刑事犯罪会见");
        mPagerAdapter.addFragment(IncrementServiceItemFragment.newInstance(-6),"仲裁或诉讼调解");
        mPagerAdapter.addFragment(IncrementServiceItemFragment.newInstance(-7),"指导诉讼");
        mPagerAdapter.addFragment(IncrementServiceItemFragment.newInstance(-8),"国内(基础/详细)尽职调查");
        mPagerAdapter.addFragment(IncrementServiceItemFragment.newInstance(-9),"律师陪同谈判");

        viewpager.setAdapter(mPagerAdapter);
        // Linking after setAdapter lets the TabLayout build one tab per fragment, with titles read
        // from the adapter.
        tlHomeTab.setupWithViewPager(viewpager);

    }

    @Override
    public void initData() {

    }
}
