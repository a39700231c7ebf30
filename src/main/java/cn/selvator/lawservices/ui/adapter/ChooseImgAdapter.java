/*
 * Shows a grid of BaseChoose entries as images in choose_img_item rows. Each row shows either a
 * fixed add-image placeholder or the entry's URL, depending on its choosed flag.
 */
package cn.selvator.lawservices.ui.adapter;

import android.widget.ImageView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.response.BaseChoose;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ChooseImgAdapter extends BaseQuickAdapter<BaseChoose, BaseViewHolder> {
    public ChooseImgAdapter(List<BaseChoose> data) {
        super(R.layout.choose_img_item, data);

    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BaseChoose item) {
        // An entry whose choosed flag is true shows the add_img_ic resource instead of its URL, so
        // the flag marks the add slot, not a picked image. Both cases are center-cropped.
        if (item.isChoosed()) {
            GlideApp.with(getContext()).load(R.mipmap.add_img_ic).centerCrop().into((ImageView) holder.getView(R.id.ll_item));
        }else {
            GlideApp.with(getContext()).load(item.getUrl()).centerCrop().into((ImageView) holder.getView(R.id.ll_item));
        }
    }
}
