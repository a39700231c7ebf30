/*
 * Lists the user's case commissions. The commitment text is the title, the creation time is shown
 * as delivered, and a status label is chosen from the allot status code.
 */
package cn.selvator.lawservices.ui.adapter;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.MyCaseInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class MyCaseAdapter extends BaseQuickAdapter<MyCaseInfo, BaseViewHolder> {
    public MyCaseAdapter() {
        super(R.layout.my_case_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, MyCaseInfo item) {
        baseViewHolder.setText(R.id.tv_title, item.getCommitment())
                .setText(R.id.tv_time, item.getCreateTime());
        //`委托状态(0-已提交 1-已指派，未接收 2-已接受)`
        if (item.getAllotStatus() == 0) {
            baseViewHolder.setText(R.id.tv_status, "已提交");
        } else if (item.getAllotStatus() == 1) {
            baseViewHolder.setText(R.id.tv_status, "已指派,未接收");
        } else {
            // Every status other than 0 or 1 lands here, not just 2, so an unexpected 3 also reads
            // 已接受.
            baseViewHolder.setText(R.id.tv_status, "已接受");
        }

    }
}
