/*
 * Shows sort entries as two kinds of row chosen by each item's type. Type 1 uses a plain text
 * layout and type -1 uses a sort layout, and both show the entry's name.
 */
package cn.selvator.lawservices.ui.adapter;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.TypeSortModel;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class TypeLawyer4344Adapter extends BaseMultiItemQuickAdapter<TypeSortModel, BaseViewHolder> {


    public TypeLawyer4344Adapter() {
        // The base multi-item adapter matches these keys against each item's reported type to
        // choose the layout.
        addItemType(1, R.layout.text_view);
        addItemType(-1, R.layout.view_sort);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, TypeSortModel typeSortModel) {
        // Each case writes to a different view id because the two layouts hold different text
        // views. Types other than 1 and -1 set no text.
        switch (typeSortModel.getType()){
            case 1:
                holder.setText(R.id.tv_type_name,typeSortModel.getName());

                break;
            case -1:
                holder.setText(R.id.tv_type,typeSortModel.getName());

                break;
        }
    }
}
