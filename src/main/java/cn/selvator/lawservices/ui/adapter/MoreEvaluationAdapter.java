/*
 * Renders one user evaluation per record: name, time, content, praise count and a circular avatar.
 * The color of the praise count and the praise icon both depend on whether the record is marked as
 * praised.
 */
package cn.selvator.lawservices.ui.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.response.MoreEvaluationModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class MoreEvaluationAdapter extends BaseQuickAdapter<MoreEvaluationModel.RecordsBean, BaseViewHolder> {
    public MoreEvaluationAdapter() {
        super(R.layout.more_evaluation_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, MoreEvaluationModel.RecordsBean item) {

        baseViewHolder.setText(R.id.tv_name, item.getUserName())
                .setText(R.id.tv_time, item.getTime())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_zan, item.getPraiseNum() + "")
                .setTextColor(R.id.tv_zan, Color.parseColor(item.isIsPraise() ? "#FF6B47" : "#616161"))
                .setImageResource(R.id.iv_zan, item.isIsPraise() ? R.mipmap.zan_1_r : R.mipmap.zan_0);
        // The avatar is cropped to a circle, and icon_avatar is shown when it cannot load.
        GlideApp.with(getContext()).load(item.getUserHead()).error(R.mipmap.icon_avatar).circleCrop().into((ImageView) baseViewHolder.getView(R.id.iv_avatar));
    }
}
