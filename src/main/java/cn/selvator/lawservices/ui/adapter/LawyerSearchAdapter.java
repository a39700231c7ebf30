/*
 * Renders contract items as selectable rows in item_node_second, each with its name, a price
 * prefixed with "￥" and a checkbox image.
 */
package cn.selvator.lawservices.ui.adapter;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.HeTongInfo;
import cn.selvator.lawservices.utils.DataExtUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class LawyerSearchAdapter extends BaseQuickAdapter<HeTongInfo, BaseViewHolder> {

    public LawyerSearchAdapter() {
        super(R.layout.item_node_second);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, HeTongInfo item) {
        helper.setText(R.id.title, item.getName());
        helper.setText(R.id.price, "￥" + DataExtUtils.getValue(item.getPrice()));
        // The checkbox follows the model's isChoose flag at bind time, so a toggled selection only
        // appears once the row is bound again.
        if (item.isChoose()) {
            helper.setImageResource(R.id.iv, R.drawable.check_box_selected);
        } else {
            helper.setImageResource(R.id.iv, R.drawable.check_box_unselected);
        }


    }
}
