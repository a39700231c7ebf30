/*
 * Hosts five tab fragments under a bottom navigation bar and shows the fragment whose menu item is
 * selected. initData fills mFragments, reusing any fragment the fragment manager restored by tag,
 * then shows the current tab. Each later selection goes through switchFragment, which adds a
 * fragment the first time it is selected and otherwise only shows or hides it. A back press exits
 * only when it is the second of a double press.
 */
package cn.selvator.lawservices.ui.activity;

import android.view.MenuItem;

import androidx.annotation.IdRes;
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

    /**
     * The index order matches the menu mapping in onNavigationItemSelected and the "tab" + index
     * tags.
     */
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
        // This must run before the first switch, because switchFragment reads every slot of
        // mFragments.
        restoreTabs(getSupportFragmentManager(), mFragments, HomeFragment.newInstance(), QAFragment.newInstance(),
                BBSFragment.newInstance(), FindFragment.newInstance(), MeFragment1.newInstance());
        // The listener is not called for the item already selected, so the tab for the bar's
        // current selection is shown by hand.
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
        // Returning true keeps the tapped item displayed as selected, even for an id not mapped
        // here.
        return true;
    }

    private void switchFragment(int index) {
        switchFragment(getSupportFragmentManager(), mFragments, R.id.fl_home_container, index);
    }

    @Override
    public void onBackPressed() {
        exitOnDoubleBack(this);
    }

    /**
     * 重建时沿用系统恢复的页面
     */
    static void restoreTabs(FragmentManager manager, Fragment[] fragments, Fragment... tabs) {
        for (int i = 0; i < tabs.length; i++) {
            // The tag matches the one switchFragment gives when adding, so after recreation the
            // existing instance is reused instead of a duplicate being added.
            Fragment restored = manager.findFragmentByTag("tab" + i);
            fragments[i] = restored != null ? restored : tabs[i];
        }
    }

    /**
     * 页面第一次选中时才添加，之后只切换显示
     */
    static void switchFragment(FragmentManager manager, Fragment[] fragments, @IdRes int containerId, int index) {
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            if (i == index) {
                if (!fragment.isAdded()) {
                    transaction.add(containerId, fragment, "tab" + i);
                }
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                // Only added fragments can be hidden; a tab never selected stays out of the
                // manager.
                transaction.hide(fragment);
            }
        }
        // Allowing state loss means a switch after the state is saved does not throw.
        transaction.commitAllowingStateLoss();
    }

    static void exitOnDoubleBack(MyActivity activity) {
        if (DoubleClickHelper.isOnDoubleClick()) {
            // On the second press the task goes to the background first, and every activity is
            // finished half a second later.
            activity.moveTaskToBack(false);
            activity.postDelayed(() -> ActivityStackManager.getInstance().finishAllActivities(), 500);
        } else {
            activity.toast(R.string.home_exit_hint);
        }
    }
}
