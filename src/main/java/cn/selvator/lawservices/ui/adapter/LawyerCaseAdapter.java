/*
 * Lists case entries in lawyer_case_item rows with their commitment text, creation time and an
 * allocation status label.
 */
package cn.selvator.lawservices.ui.adapter;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.MyCaseInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class LawyerCaseAdapter extends BaseQuickAdapter<MyCaseInfo, BaseViewHolder> {
    public LawyerCaseAdapter() {
        super(R.layout.lawyer_case_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, MyCaseInfo s) {
        baseViewHolder.setText(R.id.tv_title, s.getCommitment())
                .setText(R.id.tv_time, s.getCreateTime());
        // allotStatus 0 reads "已提交" and 1 reads "待接收", and every other value, for example 2, falls
        // through to "已接受". Only status 1 shows the ll_btn button row, and each branch sets its
        // visibility because holders are reused between rows.
        if (s.getAllotStatus()==0){
            baseViewHolder.setGone(R.id.ll_btn,true);
            baseViewHolder.setText(R.id.tv_status,"已提交");
        }else if (s.getAllotStatus()==1){
            baseViewHolder.setGone(R.id.ll_btn,false);
            baseViewHolder.setText(R.id.tv_status,"待接收");
        }
        else {
            baseViewHolder.setGone(R.id.ll_btn,true);
            baseViewHolder.setText(R.id.tv_status,"已接受");
        }
    }
}
