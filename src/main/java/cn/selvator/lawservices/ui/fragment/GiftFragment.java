/*
 * Inflates the gift_fragment layout and binds its RecyclerView for a CopyActivity host; initView
 * and initData add no further setup or data.
 */
package cn.selvator.lawservices.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyFragment;
import cn.selvator.lawservices.ui.activity.CopyActivity;

public final class GiftFragment extends MyFragment<CopyActivity> {

    @BindView(R.id.rec)
    public RecyclerView rec;
    public static GiftFragment newInstance() {
        return new GiftFragment();
    }


    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.gift_fragment;
    }
}
