/*
 * Shows a VIP page whose kind comes from the launching intent rather than from the user data.
 * initView maps the "type" extra to nowType, title and label, fills the expiry text from MMKV
 * storage, observes user data only for name and avatar, and then builds the list. Because
 * initTQList reads nowType, that mapping has to run before it. A tap on tv_vip_type forwards
 * nowType to VipDiffActivity.
 */
package cn.selvator.lawservices.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.response.TQModel;
import cn.selvator.lawservices.http.response.UserModel;
import cn.selvator.lawservices.ui.adapter.TQAdapter;
import cn.selvator.lawservices.utils.MMKVHelper;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.google.android.material.textview.MaterialTextView;
import com.hjq.bar.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : vip详情
 */
public final class VipTypeActivity1 extends MyActivity {
    @BindView(R.id.titlebar)
    public TitleBar titlebar;

    public int vipType;

    @Override
    public int getLayoutId() {
        return R.layout.vip_type_activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        // -1 when the extra is absent; no case below matches it, so nowType stays 1 and the title
        // and label are left untouched.
        vipType = getIntent().getIntExtra("type", -1);
        appInfoViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
        appInfoViewModel.getDatas().observe(this, new Observer<UserModel>() {
            @Override
            public void onChanged(UserModel userModel) {
                // Only the real name and avatar follow user updates; the list does not change
                // after initTQList.
                tvName.setText(userModel.getRealName());
                GlideApp.with(getActivity())
                        .load(userModel.getLogo())
                        .error(R.mipmap.icon_avatar)
                        .into(ivAvatar);
            }
        });
        // Set once from the value stored under this key; later user updates do not refresh it.
        tvTime.setText(MMKVHelper.INSTANCE.decodeString("persin_vip_end_time"));
        // 665 and 365 select the personal list (nowType 1), 3650 and 6650 the enterprise list
        // (nowType 2). For example, type 3650 sets nowType 2, so initTQList shows the 7 enterprise
        // rows and tv_vip_type later passes 2 to VipDiffActivity.
        switch (vipType) {
            case 665://个人
                nowType = 1;
                setTitle("私人律师");
                tvVipType.setText("律政思私人SVIP会员");
                break;
            case 3650://企业
                nowType = 2;
                setTitle("企业顾问");
                tvVipType.setText("律政思企业VIP会员");
                break;
            case 6650://企业
                nowType = 2;
                setTitle("企业顾问");
                tvVipType.setText("律政思企业SVIP会员");
                break;
            case 365://个人
                nowType = 1;
                setTitle("私人律师");
                tvVipType.setText("律政思私人VIP会员");
                break;
        }
        // Runs after the switch so initTQList sees the final nowType.
        initRec();
        initTQList();
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @BindView(R.id.iv_avatar)
    public CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_zx)
    public TextView tvZx;
    @BindView(R.id.tv_vip_type)
    public MaterialTextView tvVipType;
    @BindView(R.id.rec)
    public RecyclerView rec;
    public AppInfoViewModel appInfoViewModel;
    public int nowType = 1;
    public TQAdapter tqAdapter;
    public String nowPrice;

    private void initRec() {
        // Fixed size skips re-measuring on row changes; touch focus is off so tapping the list
        // does not take focus.
        rec.setHasFixedSize(true);
        rec.setFocusableInTouchMode(false);
        rec.setNestedScrollingEnabled(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        tqAdapter = new TQAdapter();
        rec.setLayoutManager(manager);
        rec.setAdapter(tqAdapter);
    }

    public List<TQModel> vipList = new ArrayList<>();
    public List<TQModel> svipList = new ArrayList<>();

    /**
     * Builds the same 5 personal and 7 enterprise rows as VipTypeActivity, appending on each call,
     * which is why initView calls it once.
     */
    private void initTQList() {
        vipList.add(new TQModel(R.mipmap.vip1_icc, R.mipmap.vip1_tip_ic, true, getString(R.string.ge_vip_title_1), getString(R.string.ge_vip_1)));
        vipList.add(new TQModel(R.mipmap.vip2_ic, R.mipmap.vip2_tip_ic, true, getString(R.string.ge_vip_title_2), getString(R.string.ge_vip_2)));
        vipList.add(new TQModel(R.mipmap.vip3_ic, R.mipmap.vip3_tip_ic, true, getString(R.string.ge_vip_title_3), getString(R.string.ge_vip_3)));
        vipList.add(new TQModel(R.mipmap.vip4_ic, R.mipmap.vip5_tip_ic, true, getString(R.string.ge_vip_title_4), getString(R.string.ge_vip_4)));
        vipList.add(new TQModel(R.mipmap.vip5_ic,  0, false, getString(R.string.ge_vip_title_5), getString(R.string.ge_vip_5)));
        svipList.add(new TQModel(R.mipmap.vip1_icc, R.mipmap.vip1_tip_ic, true, getString(R.string.qe_vip_title_1), getString(R.string.qe_vip_1)));
        svipList.add(new TQModel(R.mipmap.vip2_ic, R.mipmap.vip2_tip_ic, true, getString(R.string.qe_vip_title_2), getString(R.string.qe_vip_2)));
        svipList.add(new TQModel(R.mipmap.vip3_ic, R.mipmap.vip3_tip_ic, true, getString(R.string.qe_vip_title_3), getString(R.string.qe_vip_3)));
        svipList.add(new TQModel(R.mipmap.vip4_ic, R.mipmap.vip4_tip_ic, true, getString(R.string.qe_vip_title_4), getString(R.string.qe_vip_4)));
        svipList.add(new TQModel(R.mipmap.vip5_ic, 0, false, getString(R.string.qe_vip_title_5), getString(R.string.qe_vip_5)));
        svipList.add(new TQModel(R.mipmap.vip6_ic, R.mipmap.vip5_tip_ic, true, getString(R.string.qe_vip_title_6), getString(R.string.qe_vip_6)));
        svipList.add(new TQModel(R.mipmap.vip7_ic, 0, false, getString(R.string.qe_vip_title_7), getString(R.string.qe_vip_7)));
        if (nowType == 1) {  //个人
            tqAdapter.setNewInstance(vipList);
        } else {
            tqAdapter.setNewInstance(svipList);
        }
    }

    /**
     * Only tv_zx, which calls goToKf, and tv_vip_type are bound here; tv_vip_type sends nowType as
     * the "type" extra.
     */
    @OnClick({R.id.tv_vip_type, R.id.tv_zx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_zx:
                goToKf();
                break;
            case R.id.tv_vip_type:
                Intent intent = new Intent(this, VipDiffActivity.class);
                intent.putExtra("type", nowType);
                startActivity(intent);
                break;
        }
    }

}
