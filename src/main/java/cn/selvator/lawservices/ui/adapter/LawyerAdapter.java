/*
 * Binds lawyer summaries into home_lawyer_item cards: name, area, years in practice, specialty,
 * score percentage, price, duration, consultation count and a rounded avatar. A public showLoction
 * flag, set through the constructor or its setter, decides in convert whether the distance line
 * tv_des appears, so changing the flag affects only rows bound after the change.
 */
package cn.selvator.lawservices.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.response.LawyerInfo;
import cn.selvator.lawservices.utils.DataExtUtils;
import cn.selvator.lawservices.utils.DistanceConvertUtil;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class LawyerAdapter extends BaseQuickAdapter<LawyerInfo, BaseViewHolder> {

    /**
     * Defaults to false when the no-argument constructor is used, which hides the distance line.
     */
    public boolean showLoction;

    public void setShowLoction(boolean showLoction) {
        this.showLoction = showLoction;
    }

    public LawyerAdapter(boolean showLoction) {
        super(R.layout.home_lawyer_item);
        this.showLoction = showLoction;
    }

    public LawyerAdapter() {
        super(R.layout.home_lawyer_item);
    }


    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, LawyerInfo lawyerInfo) {
        // Fixed prefixes and suffixes build the display text: workYears 5 becomes "执业5年" and score
        // 98 becomes "98%". The money value goes through DataExtUtils.getValue before the "￥" sign
        // is added in front.
        baseViewHolder.setText(R.id.tv_name, lawyerInfo.getName())
                .setText(R.id.tv_profession, "律师")
                .setText(R.id.tv_address, lawyerInfo.getPracticeArea())
                .setText(R.id.tv_time, "执业" + lawyerInfo.getWorkYears() + "年")
                .setText(R.id.tv_label, "擅长: " + lawyerInfo.getSpecialty())
                .setText(R.id.tv_hpl, lawyerInfo.getScore() + "%")
                .setText(R.id.tv_price, "￥" + DataExtUtils.getValue(lawyerInfo.getMoney()))
                .setText(R.id.tv_duration, lawyerInfo.getDuration() + "分钟")
                .setText(R.id.tv_yzx, "" + lawyerInfo.getConsultNum());
        GlideApp.with(getContext())
                .load(lawyerInfo.getLogo())
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(20)))
                .into((ImageView) baseViewHolder.getView(R.id.iv_avatar));

        if (showLoction) {
            // Visibility is set in both branches because a recycled holder keeps the state of the
            // row it showed last.
            baseViewHolder.setGone(R.id.tv_des, false);
            // TextUtils.isEmpty is true for both null and "", so a missing latitude or longitude
            // shows "未知" instead of the distance value.
            if (TextUtils.isEmpty(lawyerInfo.getLat()) || TextUtils.isEmpty(lawyerInfo.getLgt())) {
                baseViewHolder.setText(R.id.tv_des, "未知");
            } else {
                baseViewHolder.setText(R.id.tv_des, DistanceConvertUtil.INSTANCE.getRealDistance(lawyerInfo.getDistance()));
            }
        } else {
            baseViewHolder.setGone(R.id.tv_des, true);
        }
    }
}
