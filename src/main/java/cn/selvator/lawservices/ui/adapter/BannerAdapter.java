/*
 * Feeds BannerInfo entries to the youth banner as full-size images. onCreateHolder builds a bare
 * ImageView holder in code, and onBindView loads each entry's picture into it. updateData adds
 * more entries to the list the banner is showing.
 */
package cn.selvator.lawservices.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.response.BannerInfo;
import cn.selvator.lawservices.ui.holder.ImageHolder;

import java.util.List;

public class BannerAdapter extends com.youth.banner.adapter.BannerAdapter<BannerInfo, ImageHolder> {

    public BannerAdapter(List<BannerInfo> datas) {
        super(datas);
    }

    /**
     * Appends to the existing list instead of replacing it, so calling it twice with the same list
     * shows each entry twice. notifyDataSetChanged then rebinds every page.
     */
    public void updateData(List<BannerInfo> datas){
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public void onBindView(ImageHolder holder, BannerInfo data, int position, int size) {
        // If loading fails, error_ic is shown in place of the picture.
        GlideApp.with(holder.imageView.getContext())
                .load(data.getPic())
                .error(R.drawable.error_ic)
                .into(holder.imageView);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The holder's view is made in code, with no layout file. It fills its parent, and FIT_XY
        // stretches the image to the view's size without keeping its aspect ratio.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new ImageHolder(imageView);
    }
}
