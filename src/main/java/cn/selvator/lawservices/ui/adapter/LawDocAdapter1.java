/*
 * Renders LawDoc titles the same way as LawDocAdapter, differing only in that it inflates the
 * law_doc_item1 row layout.
 */
package cn.selvator.lawservices.ui.adapter;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.LawDoc;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class LawDocAdapter1 extends BaseQuickAdapter<LawDoc, BaseViewHolder> {
    public LawDocAdapter1() {
        super(R.layout.law_doc_item1);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, LawDoc s) {
        baseViewHolder.setText(R.id.tv_name, s.getTitle());
    }
}
