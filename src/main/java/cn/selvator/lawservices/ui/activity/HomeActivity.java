package cn.selvator.lawservices.ui.activity;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.helper.ActivityStackManager;
import cn.selvator.lawservices.helper.DoubleClickHelper;
import cn.selvator.lawservices.ui.fragment.BBSFragment;
import cn.selvator.lawservices.ui.fragment.FindFragment;
import cn.selvator.lawservices.ui.fragment.HomeFragment;
import cn.selvator.lawservices.ui.fragment.MeFragment1;
import cn.selvator.lawservices.ui.fragment.QAFragment;
import cn.selvator.lawservices.ui.view.CustmoBottomNavigationView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * 用户主页：首页、问答、社区、发现、我的
 */
public final class HomeActivity extends MyActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.bv_home_navigation)
    public CustmoBottomNavigationView mNavigationView;

    public final Fragment[] mFragments = new Fragment[5];

    @Override
    public int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    public void initView() {
        mNavigationView.setOnNavigationItemSelectedListener(this);
    }

    @Override
    public void initData() {
        Fragment[] tabs = {HomeFragment.newInstance(), QAFragment.newInstance(), BBSFragment.newInstance(),
                FindFragment.newInstance(), MeFragment1.newInstance()};
        FragmentManager manager = getSupportFragmentManager();
        for (int i = 0; i < tabs.length; i++) {
            // 重建时沿用系统恢复的页面
            Fragment restored = manager.findFragmentByTag("tab" + i);
            mFragments[i] = restored != null ? restored : tabs[i];
        }
        onNavigationItemSelected(mNavigationView.getMenu().findItem(mNavigationView.getSelectedItemId()));
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_home) {
            switchFragment(0);
        } else if (id == R.id.menu_qa) {
            switchFragment(1);
        } else if (id == R.id.menu_bbs) {
            switchFragment(2);
        } else if (id == R.id.menu_find) {
            switchFragment(3);
        } else if (id == R.id.menu_me) {
            switchFragment(4);
        }
        return true;
    }

    /**
     * 页面第一次选中时才添加，之后只切换显示
     */
    private void switchFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            Fragment fragment = mFragments[i];
            if (i == index) {
                if (!fragment.isAdded()) {
                    transaction.add(R.id.fl_home_container, fragment, "tab" + i);
                }
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (DoubleClickHelper.isOnDoubleClick()) {
            moveTaskToBack(false);
            postDelayed(() -> ActivityStackManager.getInstance().finishAllActivities(), 500);
        } else {
            toast(R.string.home_exit_hint);
        }
    }
}
