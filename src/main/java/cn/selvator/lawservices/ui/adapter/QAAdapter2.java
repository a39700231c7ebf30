/*
 * Binds question records into a ranked list. Each row shows its rank, title, category, reward,
 * solved flag, reply summary, and the question description when the question is solved. The rank
 * and the highlighted background depend on the row's adapter position, so both are recomputed on
 * every bind.
 */
package cn.selvator.lawservices.ui.adapter;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.QAModel;
import cn.selvator.lawservices.utils.TimeAgoUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class QAAdapter2 extends BaseQuickAdapter<QAModel, BaseViewHolder> {
    public QAAdapter2() {
        super(R.layout.hot_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, QAModel qaModel) {
        // The rank is position + 1, so the row at position 0 reads 1.
        helper.setText(R.id.tv_title, qaModel.getQuizTitle())
                .setText(R.id.tv_tag, "#" + qaModel.getCategoryName())
                .setText(R.id.tv_money, "￥"+qaModel.getRewards())
                .setGone(R.id.iv_flag, qaModel.getSolve() == 0)
                .setText(R.id.tv_position, (helper.getAdapterPosition() + 1) + "");

        StringBuilder stringBuilder = new StringBuilder();
        // setVisible switches between visible and invisible and keeps the layout space. Positions
        // 0, 1 and 2 get the background; position 3 and later do not.
        helper.setVisible(R.id.iv_bg, helper.getAdapterPosition() < 3);
        // Uses the same summary text as the other question list, with the fixed one-day-ago text
        // when the question time is null.
        helper.setText(R.id.tv_reply, stringBuilder.append(qaModel.getLaywerAnswerNum() + "位律师回答·" + qaModel.getAnswerLikeCount() + "赞·" + (
                qaModel.getQuizTime()==null?"1天前":TimeAgoUtils.format(qaModel.getQuizTime()))).toString());

        // Visibility is set in both branches because recycled rows may still carry the previous
        // item's state.
        if (qaModel.getSolve() == 1) {
            helper.setGone(R.id.ll_a, false)
                    .setText(R.id.tv_a, qaModel.getQuizDescribed());
        } else {
            helper.setGone(R.id.ll_a, true);
        }
    }

}
