/*
 * Shows a fixed-price service page and starts an order from it. getLayoutId selects the layout and
 * initView writes the order price. The buy-button handler passes a fixed type, price, id and name
 * to MakeHeTongOrderActivity. Its price literal is separate from the displayed one and must be
 * changed together with it.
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

public final class LawyerZhiDaoFragment extends MyFragment<CopyActivity>{

    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_order_price)
    public TextView tvOrderPrice;
    @BindView(R.id.tv_buy_now)
    public TextView tvBuyNow;

    public static LawyerZhiDaoFragment newInstance() {
        return new LawyerZhiDaoFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.lawyers_zhidao_fragment;
    }

    @Override
    public void initView() {
        // Displayed price. The order itself uses the "price" extra in onClick, so update both
        // together.
        tvOrderPrice.setText("1000");
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.tv_buy_now)
    public void onClick() {
        // The extras are hard-coded, so the order does not depend on any text shown in the layout.
        Intent intent = new Intent(getContext(), MakeHeTongOrderActivity.class);
        intent.putExtra("type", 6);
        intent.putExtra("price", "1000");
        intent.putExtra("id", "100");
        intent.putExtra("name", "指导诉讼");
        startActivity(intent);
    }
}
