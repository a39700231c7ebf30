/*
 * Shows a fixed-price service page and opens MakeHeTongOrderActivity when the buy button is
 * tapped. initView writes the order price, and onClick sends its own copy of that price plus a
 * fixed type, id and name. The shown and ordered amounts therefore match only while the two
 * literals are equal.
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

public final class LawyerZCTJFragment extends MyFragment<CopyActivity>{

    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_order_price)
    public TextView tvOrderPrice;
    @BindView(R.id.tv_buy_now)
    public TextView tvBuyNow;

    public static LawyerZCTJFragment newInstance() {
        return new LawyerZCTJFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.lawyers_tj_fragment;
    }

    @Override
    public void initView() {
        // Must stay equal to the "price" extra in onClick. Nothing ties the two together.
        tvOrderPrice.setText("1000");
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.tv_buy_now)
    public void onClick() {
        // All extras are constants and no view is read, so changing the layout text never changes
        // the order.
        Intent intent = new Intent(getContext(), MakeHeTongOrderActivity.class);
        intent.putExtra("type", 6);
        intent.putExtra("price", "1000");
        intent.putExtra("id", "100");
        intent.putExtra("name", "仲裁调解");
        startActivity(intent);
    }
}
