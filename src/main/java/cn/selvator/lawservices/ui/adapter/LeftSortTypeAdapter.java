/*
 * Draws the left-hand category list, where the chosen entry gets distinct text and background
 * colors.
 */
package cn.selvator.lawservices.ui.adapter;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.TypeSortModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class LeftSortTypeAdapter extends BaseQuickAdapter<TypeSortModel, BaseViewHolder> {
    public LeftSortTypeAdapter() {
        super(R.layout.left_sort_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, TypeSortModel item) {
        // Selection is read from item.isChoose(), not kept in the adapter. A chosen row gets
        // color_5B83F7 text on white, and others get black text on home_back. Moving the highlight
        // therefore needs the caller to change the flags and refresh the list.
        baseViewHolder.setText(R.id.tv_type, item.getName()).setTextColor(R.id.tv_type, item.isChoose() ? getContext().getResources().getColor(R.color.color_5B83F7) : getContext().getResources().getColor(R.color.black))
                .setBackgroundColor(R.id.ll_item, item.isChoose() ? getContext().getResources().getColor(R.color.white) : getContext().getResources().getColor(R.color.home_back));
    }
}
