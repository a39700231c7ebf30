/*
 * Lists PuFaInfo entries as a title plus a cover image.
 */
package cn.selvator.lawservices.ui.adapter;

import android.widget.ImageView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.response.PuFaInfo;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class PuFaAdapter extends BaseQuickAdapter<PuFaInfo,BaseViewHolder> {
    public PuFaAdapter() {
        super(R.layout.pufa_info_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, PuFaInfo item) {
        baseViewHolder.setText(R.id.tv_title, item.getTitle());
        // The transformations run in order: the image is center-cropped to fill iv_img, then its
        // corners are rounded. The radius of 12 is in raw pixels, unlike the dp-converted radius
        // in LawyerWorkAdapter, so the corners look smaller on denser screens.
        GlideApp.with(getContext()).load(item.getImageUrl()).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(12))).into((ImageView) baseViewHolder.getView(R.id.iv_img));


    }
}
