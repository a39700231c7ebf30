/*
 * Shows only the title of each classic case in lawyer_classic_case_item rows; the adapter adds no
 * click handling or state of its own.
 */
package cn.selvator.lawservices.ui.adapter;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.LawyerClassicCase;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class LawyerClassicCaseAdapter extends BaseQuickAdapter<LawyerClassicCase, BaseViewHolder> {
    public LawyerClassicCaseAdapter() {
        super(R.layout.lawyer_classic_case_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, LawyerClassicCase s) {
        baseViewHolder.setText(R.id.tv_name, s.getTitle());
    }
}
