/*
 * Promotion center screen that only supplies its layout resource; initView and initData do
 * nothing.
 */
package cn.selvator.lawservices.ui.activity;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;

/**
 *    推广中心
 */
public final class PromoteCenterActivity extends MyActivity {


    @Override
    public int getLayoutId() {
        return R.layout.promote_center_activity;
    }



    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }



}
