/*
 * Lists document categories in law_doc_item2 rows, each with the category name and its count.
 */
package cn.selvator.lawservices.ui.adapter;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.DocModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class LawDocAdapter2 extends BaseQuickAdapter<DocModel, BaseViewHolder> {
    public LawDocAdapter2() {
        super(R.layout.law_doc_item2);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, DocModel s) {
        // The count is concatenated with "", so it reaches setText as text and not as a string
        // resource id.
        baseViewHolder.setText(R.id.tv_name, s.getName())
                .setText(R.id.tv_count, s.getCategoryCount() + "");
    }
}
