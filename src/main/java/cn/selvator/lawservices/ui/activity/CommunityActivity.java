/*
 * Community menu with a dark-content flag turned off. Its single bound action is the buy row,
 * which opens MakeOrderActivity with fixed extras for the community agent product: type 1, price
 * "7980", id 7980 and the product name.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;

import com.google.android.material.button.MaterialButton;

/**
 * 社区菜单
 */
public final class CommunityActivity extends MyActivity {

    @BindView(R.id.tv_now_price)
    public TextView tvNowPrice;
    @BindView(R.id.bt_province)
    public MaterialButton btProvince;
    @BindView(R.id.bt_city)
    public MaterialButton btCity;
    @BindView(R.id.bt_community)
    public MaterialButton btCommunity;
    @BindView(R.id.ll_buy)
    public LinearLayout llBuy;
    @BindView(R.id.bt_open)
    public MaterialButton btOpen;

    @Override
    public int getLayoutId() {
        return R.layout.community_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    /**
     * False is returned to the base activity for this screen's status bar font setting.
     */
    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    /**
     * Bound to the buy row; a click starts the agent order.
     */
    @OnClick(R.id.ll_buy)
    public void onViewClicked() {
        goOrder();
    }

    /**
     * 购买社区代理
     */
    private void goOrder() {
        Intent intent = new Intent(getContext(), MakeOrderActivity.class);
        intent.putExtra("type", 1);
        // The price is a string; the id is an int, as MakeOrderActivity reads it.
        intent.putExtra("price", "7980");
        intent.putExtra("id", 7980);
        intent.putExtra("name", "社区代理");
        startActivity(intent);
    }

}
