/*
 * Shows selectable private legal adviser plans with a name and price, and marks the chosen plan by
 * swapping the item background.
 */
package cn.selvator.lawservices.ui.adapter;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.LegalAdviserInfo;
import cn.selvator.lawservices.utils.DataExtUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class PrivateLegalAdviserAdapter extends BaseQuickAdapter<LegalAdviserInfo, BaseViewHolder> {
    public PrivateLegalAdviserAdapter() {
        super(R.layout.private_legal_adviser_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, LegalAdviserInfo item) {
        baseViewHolder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_price, DataExtUtils.getValue(item.getOriginalPrice())+"元");
        // The choose flag is stored on each item, so the caller sets it and refreshes the list.
        // Chosen rows get vip_1_ic and others get vip_0_ic, so a reused row never keeps the wrong
        // background.
        if (item.isChoose()) {

            baseViewHolder.setBackgroundResource(R.id.ll_item, R.mipmap.vip_1_ic);
        } else {
            baseViewHolder.setBackgroundResource(R.id.ll_item, R.mipmap.vip_0_ic);
        }

    }
}
