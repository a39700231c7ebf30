/*
 * Hosts four tab fragments behind a bottom navigation bar and puts a badge on the message tab when
 * an app broadcast arrives while another tab is shown. mCurrentTab is set by switchFragment and
 * read by the receiver to decide whether to badge. initView registers the selection listener and
 * the receiver. initData then builds the fragments and replays the bar's current selection through
 * onNavigationItemSelected. onDestroy unregisters the receiver. Swapping fragments and the
 * double-back exit are delegated to static helpers in HomeActivity.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.other.AppConfig;
import cn.selvator.lawservices.ui.fragment.LawyerMeFragment;
import cn.selvator.lawservices.ui.fragment.LaywerHomeFragment;
import cn.selvator.lawservices.ui.fragment.TxConversationFragment;
import cn.selvator.lawservices.ui.fragment.WorkbenchFragment;
import cn.selvator.lawservices.ui.view.CustmoBottomNavigationView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * 律师主页：首页、工作台、消息、我的；新消息广播在消息页签上显示角标
 */
public final class LawyerHomeActivity extends MyActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Index of the message tab, used both in mFragments and in showTips and hideTips. It must
     * match the third fragment passed in initData and the message item's position in the bar.
     */
    private static final int MESSAGE_TAB = 2;

    @BindView(R.id.bv_lawyer_home_navigation)
    public CustmoBottomNavigationView mNavigationView;

    /**
     * Slots in tab order: home 0, workbench 1, conversation 2, me 3. These match the indices used
     * in onNavigationItemSelected.
     */
    public final Fragment[] mFragments = new Fragment[4];
    public int mCurrentTab;

    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // No badge while the user is already looking at the message tab.
            if (mCurrentTab != MESSAGE_TAB) {
                mNavigationView.showTips(MESSAGE_TAB);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.lawyer_home_activity;
    }

    @Override
    public void initView() {
        mNavigationView.setOnNavigationItemSelectedListener(this);
        IntentFilter filter = new IntentFilter(AppConfig.BROADCAST);
        // From API 33 the flagged overload is used. RECEIVER_NOT_EXPORTED stops other apps from
        // delivering this broadcast to the receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mMessageReceiver, filter);
        }
    }

    @Override
    public void initData() {
        // The four new instances are passed in the same order as the indices used by
        // switchFragment.
        HomeActivity.restoreTabs(getSupportFragmentManager(), mFragments, LaywerHomeFragment.newInstance(),
                WorkbenchFragment.newInstance(), TxConversationFragment.newInstance(), LawyerMeFragment.newInstance());
        // Feeds the bar's currently selected item through the normal handler. This way the first
        // fragment shown and mCurrentTab agree with the highlighted item.
        onNavigationItemSelected(mNavigationView.getMenu().findItem(mNavigationView.getSelectedItemId()));
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_home) {
            switchFragment(0);
        } else if (id == R.id.menu_workbench) {
            switchFragment(1);
        } else if (id == R.id.menu_message) {
            // Entering the message tab clears its badge before the fragment is switched.
            mNavigationView.hideTips(MESSAGE_TAB);
            switchFragment(MESSAGE_TAB);
        } else if (id == R.id.menu_me) {
            switchFragment(3);
        }
        // Returning true lets the bar show the item as selected. An unknown id also returns true
        // but leaves the current fragment in place.
        return true;
    }

    private void switchFragment(int index) {
        // Set before the switch so any broadcast handled afterwards compares against the new tab.
        mCurrentTab = index;
        HomeActivity.switchFragment(getSupportFragmentManager(), mFragments, R.id.fl_lawyer_home_container, index);
    }

    @Override
    public void onBackPressed() {
        HomeActivity.exitOnDoubleBack(this);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initView and is done before super.onDestroy, so the
        // receiver does not outlive the activity.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
}
