/*
 * Binds forum replies (BBSReplyInfo) into reply_item rows. convert fills in author, time, like
 * state and content, then switches between an ordinary-user and a lawyer look based on userType.
 * It then shows a preview of up to two child comments and loads a circular avatar. Because rows
 * are recycled, each branch sets the visibility of the views it relies on.
 */
package cn.selvator.lawservices.ui.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.glide.GlideApp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class BBSReplyAdapter extends BaseQuickAdapter<BBSReplyInfo,BaseViewHolder> {
    public BBSReplyAdapter( ) {
        super(R.layout.reply_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BBSReplyInfo item) {
        // isLike == 1 selects the highlight colour and the filled like icon, and any other value
        // selects the grey colour and the empty icon. The reply count is the child list's size, or
        // "0" when the list is null.
        holder.setText(R.id.tv_name,item.getUserName())
                .setText(R.id.tv_time,item.getTime())
                .setText(R.id.tv_zan,""+item.getLikeNum())
                .setTextColor(R.id.tv_zan,Color.parseColor(item.getIsLike()==1?"#FF6B47":"#818181"))
                .setImageResource(R.id.iv_zan,(item.getIsLike()==1?R.mipmap.zan_1_r:R.mipmap.zan_0))
                .setText(R.id.tv_reply,null==item.getChildList()?"0":""+item.getChildList().size())
                .setText(R.id.tv_content,item.getContent())
                ;
        // These three views are hidden on every bind, whatever the item holds.
        holder.setGone(R.id.iv_adopetd, true)
                .setGone(R.id.ll_bg, true)
                .setGone(R.id.tv_cn, true);
        // userType 2 gets the lawyer block with practice area and years of practice. Any other
        // value hides that block and shows the VIP icon only when isVip is not 0.
        if (item.getUserType() != 2){
            holder.setGone(R.id.ll_is_lawyer, true)
                    .setGone(R.id.iv_sivip, item.getIsVip() == 0)
                    .setGone(R.id.tv_type, true)
                    .setGone(R.id.tv_content, false)
                    .setGone(R.id.iv_mask,true);
        }else{
            holder.setGone(R.id.ll_is_lawyer,false)
                    .setGone(R.id.iv_sivip,true)
                    .setGone(R.id.tv_type,false)
                    .setText(R.id.tv_local_address,item.getPracticeArea())
                    .setText(R.id.tv_zy_sj,"执业"+item.getWorkYears()+"年");
        }
        // A non-empty child list shows the preview area. With more than two children, only the
        // first two are shown, plus a total label; 5 children show entries 0 and 1 and the text
        // for a count of 5.
        if (null!=item.getChildList()&&item.getChildList().size()>0){
            holder.setGone(R.id.ll_replay,false);
            if (item.getChildList().size()>2){
                holder.setGone(R.id.ll_replay2,false)
                        .setText(R.id.tv_name1,item.getChildList().get(0).getName()+": ")
                        .setText(R.id.tv_desc1,item.getChildList().get(0).getContent())
                        .setText(R.id.tv_name2,item.getChildList().get(1).getName()+": ")
                        .setText(R.id.tv_desc2,item.getChildList().get(1).getContent())
                        .setText(R.id.tv_name_3,"共"+item.getChildList().size()+"条评论>")
                .setGone(R.id.tv_name_3,false);
            }else {
                // One child hides the second preview line. Two children fill both lines. In both
                // cases the total label is hidden.
                if (item.getChildList().size()==1){
                    holder.setGone(R.id.ll_replay2,true)
                            .setText(R.id.tv_name1,item.getChildList().get(0).getName()+": ")
                            .setText(R.id.tv_desc1,item.getChildList().get(0).getContent());
                }else if (item.getChildList().size()==2){
                        holder.setGone(R.id.ll_replay2,false)
                                .setText(R.id.tv_name1,item.getChildList().get(0).getName()+": ")
                                .setText(R.id.tv_desc1,item.getChildList().get(0).getContent())
                                .setText(R.id.tv_name2,item.getChildList().get(1).getName()+": ")
                                .setText(R.id.tv_desc2,item.getChildList().get(1).getContent())
                        ;
                }
                holder.setGone(R.id.tv_name_3,true);
            }
        }else{
            // A null or empty child list hides the whole reply preview area.
            holder.setGone(R.id.ll_replay,true);
        }
        // The avatar is cropped to a circle, and icon_avatar is shown if loading fails.
        GlideApp.with(getContext()).load(item.getUserLogo()).error(R.mipmap.icon_avatar).circleCrop().into((ImageView) holder.getView(R.id.iv_avatar));
    }

}
