/*
 * Renders the type-2 child rows of the node tree as a checkable item with a title, a yuan-prefixed
 * price and a checkbox image. Tapping a row flips its choose flag, redraws the list and posts the
 * changed node on the default EventBus as a HeTongEvent.
 */
package cn.selvator.lawservices.ui.adapter.node;

import android.view.View;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.event.HeTongEvent;
import cn.selvator.lawservices.http.model.SecondNode;
import cn.selvator.lawservices.utils.DataExtUtils;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class SecondProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_node_second;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @NotNull BaseNode item) {
        SecondNode entity = (SecondNode) item;
        helper.setText(R.id.title, entity.getName());
        helper.setText(R.id.price, "￥" + DataExtUtils.getValue(entity.getPrice()));
        // The checkbox image is set in both branches, so a recycled row always reflects this
        // node's flag.
        if (entity.isChoose()){
            helper.setImageResource(R.id.iv, R.drawable.check_box_selected);
        }else {
            helper.setImageResource(R.id.iv, R.drawable.check_box_unselected);
        }
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        SecondNode entity = (SecondNode) data;
        // The flag is flipped before the refresh and the post, so both the redrawn checkbox and
        // any event subscriber see the new state. The whole data set is redrawn, not just this
        // position.
        if (entity.isChoose()) entity.setChoose(false);
        else entity.setChoose(true);
        getAdapter().notifyDataSetChanged();
        EventBus.getDefault().post(new HeTongEvent(entity));
    }
}
