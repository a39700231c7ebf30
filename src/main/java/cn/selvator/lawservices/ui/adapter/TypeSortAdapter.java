/*
 * Binds each TypeSortModel to a row inflated from view_sort and shows its name in tv_type. A
 * chosen item gets the color_5B83F7 text and the _s background drawable, and any other item gets
 * the grey color and the plain drawable.
 */
package cn.selvator.lawservices.ui.adapter;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.TypeSortModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class TypeSortAdapter extends BaseQuickAdapter<TypeSortModel, BaseViewHolder>{
    public TypeSortAdapter() {
        super(R.layout.view_sort);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, TypeSortModel item) {
        // Text color and background are both picked from isChoose on every bind, so a recycled row
        // never keeps the previous item's highlight.
        helper.setText(R.id.tv_type, item.getName())
                .setTextColor(R.id.tv_type, getContext().getResources().getColor(item.isChoose() ? R.color.color_5B83F7 : R.color.color_AEAEAE))
                .setBackgroundResource(R.id.tv_type, item.isChoose() ? R.drawable.shape_sort_round_5_s : R.drawable.shape_sort_round_5);
    }
}
