/*
 * Shows the copy_activity layout and does no view setup or data loading of its own.
 */
package cn.selvator.lawservices.ui.activity;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;

public final class CopyActivity extends MyActivity {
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
