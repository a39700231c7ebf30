/*
 * Lists income entries in income_item rows, each with its capital type name, a formatted creation
 * time and the amount.
 */
package cn.selvator.lawservices.ui.adapter;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.MyIncodeRespons;
import cn.selvator.lawservices.utils.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class IncomeAdapter extends BaseQuickAdapter<MyIncodeRespons, BaseViewHolder> {
    public IncomeAdapter() {
        super(R.layout.income_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, MyIncodeRespons myIncodeRespons) {
        // TimeUtils.formatDatetime turns the raw creation time into display text, and appending ""
        // makes the amount a String, so setText shows it as text instead of reading a numeric
        // argument as a string resource id.
        baseViewHolder.setText(R.id.tv_name, myIncodeRespons.getCapitalTypeName())
                .setText(R.id.tv_time, TimeUtils.formatDatetime(myIncodeRespons.getCreateTime()))
                .setText(R.id.tv_num, myIncodeRespons.getCapitalAmount() + "");
    }
}
