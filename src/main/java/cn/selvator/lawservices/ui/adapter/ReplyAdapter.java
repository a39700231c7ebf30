/*
 * Binds the answers to one question into reply rows. Each row combines the answer's data with two
 * values fixed at construction, the asker's id and the question's solved state, and with member
 * and VIP values read from MMKV storage. These decide whether the accept control, the adopted
 * badge and the highlighted background show, and whether a lawyer's answer text is readable or
 * masked. Up to two child comments are previewed, with a total-count link when there are more. The
 * avatar is loaded last with Glide.
 */
package cn.selvator.lawservices.ui.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.response.AnswetBean;
import cn.selvator.lawservices.utils.MMKVHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ReplyAdapter extends BaseQuickAdapter<AnswetBean, BaseViewHolder> {
    /**
     * Compared as text with the stored memberId on every bind to tell whether the viewer asked the
     * question.
     */
    public int questionerId;
    /**
     * 0 selects the unsolved branch in convert; any other value takes the solved branch.
     */
    public int solve;

    public ReplyAdapter(List<AnswetBean> answerlist, int questionerId, int solve) {
        super(R.layout.reply_item, answerlist);
        this.questionerId = questionerId;
        this.solve = solve;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, AnswetBean answerBean) {

        // The like count's colour and icon follow isPraise. The reply count shows 0 when the child
        // comment list is null.
        holder.setText(R.id.tv_name, answerBean.getAnswerInfo().getName())
              .setText(R.id.tv_time, answerBean.getTime())
              .setText(R.id.tv_zan, answerBean.getPraiseNum() + "")
              .setTextColor(R.id.tv_zan, Color
                      .parseColor(answerBean.isPraise() ? "#FF6B47" :"#616161"))
              .setImageResource(R.id.iv_zan, answerBean.isPraise()?R.mipmap.zan_1_r:R.mipmap.zan_0)
              .setText(R.id.tv_reply, answerBean.getChildComment()==null?"0":(answerBean.getChildComment().size() + ""));

        // Read from storage on each bind. The check below matches it against questionerId as a
        // string, e.g. "42" matches questionerId 42.
        String id =  MMKVHelper.INSTANCE.decodeString("memberId");

        // For an unsolved question the badge and background are always hidden. The accept control
        // shows only when the viewer is the asker and the answer's peopleType is 2.
        if (solve == 0) {//未被解决
            holder.setGone(R.id.iv_adopetd, true)
                  .setGone(R.id.ll_bg, true);
            if (id.equals(String.valueOf(questionerId))) {//判断所有者
                if (answerBean.getPeopleType() == 2) {//采纳
                    holder.setGone(R.id.tv_cn, false);
                } else {
                    holder.setGone(R.id.tv_cn, true);
                }
            } else {
                holder.setGone(R.id.tv_cn, true);
            }
        } else {//已经解决
            holder.setGone(R.id.tv_cn, true);

            // For a solved question the accept control is hidden. The badge and background show
            // only for an answer with accept == 1 and peopleType 2; every other case hides them
            // again on recycled rows.
            if (answerBean.getAccept() == 1) {
                if (answerBean.getPeopleType() == 2) {//已采纳
                    holder.setGone(R.id.iv_adopetd, false)
                          .setGone(R.id.ll_bg, false);
                } else {
                    holder.setGone(R.id.iv_adopetd, true)
                          .setGone(R.id.ll_bg, true);
                }
            } else {
                holder.setGone(R.id.iv_adopetd, true)
                      .setGone(R.id.ll_bg, true);
            }
        }

        MMKVHelper.INSTANCE.decodeBoolean("isVIP");
        // The personal and company VIP flags decide below whether a lawyer's answer text is shown.
        Boolean p_b_vip = MMKVHelper.INSTANCE.decodeBoolean("persin_vip");
        Boolean c_b_vip = MMKVHelper.INSTANCE.decodeBoolean("company_vip");

        // Answers whose peopleType is not 2 always show their text and hide the lawyer info row.
        // The VIP icon shows unless the answerer's isVip is 0.
        if (answerBean.getPeopleType() != 2) {
            holder.setGone(R.id.ll_is_lawyer, true)
                  .setGone(R.id.iv_sivip, answerBean.getAnswerInfo().isVip() == 0)
                  .setGone(R.id.tv_type, true)
                  .setGone(R.id.tv_content, false)
                  .setGone(R.id.iv_mask, true)
                  .setText(R.id.tv_content,answerBean.getAnswerContent() );

        } else {
            // For lawyer answers, either VIP flag reveals the text. Without either flag the text
            // is hidden and the mask image is shown in its place.
            if (p_b_vip || c_b_vip) {
                holder.setGone(R.id.tv_content, false)
                      .setGone(R.id.iv_mask, true)
                      .setText(R.id.tv_content,answerBean.getAnswerContent() );
            } else {
                holder.setGone(R.id.tv_content, true)
                      .setGone(R.id.iv_mask, false)
                      ;
            }
            // Fills the lawyer details. For example, workYears 5 renders as the practice label,
            // then 5, then the year suffix.
            holder.setGone(R.id.ll_is_lawyer, false)
                  .setGone(R.id.iv_sivip, true)
                  .setGone(R.id.tv_type, false)
                  .setText(R.id.tv_local_address,answerBean.getAnswerInfo().getPracticeArea())
                  .setText(R.id.tv_zy_sj, "执业" + answerBean.getAnswerInfo().getWorkYears() + "年");

        }

        // A null or empty child comment list hides the whole preview block.
        if (answerBean.getChildComment() != null && answerBean.getChildComment().size() > 0) {
            holder.setGone(R.id.ll_replay,false);
            // With three or more comments, the first two are previewed and tv_name_3 shows the
            // total. For example, a size of 5 gives a five-comment link.
            if (answerBean.getChildComment().size() > 2) {
                holder.setGone(R.id.ll_replay2, false)
                      .setText(R.id.tv_name1, answerBean.getChildComment().get(0).getName() + ": ")
                      .setText(R.id.tv_desc1, answerBean.getChildComment().get(0).getContent())
                      .setText(R.id.tv_name2, answerBean.getChildComment().get(1).getName() + ": ")
                      .setText(R.id.tv_desc2, answerBean.getChildComment().get(1).getContent())
                      .setText(R.id.tv_name_3, "共" + answerBean.getChildComment().size() + "条评论>")
                      .setGone(R.id.tv_name_3, false);
            } else {
                // With one comment the second preview line is hidden; with two, both lines show.
                // The total link is hidden in both cases.
                if (answerBean.getChildComment().size() == 1) {
                    holder.setGone(R.id.ll_replay2, true)
                          .setText(R.id.tv_name1, answerBean.getChildComment().get(0).getName() + ": ")
                          .setText(R.id.tv_desc1, answerBean.getChildComment().get(0).getContent());
                } else if (answerBean.getChildComment().size() == 2) {

                    holder.setGone(R.id.ll_replay2, false)
                          .setText(R.id.tv_name1, answerBean.getChildComment().get(0).getName() + ": ")
                          .setText(R.id.tv_desc1, answerBean.getChildComment().get(0).getContent())
                          .setText(R.id.tv_name2, answerBean.getChildComment().get(1).getName() + ": ")
                          .setText(R.id.tv_desc2, answerBean.getChildComment().get(1).getContent());
                }

                holder.setGone(R.id.tv_name_3, true);
            }

        } else {
            holder.setGone(R.id.ll_replay,true);
        }
        // The avatar is cropped to a circle, and a failed load shows icon_avatar.
        GlideApp.with(getContext()).load(answerBean.getAnswerInfo().getLogo())
               .error(R.mipmap.icon_avatar)
               .circleCrop()
               .into(((ImageView) holder.getView(R.id.iv_avatar)));
    }

}
