/*
 * Shows the current user's membership page. Name, formatted VIP end time and avatar come from the
 * user LiveData of the application-scoped view model, and a RecyclerView lists privilege entries
 * built locally from resources. nowType chooses between the five-entry vipList and the seven-entry
 * svipList, and is also passed to VipDiffActivity when the tier label is tapped. initView must set
 * up the RecyclerView before building the lists, because initTQList hands a list to tqAdapter.
 */
package cn.selvator.lawservices.ui.activity;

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
import cn.selvator.lawservices.utils.TimeUtils;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.google.android.material.textview.MaterialTextView;
import com.hjq.bar.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public final class VipInfoActivity extends MyActivity {

    @BindView(R.id.iv_avatar)
    public CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_vip_type)
    public MaterialTextView tvVipType;

    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.titlebar)
    public TitleBar titlebar;
    @BindView(R.id.tv_zx)
    public TextView tvZx;
    public AppInfoViewModel appInfoViewModel;
    public String nowPrice;

    /**
     * Tier selector: 1 shows vipList and opens the private-lawyer comparison, and any other value
     * shows svipList and the enterprise comparison. The shown code never changes it from 1.
     */
    public int nowType = 1;

    @Override
    public int getLayoutId() {
        return R.layout.vip_info_activity;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }


    public TQAdapter tqAdapter;
    public List<TQModel> vipList = new ArrayList<>();
    public List<TQModel> svipList = new ArrayList<>();

    /**
     * Fixed size lets RecyclerView skip re-measuring itself when adapter content changes. The
     * adapter is created here and must exist before initTQList runs.
     */
    private void initRec() {
        rec.setHasFixedSize(true);
        rec.setFocusableInTouchMode(false);
        rec.setNestedScrollingEnabled(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        tqAdapter = new cn.selvator.lawservices.ui.adapter.TQAdapter();
        rec.setLayoutManager(manager);
        rec.setAdapter(tqAdapter);
    }

    /**
     * Each entry takes an icon, a tip icon, a flag, a title and a description from resources;
     * entries without a tip icon pass 0 together with false. Entries are appended, so each call
     * adds to whatever the lists already hold.
     */
    private void initTQList() {
        vipList.add(new TQModel(R.mipmap.vip1_icc, R.mipmap.vip1_tip_ic, true, getString(R.string.ge_vip_title_1), getString(R.string.ge_vip_1)));
        vipList.add(new TQModel(R.mipmap.vip2_ic, R.mipmap.vip2_tip_ic, true, getString(R.string.ge_vip_title_2), getString(R.string.ge_vip_2)));
        vipList.add(new TQModel(R.mipmap.vip3_ic, R.mipmap.vip3_tip_ic, true, getString(R.string.ge_vip_title_3), getString(R.string.ge_vip_3)));
        vipList.add(new TQModel(R.mipmap.vip4_ic, R.mipmap.vip5_tip_ic, true, getString(R.string.ge_vip_title_4), getString(R.string.ge_vip_4)));
        vipList.add(new TQModel(R.mipmap.vip5_ic, 0, false, getString(R.string.ge_vip_title_5), getString(R.string.ge_vip_5)));

        svipList.add(new TQModel(R.mipmap.vip1_icc, R.mipmap.vip1_tip_ic, true, getString(R.string.qe_vip_title_1), getString(R.string.qe_vip_1)));
        svipList.add(new TQModel(R.mipmap.vip2_ic, R.mipmap.vip2_tip_ic, true, getString(R.string.qe_vip_title_2), getString(R.string.qe_vip_2)));
        svipList.add(new TQModel(R.mipmap.vip3_ic, R.mipmap.vip3_tip_ic, true, getString(R.string.qe_vip_title_3), getString(R.string.qe_vip_3)));
        svipList.add(new TQModel(R.mipmap.vip4_ic, R.mipmap.vip4_tip_ic, true, getString(R.string.qe_vip_title_4), getString(R.string.qe_vip_4)));
        svipList.add(new TQModel(R.mipmap.vip5_ic, 0, false, getString(R.string.qe_vip_title_5), getString(R.string.qe_vip_5)));
        svipList.add(new TQModel(R.mipmap.vip6_ic, R.mipmap.vip5_tip_ic, true, getString(R.string.qe_vip_title_6), getString(R.string.qe_vip_6)));
        svipList.add(new TQModel(R.mipmap.vip7_ic, 0, false, getString(R.string.qe_vip_title_7), getString(R.string.qe_vip_7)));
        // Only the list matching nowType is handed to the adapter; the other is built but not
        // shown.
        if (nowType == 1) {
            tqAdapter.setNewInstance(vipList);
        } else {
            tqAdapter.setNewInstance(svipList);
        }
    }

    @Override
    public void initView() {
        appInfoViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
        // The observer follows this activity's lifecycle and refreshes the header each time the
        // shared user data changes; a failed avatar load shows icon_avatar.
        appInfoViewModel.getDatas().observe(this, new Observer<UserModel>() {
            @Override
            public void onChanged(UserModel userModel) {
                tvName.setText(userModel.getRealName());
                // The VIP end time is passed through TimeUtils.formatDatetime before display.
                tvTime.setText(TimeUtils.formatDatetime(userModel.getVipEndTime()));
                GlideApp.with(getActivity())
                        .load(userModel.getLogo())
                        .error(R.mipmap.icon_avatar)
                        .into(ivAvatar);
            }
        });
        // Order matters: initRec creates tqAdapter, which initTQList then fills.
        initRec();
        initTQList();
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_vip_type, R.id.tv_zx})
    public void onViewClicked(View view) {
        // The tier label opens VipDiffActivity with nowType as the type extra, so the comparison
        // shown matches the list on this screen. The consult text delegates to goToKf from the
        // base activity.
        switch (view.getId()) {
            case R.id.tv_vip_type: {
                Intent intent = new Intent(VipInfoActivity.this, VipDiffActivity.class);
                intent.putExtra("type", nowType);
                startActivity(intent);
            }
            break;
            case R.id.tv_zx:
                goToKf();
                break;

        }
    }
}
