/*
 * Pages through the guide images and shows the start button only on the last page; tapping the
 * button opens BeforeLoginActivity and closes the guide.
 */
package cn.selvator.lawservices.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.ui.pager.GuidePagerAdapter;
import cn.selvator.lawservices.utils.MMKVHelper;

/**
 * 首次启动的引导页；进入即记下已同意协议，下次启动不再弹出
 */
public final class GuideActivity extends MyActivity {

    @BindView(R.id.vp_guide_pager)
    public ViewPager mViewPager;
    @BindView(R.id.tv_guide_start)
    public TextView mStartView;

    @Override
    public int getLayoutId() {
        return R.layout.guide_activity;
    }

    @Override
    public void initView() {
        mViewPager.setAdapter(new GuidePagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The button's visibility follows the selected page; until the first page change
                // it keeps whatever visibility the layout gives it.
                mStartView.setVisibility(position == GuidePagerAdapter.DRAWABLES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void initData() {
        // The flag is written on entry, not on the button, so leaving the guide early still counts
        // as having seen it.
        MMKVHelper.INSTANCE.encode("not_first", true);
    }

    @OnClick(R.id.tv_guide_start)
    public void onViewClicked(View view) {
        startActivity(BeforeLoginActivity.class);
        finish();
    }
}
