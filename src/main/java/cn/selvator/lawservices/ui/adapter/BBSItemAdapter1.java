/*
 * Binds forum posts (BBSInfo) into the item_forum_hot_ranking1 layout. Each row shows the post's
 * title, content, heat and comment counts, tag, author name and time, and loads the author's
 * avatar.
 */
package cn.selvator.lawservices.ui.adapter;

import android.widget.ImageView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.response.BBSInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class BBSItemAdapter1 extends BaseQuickAdapter<BBSInfo,BaseViewHolder> {

    public BBSItemAdapter1() {
        super(R.layout.item_forum_hot_ranking1);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BBSInfo item) {
        // A null heat rate or a null comment count is shown as "0" plus the label, so no "null"
        // text reaches the screen.
        holder.setText(R.id.tv_title,item.getTitle())
                .setText(R.id.tv_content,item.getContent())
                .setText(R.id.tv_hot_num,(null==item.getHeatRate()?"0":item.getHeatRate().toString()) +"热度")
                .setText(R.id.tv_comment,(null!=item.getComment()?item.getComment().toString():"0")+"评论")
                .setText(R.id.tv_tag,"#"+item.getTypeName())
                .setText(R.id.tv_name,item.getUserName())
                .setText(R.id.tv_time,item.getTime())
        ;
        // If the avatar cannot be loaded, the local icon_avatar is shown instead. The image is
        // center-cropped to fill the view.
        GlideApp.with(getContext()).load(item.getUserLogo()).error(R.mipmap.icon_avatar).centerCrop().into((ImageView) holder.getView(R.id.iv_user));
    }
}
