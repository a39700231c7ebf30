/*
 * Placeholder fragment hosted by CopyActivity that only inflates the copy_fragment layout;
 * initView and initData do nothing, and newInstance passes no arguments.
 */
package cn.selvator.lawservices.ui.fragment;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyFragment;
import cn.selvator.lawservices.ui.activity.CopyActivity;

public final  class CopyFragment extends MyFragment<CopyActivity> {

    public static CopyFragment newInstance() {
        return new CopyFragment();
    }



    @Override
    public int getLayoutId() {
        return R.layout.copy_fragment;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
