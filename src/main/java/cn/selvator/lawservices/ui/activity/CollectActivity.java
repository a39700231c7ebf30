/*
 * Shows the user's favorites as two tabs in a ViewPager, lawyers and the law library, each built
 * with its own fixed argument (1 and 3) and linked to the TabLayout. It reuses the order_activity
 * layout, reads a "type" extra that defaults to -1 when absent, and closes when the back icon is
 * tapped.
 */
package cn.selvator.lawservices.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.ui.fragment.CollectLawDocFragment;
import cn.selvator.lawservices.ui.fragment.CollectLawyerFragment;

import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;

public final class CollectActivity extends MyActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tab)
    public TabLayout tab;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    public BaseFragmentAdapter mPagerAdapter;
    public int type;

    @Override
    public int getLayoutId() {
        return R.layout.order_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitle("我的收藏");
        type = getIntent().getIntExtra("type", -1);
        mPagerAdapter = new BaseFragmentAdapter(this);
        mPagerAdapter.addFragment(CollectLawyerFragment.newInstance(1), "律师");
        mPagerAdapter.addFragment(CollectLawDocFragment.newInstance(3), "法律文库");
        viewpager.setAdapter(mPagerAdapter);
        tab.setupWithViewPager(viewpager);
    }

    @OnClick({R.id.iv_back, R.id.ll_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
