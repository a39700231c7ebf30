/*
 * Binds forum posts (BBSInfo) into a hot-ranking row. Each row shows the title, content, heat
 * count, comment count and a "#" tag built from the type name. It also shows a rank badge picked
 * from the row's adapter position, so the order of the backing list sets the rank shown.
 */
package cn.selvator.lawservices.ui.adapter;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.response.BBSInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class BBSItemAdapter extends BaseQuickAdapter<BBSInfo,BaseViewHolder> {

    public BBSItemAdapter() {
        super(R.layout.item_forum_hot_ranking);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BBSInfo item) {
        // A null heat rate or a null comment count prints as "0", so the label is never "null"
        // followed by the suffix.
        holder.setText(R.id.tv_title,item.getTitle())
                .setText(R.id.tv_content,item.getContent())
                .setText(R.id.tv_hot_num,(null==item.getHeatRate()?"0":item.getHeatRate().toString()) +"热度")
                .setText(R.id.tv_comment,(null!=item.getComment()?item.getComment().toString():"0")+"评论")
                .setText(R.id.tv_tag,"#"+item.getTypeName())
        ;
        // Positions 0, 1 and 2 each get their own icon, and every later position shares a fourth
        // one. tv_position always shows the 1-based rank, so position 0 shows "1" and position 7
        // shows "8".
        switch (holder.getAdapterPosition()){
            case 0:
                holder.setImageResource(R.id.iv_hot_image,R.mipmap.bbs_1_ic).setText(R.id.tv_position,"" + (holder.getAdapterPosition() + 1));
                break;
            case 1:
                holder.setImageResource(R.id.iv_hot_image,R.mipmap.bbs_2_ic).setText(R.id.tv_position,"" + (holder.getAdapterPosition() + 1));
                break;
            case 2:
                holder.setImageResource(R.id.iv_hot_image,R.mipmap.bbs_3_ic).setText(R.id.tv_position,"" + (holder.getAdapterPosition() + 1));
                break;
            default:
                holder.setImageResource(R.id.iv_hot_image,R.mipmap.bbs_4_ic).setText(R.id.tv_position,"" + (holder.getAdapterPosition() + 1));
                break;
        }

    }
}
