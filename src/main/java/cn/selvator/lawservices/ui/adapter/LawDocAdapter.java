/*
 * Shows only the title of each legal document in law_doc_item rows; the adapter keeps no state
 * beyond the list the library holds.
 */
package cn.selvator.lawservices.ui.adapter;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.LawDoc;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class LawDocAdapter extends BaseQuickAdapter<LawDoc, BaseViewHolder> {
    public LawDocAdapter() {
        super(R.layout.law_doc_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, LawDoc s) {
        baseViewHolder.setText(R.id.tv_name, s.getTitle());
    }
}
