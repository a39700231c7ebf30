/*
 * Shows the signed-in member's VIP page: a header filled from observed user data, and a list of
 * privilege rows built from string and image resources. initView reads the intent, starts
 * observing the user LiveData, then creates the adapter and fills both lists, showing the personal
 * list first. A later user update can switch the adapter to the enterprise list and set nowType to
 * 2. nowType is shared by that observer, initTQList and the tv_vip_type tap, which forwards it to
 * VipDiffActivity.
 */
package cn.selvator.lawservices.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import cn.selvator.lawservices.ui.dialog.MessageDialog;
import cn.selvator.lawservices.utils.TimeUtils;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.google.android.material.textview.MaterialTextView;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : vip详情
 */
public final class VipTypeActivity extends MyActivity {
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
        // Read from the launching intent's "type" extra, -1 when the extra is absent.
        vipType = getIntent().getIntExtra("type", -1);
        appInfoViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
        // With this activity as owner, LiveData calls onChanged only while the activity is
        // started, so onChanged, which uses tqAdapter and svipList, normally runs after initRec
        // and initTQList below have set them up.
        appInfoViewModel.getDatas().observe(this, new Observer<UserModel>() {
            @Override
            public void onChanged(UserModel userModel) {
                // Each update redraws the whole header: expiry date, avatar (icon_avatar if
                // loading fails) and title.
                tvTime.setText("会员到期时间:" + TimeUtils.formatDate(userModel.getVipEndTime()));
                GlideApp.with(getActivity())
                        .load(userModel.getLogo())
                        .error(R.mipmap.icon_avatar)
                        .into(ivAvatar);
                setTitle(userModel.getMemberTypeName());
                // Any member type name without 企业 keeps the personal list and shows the plain
                // member name.
                if (userModel.getMemberTypeName().contains("企业")) {
                    // The enterprise privileges, and the enterprise comparison from tv_vip_type.
                    nowType = 2;
                    // Replaces the personal list set by initTQList with the 7-row enterprise list.
                    tqAdapter.setNewInstance(svipList);
                    // Missing either the enterprise name or the business license counts as
                    // incomplete: the dialog opens on every such update and ivSetting is not
                    // hidden, so the setting icon still leads to RegisterCompanyActivity1.
                    if (TextUtils.isEmpty(userModel.getEpName()) || TextUtils.isEmpty(userModel.getBusinessLicense())) {
                        showAddDialog();
                    } else {
                        tvName.setText(TextUtils.isEmpty(userModel.getEpName()) ?
                                (TextUtils.isEmpty(userModel.getRealName()) ? userModel.getMemberName() : userModel.getRealName())
                                : userModel.getEpName());
                        ivSetting.setVisibility(View.GONE);
                    }
                } else {
                    tvName.setText(userModel.getMemberName());
                    ivSetting.setVisibility(View.GONE);
                }
            }
        });

        // initRec must run first because initTQList hands the lists to tqAdapter, which initRec
        // creates.
        initRec();
        initTQList();
    }

    @Override
    public void onRightClick(View view) {
        startActivity(LegalAdviserActivity.class);
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @BindView(R.id.iv_setting)
    public ImageView ivSetting;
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
    /**
     * initTQList reads this: 1 selects the personal list, any other value the enterprise list. An
     * enterprise member's data sets 2.
     */
    public int nowType = 1;
    public TQAdapter tqAdapter;
    public String nowPrice;

    private void initRec() {
        // Fixed size lets RecyclerView skip re-measuring itself when rows change, and touch focus
        // is off so tapping the list does not take focus.
        rec.setHasFixedSize(true);
        rec.setFocusableInTouchMode(false);
        rec.setNestedScrollingEnabled(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        tqAdapter = new TQAdapter();
        rec.setLayoutManager(manager);
        rec.setAdapter(tqAdapter);
    }

    /**
     * Personal privileges, 5 rows; svipList holds the 7 enterprise rows. Both are filled once, by
     * initTQList.
     */
    public List<TQModel> vipList = new ArrayList<>();
    public List<TQModel> svipList = new ArrayList<>();

    private void initTQList() {
        // Rows whose second resource is 0 pass false as the third argument; each row with a tip
        // image passes true. Entries are appended, so a second call would duplicate them.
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
        // nowType is still its default 1 here unless an update has already arrived, so the
        // personal list shows first and the observer swaps it for enterprise members.
        if (nowType == 1) {  //个人
            tqAdapter.setNewInstance(vipList);
        } else {
            tqAdapter.setNewInstance(svipList);
        }
    }

    /**
     * tv_vip_type passes nowType, 1 or 2, to VipDiffActivity as its "type" extra.
     */
    @OnClick({R.id.tv_vip_type, R.id.tv_zx, R.id.iv_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_zx:
                goToKf();
                break;
            case R.id.iv_setting:
                startActivity(RegisterCompanyActivity1.class);
                break;
            case R.id.tv_vip_type:
                Intent intent = new Intent(this, VipDiffActivity.class);
                intent.putExtra("type", nowType);
                startActivity(intent);
                break;
        }
    }

    /**
     * Confirming opens RegisterCompanyActivity1 and then dismisses the dialog; no cancel listener
     * is set here.
     */
    private void showAddDialog() {
        new MessageDialog.Builder(this)
                .setTitle("提示")
                .setMessage("您是企业VIP用户,请完善企业信息,以便提供更好的服务给您!")
                .setCancel("下次一定")
                .setConfirm("立马就去")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        startActivity(RegisterCompanyActivity1.class);
                        dialog.dismiss();
                    }
                }).show();
    }
}
