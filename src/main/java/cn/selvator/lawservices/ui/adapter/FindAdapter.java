/*
 * Shows each discovery item as a title plus a cover image in the find_item layout.
 */
package cn.selvator.lawservices.ui.adapter;

import android.widget.ImageView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.response.FindModel;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class FindAdapter extends BaseQuickAdapter<FindModel, BaseViewHolder> {
    public FindAdapter() {
        super(R.layout.find_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, FindModel findModel) {
        baseViewHolder.setText(R.id.tv_title, findModel.getTitle());
        // The cover is first center-cropped to fill iv_img and then given rounded corners with a
        // radius of 20 pixels; MultiTransformation applies them in that order, so the corners are
        // cut from the already cropped image, and a failed load falls back to icon_avatar.
        GlideApp.with(getContext())
                .load(findModel.getImgUrl())
                .error(R.mipmap.icon_avatar)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(20)))
                .into((ImageView) baseViewHolder.getView(R.id.iv_img));
    }
}
