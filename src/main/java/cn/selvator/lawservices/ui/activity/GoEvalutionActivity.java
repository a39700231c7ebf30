/*
 * Screen that inflates copy_activity and leaves its initView and initData hooks empty, so it shows
 * only what the layout itself holds.
 */
package cn.selvator.lawservices.ui.activity;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;

public final class GoEvalutionActivity extends MyActivity {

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
