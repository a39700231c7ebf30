/*
 * Binds each question record into a list row with its title, category tag, reward, answer and like
 * counts, and a relative question time. Solved questions also show a block with the question
 * description. The constructor passes only the row layout, so items are supplied to the base
 * adapter afterwards.
 */
package cn.selvator.lawservices.ui.adapter;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.QAModel;
import cn.selvator.lawservices.utils.TimeAgoUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class QAAdapter1 extends BaseQuickAdapter<QAModel, BaseViewHolder> {
    public QAAdapter1() {
        super(R.layout.qa_1_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, QAModel qaModel) {
        // setGone(id, true) hides a view without keeping its space, so the flag icon is hidden
        // only when solve is 0.
        holder.setText(R.id.tv_title, qaModel.getQuizTitle())
                .setText(R.id.tv_tag, "#" + qaModel.getCategoryName())
                .setText(R.id.tv_tag, "#" + qaModel.getCategoryName())
                .setGone(R.id.iv_flag, qaModel.getSolve() == 0)
                .setText(R.id.tv_money, "￥"+qaModel.getRewards());

        // Builds the reply summary, e.g. 3 lawyer answers, 12 likes, then the relative time. A
        // null question time shows the fixed one-day-ago text and never calls the formatter.
        holder.setText(R.id.tv_reply, qaModel.getLaywerAnswerNum() + "位律师回答·" + qaModel.getAnswerLikeCount() + "赞·" + (
                qaModel.getQuizTime() == null ? "1天前" : TimeAgoUtils.format(qaModel.getQuizTime())));

        // Both branches set ll_a because row views are recycled, and a recycled solved row would
        // otherwise keep its answer block. Only solve == 1 shows the block.
        if (qaModel.getSolve() == 1) {
            holder.setGone(R.id.ll_a, false)
                    .setText(R.id.tv_a, qaModel.getQuizDescribed());
        } else {
            holder.setGone(R.id.ll_a, true);
        }

    }


}
