/*
 * Lists a lawyer's documents in lawyer_doc_item rows, each with its title, price and purchase
 * count.
 */
package cn.selvator.lawservices.ui.adapter;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.LawDoc;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class LawyerDocAdapter extends BaseQuickAdapter<LawDoc, BaseViewHolder> {
    public LawyerDocAdapter() {
        super(R.layout.lawyer_doc_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, LawDoc s) {
        // A purchase count of 12 renders as "12购买", while the price is shown as plain text with no
        // currency sign.
        baseViewHolder.setText(R.id.tv_name, s.getTitle())
                .setText(R.id.tv_price, s.getPrice() + "")
                .setText(R.id.tv_buy_count, s.getPurchaseNum() + "购买");
    }
}
