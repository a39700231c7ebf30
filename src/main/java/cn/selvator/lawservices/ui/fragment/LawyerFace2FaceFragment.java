/*
 * Shows a fixed-price service page and starts an order for it when the buy button is tapped.
 * getLayoutId picks the layout and initView writes the order price. onClick sends the same price
 * as a separate literal to MakeHeTongOrderActivity, so the shown and ordered amounts match only
 * while both literals agree.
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

public final class LawyerFace2FaceFragment extends MyFragment<CopyActivity>{

    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_order_price)
    public TextView tvOrderPrice;
    @BindView(R.id.tv_buy_now)
    public TextView tvBuyNow;

    public static LawyerFace2FaceFragment newInstance() {
        return new LawyerFace2FaceFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.lawyers_face2face_fragment;
    }

    @Override
    public void initView() {
        // Keep this value equal to the "price" extra in onClick, since the two are not linked.
        tvOrderPrice.setText("1000");
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.tv_buy_now)
    public void onClick() {
        // Every extra is a fixed literal and nothing is read from the views, so editing the layout
        // text never changes what is ordered.
        Intent intent = new Intent(getContext(), MakeHeTongOrderActivity.class);
        intent.putExtra("type", 6);
        intent.putExtra("price", "1000");
        intent.putExtra("id", "100");
        intent.putExtra("name", "面对面咨询");
        startActivity(intent);
    }
}
