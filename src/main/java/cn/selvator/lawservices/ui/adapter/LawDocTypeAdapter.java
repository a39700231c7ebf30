/*
 * Draws the row of document type tabs and highlights the one that is chosen.
 */
package cn.selvator.lawservices.ui.adapter;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.TypeSortModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class LawDocTypeAdapter extends BaseQuickAdapter<TypeSortModel, BaseViewHolder> {
    public LawDocTypeAdapter() {
        super(R.layout.law_doc_type_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, TypeSortModel typeSortModel) {
        // isChoose drives both the text colour and the arrow image, so a selection appears by
        // flipping the model flag and rebinding; the arrow is hidden only for the type named
        // "法律法规", and every other type shows it.
        baseViewHolder.setText(R.id.tv_types, typeSortModel.getName())
                .setTextColorRes(R.id.tv_types, typeSortModel.isChoose() ? R.color.color_5B83F7 : R.color.color_1D1E1F)
                .setGone(R.id.iv_arr, typeSortModel.getName().equals("法律法规"))
                .setImageResource(R.id.iv_arr, typeSortModel.isChoose() ? R.mipmap.arr_d_bb : R.mipmap.arr_d_b);
    }
}
