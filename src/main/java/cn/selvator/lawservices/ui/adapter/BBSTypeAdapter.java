/*
 * Binds forum type entries (TypeSortModel) into the item_forum_group layout. Each row shows only
 * the entry's name.
 */
package cn.selvator.lawservices.ui.adapter;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.TypeSortModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class BBSTypeAdapter extends BaseQuickAdapter<TypeSortModel, BaseViewHolder> {
    public BBSTypeAdapter() {
        super(R.layout.item_forum_group);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, TypeSortModel item) {
        // Only the name is bound. Other fields of the model have no effect on the row.
        holder.setText(R.id.tv_title,item.getName());
    }
}
