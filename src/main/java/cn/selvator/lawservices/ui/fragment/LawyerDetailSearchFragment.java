/*
 * Shows a fixed-price service page whose buy now button opens MakeHeTongOrderActivity with literal
 * values. Nothing is loaded from the network, and initData is empty.
 */
package cn.selvator.lawservices.ui.fragment;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyFragment;
import cn.selvator.lawservices.ui.activity.CopyActivity;
import cn.selvator.lawservices.ui.activity.MakeHeTongOrderActivity;

public final class LawyerDetailSearchFragment extends MyFragment<CopyActivity> {
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.tv_buy_now)
    public TextView tvBuyNow;
    @BindView(R.id.tv_order_price)
    public TextView tvOrderPrice;

    @Override
    public int getLayoutId() {
        return R.layout.lawyers_detail_search_fragment;
    }

    @Override
    public void initData() {

    }

    public static LawyerDetailSearchFragment newInstance() {
        return new LawyerDetailSearchFragment();
    }

    @Override
    public void initView() {
        // The displayed order price is a literal and must match the price extra sent in onClick.
        tvOrderPrice.setText("10000");
    }

    @OnClick(R.id.tv_buy_now)
    public void onClick() {
        Intent intent=new Intent(getContext(), MakeHeTongOrderActivity.class);
        // Uses the same extra keys as the other order launches: type 6, plus price, id and name,
        // all fixed strings.
        intent.putExtra("type",6);
        intent.putExtra("price","10000");
        intent.putExtra("id","100");
        intent.putExtra("name","尽职调查报告");
        startActivity(intent);
    }
}
