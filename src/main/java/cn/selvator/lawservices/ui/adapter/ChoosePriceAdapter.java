/*
 * Shows BaseChoose price options in choose_price_item rows. Each option's choosed flag sets its
 * look.
 */
package cn.selvator.lawservices.ui.adapter;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.BaseChoose;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ChoosePriceAdapter extends BaseQuickAdapter<BaseChoose, BaseViewHolder> {
    public ChoosePriceAdapter(List<BaseChoose> data) {
        super(R.layout.choose_price_item, data);
    }


    @Override
    public void convert(@NotNull BaseViewHolder holder, BaseChoose item) {

        // A chosen entry gets the pink background and a visible check icon. An entry that is not
        // chosen gets the normal background, and the icon keeps its space but is invisible. The
        // price is shown after a currency sign.
        holder.setBackgroundResource(R.id.ll_item, item.isChoosed() ? (R.drawable.shape_bg_pink_5_) : (R.drawable.shape_bg_nomal_5_)).setVisible(R.id.iv_cs, item.isChoosed())
                .setText(R.id.tv_price, "￥ " + item.getPrice());

    }
}
