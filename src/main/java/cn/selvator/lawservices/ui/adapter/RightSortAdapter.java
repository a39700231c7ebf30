/*
 * Shows each sort entry's name as a single text row. Items are supplied to the base adapter after
 * construction, since the constructor passes only the layout.
 */
package cn.selvator.lawservices.ui.adapter;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.TypeSortModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class RightSortAdapter extends BaseQuickAdapter<TypeSortModel, BaseViewHolder> {
    public RightSortAdapter() {
        super(R.layout.right_sort_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, TypeSortModel model) {
         helper.setText(R.id.tv_type,model.getName());
    }
}
