/*
 * Hosts four order-list pages in a ViewPager with tabs and opens on the page given by the "type"
 * extra. Each page is an OrderFragment built with its own number. OrderChangeEvent messages on the
 * event bus make the visible page reload. The activity registers with the bus in initView and
 * unregisters in onDestroy.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.event.OrderChangeEvent;
import cn.selvator.lawservices.helper.EventBusManager;
import cn.selvator.lawservices.ui.fragment.OrderFragment;

import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class OrderActivity extends MyActivity {
    public BaseFragmentAdapter mPagerAdapter;

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tab)
    public TabLayout tab;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    /**
     * A tab index from 0 to 3, not the number given to the fragment; e.g. type 2 opens the third
     * page, built with 4.
     */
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
        // Pairs with the unregister in onDestroy; a registered activity left on the bus after it
        // is destroyed would keep receiving events.
        EventBusManager.register(this);
        type = getIntent().getIntExtra("type", 0);
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.addFragment(OrderFragment.newInstance(1), "未支付");
        mPagerAdapter.addFragment(OrderFragment.newInstance(2), "待完成");
        mPagerAdapter.addFragment(OrderFragment.newInstance(4), "已完成");
        // Tab order fixes the indexes that type selects: 0 to 3 map to fragments built with 1, 2,
        // 4 and 0.
        mPagerAdapter.addFragment(OrderFragment.newInstance(0), "全部");
        viewpager.setAdapter(mPagerAdapter);
        tab.setupWithViewPager(viewpager);
        viewpager.setCurrentItem(type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(OrderChangeEvent event) {
        List<OrderFragment> allFragment = mPagerAdapter.getAllFragment();
        // setmLoading(false) goes to every page, but only the visible page is refreshed right
        // away.
        for (int i = 0; i < allFragment.size(); i++) {
            OrderFragment fragment = allFragment.get(i);
            fragment.setmLoading(false);
        }
        // The cast holds because every page added in initView is an OrderFragment.
        OrderFragment showFragment = (OrderFragment) mPagerAdapter.getShowFragment();
        showFragment.refresh();
    }

    @OnClick({R.id.iv_back, R.id.tv_title})
    public void onViewClicked(View view) {
        // Only the back arrow acts; a tap on tv_title reaches the default branch and does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Falls back to the current tab when the new intent has no "type", so reopening the screen
        // keeps the tab unless a new one is given.
        type = intent.getIntExtra("type", type);
        viewpager.setCurrentItem(type);
    }
}
