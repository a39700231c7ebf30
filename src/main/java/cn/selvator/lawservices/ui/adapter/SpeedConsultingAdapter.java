/*
 * Shows each entry's name next to a circular icon loaded by Glide.
 */
package cn.selvator.lawservices.ui.adapter;

import android.widget.ImageView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.response.DocModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class SpeedConsultingAdapter extends BaseQuickAdapter<DocModel, BaseViewHolder> {
    public SpeedConsultingAdapter() {
        super(R.layout.speed_consulting_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, DocModel docModel) {
        holder.setText(R.id.tv_desc, docModel.getName());
        // The icon is cropped to a circle, and a failed load shows icon_avatar. The view with id
        // iv_name is cast to ImageView, so it must be one in the layout.
        GlideApp.with(getContext()).load(docModel.getIcon()).error(R.mipmap.icon_avatar).circleCrop().into(((ImageView) holder.getView(R.id.iv_name)));
    }
}
