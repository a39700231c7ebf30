/*
 * Hosts the Q&A section: a ViewPager of three child pages (recommended, hot, categories) linked to
 * a TabLayout, plus buttons that open question creation and search. initView builds the pager
 * once, and initData has nothing to load.
 */
package cn.selvator.lawservices.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyFragment;
import cn.selvator.lawservices.ui.activity.CopyActivity;
import cn.selvator.lawservices.ui.activity.CreateQaActivity;
import cn.selvator.lawservices.ui.activity.SearchTypeActivity;

import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public final class QAFragment extends MyFragment<CopyActivity>  {


    @BindView(R.id.tab)
    public TabLayout tab;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    @BindView(R.id.iv_ask)
    public AppCompatImageView ivAsk;

    public static QAFragment newInstance() {
        return new QAFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_qa;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }
    public BaseFragmentAdapter mPagerAdapter;
    public String[] tabs = {"推荐", "热点", "分类"};
    public List<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    public void initView() {

        initViepager();
    }
    private void initViepager() {
        // This runs before setupWithViewPager, so the layout's TabLayout must already hold a tab
        // at index 0, or getTabAt returns null and select throws.
        tab.getTabAt(0).select();

        // The child fragment manager makes the pages owned by this fragment.
        mPagerAdapter = new BaseFragmentAdapter<MyFragment<?>>(getChildFragmentManager());
        mPagerAdapter.addFragment(RecommendFragment.newInstance());
        mPagerAdapter.addFragment(HotFragment.newInstance());
        mPagerAdapter.addFragment(SortFragment.newInstance());
        viewpager.setAdapter(mPagerAdapter);
        // The limit equals the page count, so all three pages stay alive and none is destroyed and
        // rebuilt when the user switches tabs.
        viewpager.setOffscreenPageLimit(mPagerAdapter.getCount());
        tab.setupWithViewPager(viewpager);
        // setupWithViewPager rebuilds the tabs from the adapter, so titles are set afterwards. The
        // adapter must not hold more pages than tabs has entries.
        for (int i = 0; i < tab.getTabCount(); i++) {
            tab.getTabAt(i).setText(tabs[i]);

        }

    }


    @Override
    public void initData() {

    }


    @OnClick({R.id.iv_ask, R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_ask:
                startActivity(CreateQaActivity.class);
                break;
            case R.id.ll_search:
                Intent intent = new Intent();
                intent.setClass(getContext(), SearchTypeActivity.class);
                // The search screen receives 4 under the "type" extra.
                intent.putExtra("type", 4);
                startActivity(intent);
                break;
        }
    }
}
