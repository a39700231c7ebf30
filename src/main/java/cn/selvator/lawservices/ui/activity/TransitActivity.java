/*
 * Shows the copy_activity layout with no setup or data loading.
 */
package cn.selvator.lawservices.ui.activity;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;

public final class TransitActivity extends MyActivity {

    @Override
    public int getLayoutId() {
        return R.layout.copy_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
