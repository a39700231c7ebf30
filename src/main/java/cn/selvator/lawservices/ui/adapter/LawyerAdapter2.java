/*
 * Shows consultation records in the home_lawyer_item1 layout, reusing the lawyer card fields from
 * each MyAdvisory entry. The type passed to the constructor applies to every row and decides the
 * status label, so one adapter instance labels its whole list as either ongoing or finished.
 */
package cn.selvator.lawservices.ui.adapter;

import android.widget.ImageView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.response.MyAdvisory;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class LawyerAdapter2 extends BaseQuickAdapter<MyAdvisory, BaseViewHolder> {
    /**
     * A value of 1 labels every row "咨询中"; any other value, including 0 or 2, labels it "已结束".
     */
    public int type;

    public LawyerAdapter2(int type) {
        super(R.layout.home_lawyer_item1);
        this.type = type;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, MyAdvisory lawyerInfo) {
        // tv_yzx shows the consultation count here, where LawyerAdapter1 puts the rave review
        // count.
        baseViewHolder.setText(R.id.tv_name, lawyerInfo.getName())
                .setText(R.id.tv_profession, "律师")
                .setText(R.id.tv_address, lawyerInfo.getPracticeArea())
                .setText(R.id.tv_time, "执业" + lawyerInfo.getWorkYears() + "年")
                .setText(R.id.tv_label, "擅长" + lawyerInfo.getSpecialty())
                .setText(R.id.tv_hpl, lawyerInfo.getScore() + "%")
                .setText(R.id.tv_yzx, "" + lawyerInfo.getConsultNum());
        GlideApp.with(getContext())
                .load(lawyerInfo.getLogo())
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(12)))
                .into((ImageView) baseViewHolder.getView(R.id.iv_avatar));
        if (type == 1) {
            baseViewHolder.setText(R.id.tv_zxw, "咨询中");
        } else {
            baseViewHolder.setText(R.id.tv_zxw, "已结束");
        }
    }
}
