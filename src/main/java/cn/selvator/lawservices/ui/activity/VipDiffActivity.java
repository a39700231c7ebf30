/*
 * Shows a comparison image for one of two service tiers, chosen by the integer type extra of the
 * launching intent.
 */
package cn.selvator.lawservices.ui.activity;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.glide.GlideApp;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public final class VipDiffActivity extends MyActivity {

    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.iv_detail)
    public AppCompatImageView ivDetail;

    @Override
    public int getLayoutId() {
        return R.layout.vip_diff_activity;
    }

    @Override
    public void initView() {
        // Type 1 selects the private-lawyer title and vip_diff_bg_1. Any other value, including
        // the -1 default when the extra is missing, selects the enterprise-advisor version.
        int type = getIntent().getIntExtra("type", -1);
        tvName.setText(type == 1 ? "· 私人律师服务特权对比 ·" : "· 企业顾问服务特权对比 ·");
        // SIZE_ORIGINAL for both dimensions makes Glide decode the image at its full pixel size
        // instead of downsampling it to the view.
        GlideApp.with(getContext()).load(type == 1 ? R.mipmap.vip_diff_bg_1 : R.mipmap.vip_diff_bg_2)
                .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                .into(ivDetail);
    }

    @Override
    public void initData() {

    }
}
