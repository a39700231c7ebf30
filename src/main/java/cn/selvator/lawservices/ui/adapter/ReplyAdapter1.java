/*
 * Binds answers into the same reply row layout as the member-aware reply list, but reads no stored
 * member or VIP state. The accept control never shows, and every answer's text is shown without a
 * mask. Only the solved state passed at construction is read here, and it decides the adopted
 * badge. Child comments are previewed as up to two lines plus a total-count link, and the avatar
 * is loaded with Glide.
 */
package cn.selvator.lawservices.ui.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.response.AnswetBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ReplyAdapter1 extends BaseQuickAdapter<AnswetBean, BaseViewHolder> {
    public int questionerId;
    /**
     * 0 selects the unsolved branch; any other value is treated as solved.
     */
    public int solve;

    public ReplyAdapter1(List<AnswetBean> answerlist, int questionerId, int solve) {
        super(R.layout.reply_item, answerlist);
        this.questionerId = questionerId;
        this.solve = solve;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, AnswetBean answerBean) {

        // The like count's colour and icon follow isPraise. The reply count falls back to 0 when
        // the child comment list is null.
        holder.setText(R.id.tv_name, answerBean.getAnswerInfo().getName())
                .setText(R.id.tv_time, answerBean.getTime())
                .setText(R.id.tv_zan, answerBean.getPraiseNum() + "")
                .setTextColor(R.id.tv_zan, Color
                        .parseColor(answerBean.isPraise() ? "#FF6B47" :"#616161"))
                .setImageResource(R.id.iv_zan, answerBean.isPraise()?R.mipmap.zan_1_r:R.mipmap.zan_0)
                .setText(R.id.tv_reply, answerBean.getChildComment()==null?"0":(answerBean.getChildComment().size() + ""));


        // For an unsolved question the badge, the background and the accept control are all
        // hidden.
        if (solve == 0) {//未被解决
            holder.setGone(R.id.iv_adopetd, true)
                    .setGone(R.id.ll_bg, true);
            holder.setGone(R.id.tv_cn, true);
        } else {//已经解决
            holder.setGone(R.id.tv_cn, true);

            // The badge and highlighted background appear only when accept == 1 and peopleType is
            // 2. Every other combination hides them, which also resets recycled rows.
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

        // Non-lawyer answers hide the lawyer row. The VIP icon shows unless isVip is 0.
        if (answerBean.getPeopleType() != 2) {
            holder.setGone(R.id.ll_is_lawyer, true)
                    .setGone(R.id.iv_sivip, answerBean.getAnswerInfo().isVip() == 0)
                    .setGone(R.id.tv_type, true)
                    .setGone(R.id.tv_content, false)
                    .setGone(R.id.iv_mask, true)
                    .setText(R.id.tv_content,answerBean.getAnswerContent() );

        } else {
                // Lawyer answers show their text without any VIP check, followed by the lawyer
                // details row with practice area and years.
                holder.setGone(R.id.tv_content, false)
                      .setGone(R.id.iv_mask, true)
                      .setText(R.id.tv_content,answerBean.getAnswerContent() );
            holder.setGone(R.id.ll_is_lawyer, false)
                    .setGone(R.id.iv_sivip, true)
                    .setGone(R.id.tv_type, false)
                    .setText(R.id.tv_local_address,answerBean.getAnswerInfo().getPracticeArea())
                    .setText(R.id.tv_zy_sj, "执业" + answerBean.getAnswerInfo().getWorkYears() + "年");

        }

        // A null or empty child list hides the preview block.
        if (answerBean.getChildComment() != null && answerBean.getChildComment().size() > 0) {
            holder.setGone(R.id.ll_replay,false);
            // With three or more comments, entries 0 and 1 are previewed and the total link shows.
            // For example, a size of 4 gives a four-comment link.
            if (answerBean.getChildComment().size() > 2) {
                holder.setGone(R.id.ll_replay2, false)
                        .setText(R.id.tv_name1, answerBean.getChildComment().get(0).getName() + ": ")
                        .setText(R.id.tv_desc1, answerBean.getChildComment().get(0).getContent())
                        .setText(R.id.tv_name2, answerBean.getChildComment().get(1).getName() + ": ")
                        .setText(R.id.tv_desc2, answerBean.getChildComment().get(1).getContent())
                        .setText(R.id.tv_name_3, "共" + answerBean.getChildComment().size() + "条评论>")
                        .setGone(R.id.tv_name_3, false);
            } else {
                // With one comment the second line is hidden; with two, both lines show. The total
                // link is hidden in both cases.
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
        // The avatar is cropped to a circle, with icon_avatar as the fallback when loading fails.
        GlideApp.with(getContext()).load(answerBean.getAnswerInfo().getLogo())
                .error(R.mipmap.icon_avatar)
                .circleCrop()
                .into(((ImageView) holder.getView(R.id.iv_avatar)));
    }

}
