/*
 * Binds lawyer summaries into the compact home_lawyer_item1 layout, using the same name, area,
 * years, specialty and score fields as LawyerAdapter but no price, duration or distance.
 */
package cn.selvator.lawservices.ui.adapter;

import android.widget.ImageView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.response.LawyerInfo;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class LawyerAdapter1 extends BaseQuickAdapter<LawyerInfo, BaseViewHolder> {
    public LawyerAdapter1() {
        super(R.layout.home_lawyer_item1);
    }


    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, LawyerInfo lawyerInfo) {
        // Unlike LawyerAdapter, tv_yzx here shows the rave review count, and the specialty prefix
        // has no colon or space.
        baseViewHolder.setText(R.id.tv_name, lawyerInfo.getName())
                .setText(R.id.tv_profession, "律师")
                .setText(R.id.tv_address, lawyerInfo.getPracticeArea())
                .setText(R.id.tv_time, "执业" + lawyerInfo.getWorkYears() + "年")
                .setText(R.id.tv_label, "擅长" + lawyerInfo.getSpecialty())
                .setText(R.id.tv_hpl, lawyerInfo.getScore() + "%")
                .setText(R.id.tv_yzx, lawyerInfo.getRaveReviews() + "");
        // The avatar is center-cropped and then rounded with a 12 pixel radius, smaller than the
        // 20 used in LawyerAdapter; no error image is set.
        GlideApp.with(getContext())
                .load(lawyerInfo.getLogo())
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(12)))
                .into((ImageView) baseViewHolder.getView(R.id.iv_avatar));
    }
}
