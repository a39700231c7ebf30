/*
 * Builds an alternative "me" screen from a list of setting bars, filled from the user data in the
 * application-scoped AppInfoViewModel. Each user update reloads the avatar, shows the VIP expiry
 * badge if it is still valid, picks a display name, and parses the agent-type string to decide
 * which proxy entries are visible. That parsing also stores discountRate, which the outer-proxy
 * click later either passes straight to CodeFactoryActivity or, when it is "0", replaces with a
 * digit taken from a six-character password dialog.
 */
package cn.selvator.lawservices.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyFragment;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.response.UserModel;
import cn.selvator.lawservices.ui.activity.AboutUsActivity;
import cn.selvator.lawservices.ui.activity.CodeFactoryActivity;
import cn.selvator.lawservices.ui.activity.CollectActivity;
import cn.selvator.lawservices.ui.activity.ExperienceCodeFactoryActivity;
import cn.selvator.lawservices.ui.activity.HomeActivity;
import cn.selvator.lawservices.ui.activity.LawyerToolsActivity;
import cn.selvator.lawservices.ui.activity.MyAdvisoryActivity;
import cn.selvator.lawservices.ui.activity.MyCaseActivity;
import cn.selvator.lawservices.ui.activity.MyPromoteActivity;
import cn.selvator.lawservices.ui.activity.OrderActivity;
import cn.selvator.lawservices.ui.activity.SettingActivity;
import cn.selvator.lawservices.ui.dialog.PayPasswordDialog;
import cn.selvator.lawservices.utils.TimeUtils;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.google.android.material.textview.MaterialTextView;
import com.hjq.base.BaseDialog;
import com.hjq.widget.layout.SettingBar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * desc:我的
 */
public final class MeFragment1 extends MyFragment<HomeActivity> {

    @BindView(R.id.iv_avatar)
    public CircleImageView ivAvatar;
    @BindView(R.id.iv_dl)
    public AppCompatImageView ivDl;
    @BindView(R.id.tv_user_name)
    public MaterialTextView tvUserName;
    @BindView(R.id.tv_vip_end_time)
    public MaterialTextView tvVipEndTime;
    @BindView(R.id.sb_order)
    public SettingBar sbOrder;
    @BindView(R.id.sb_myzx)
    public SettingBar sbMyzx;
    @BindView(R.id.sb_ajwt)
    public SettingBar sbAjwt;
    @BindView(R.id.sb_jf)
    public SettingBar sbJf;
    @BindView(R.id.sb_sc)
    public SettingBar sbSc;
    @BindView(R.id.sb_tgzx)
    public SettingBar sbTgzx;
    @BindView(R.id.ll_proxy)
    public LinearLayout llProxy;
    @BindView(R.id.sb_inner_proxy)
    public SettingBar sbInnerProxy;
    @BindView(R.id.sb_outer_proxy)
    public SettingBar sbOuterProxy;
    @BindView(R.id.sb_tools)
    public SettingBar sbTools;
    @BindView(R.id.sb_experience)
    public SettingBar sbExperience;

    public AppInfoViewModel appInfoViewModel;
    /**
     * Set only while parsing an agent-type entry of the form "2-x"; it keeps the x part, which
     * onClick passes as the "proxy_discount" extra.
     */
    public String discountRate;

    /**
     * Reads agentType as either one code or a comma-separated list of codes. "1" shows the inner
     * proxy bar, "3" shows the experience bar, and "2-x" shows the outer proxy bar and stores x as
     * discountRate. Bars are only made visible here; the inner and experience bars are never
     * hidden again.
     */
    private void hindShowProxySpace(String agentType) {
        // Null, empty or "0" hides the whole proxy section and skips all other parsing.
        if (TextUtils.isEmpty(agentType) || agentType.equals("0")) {
            llProxy.setVisibility(View.GONE);
            return;
        }
        llProxy.setVisibility(View.VISIBLE);
        // For example, "1,2-8" shows the inner bar, then splits "2-8" into "2" and "8", shows the
        // outer bar and sets discountRate to "8".
        if (agentType.contains(",")) {
            String[] agentTypes = agentType.split(",");
            for (int i = 0; i < agentTypes.length; i++) {
                if (agentTypes[i].equals("1")) {
                    sbInnerProxy.setVisibility(View.VISIBLE);
                } else if (agentTypes[i].equals("3")) {
                    sbExperience.setVisibility(View.VISIBLE);

                } else if (agentTypes[i].contains("2")) {
                    // An entry "2" with no dash splits into one element, so split[1] throws
                    // ArrayIndexOutOfBoundsException; the catch then hides the outer bar and shows
                    // the supplier-contact toast.
                    try {
                        String[] split = agentTypes[i].split("-");
                        if (split[0].equals("2")) {
                            sbOuterProxy.setVisibility(View.VISIBLE);
                            this.discountRate = split[1];
                        }
                    } catch (Exception e) {
                        sbOuterProxy.setVisibility(View.GONE);
                        toast("代理有问题,请联系供应商!!");

                    }

                }
            }
        } else {
            // In the single-value path, anything other than "1" or "3" goes to the dash parse. For
            // example, "2-0" shows the outer bar with discountRate "0", and a prefix such as "4-1"
            // shows nothing while llProxy stays visible.
            if (agentType.equals("1")) {
                sbInnerProxy.setVisibility(View.VISIBLE);
            } else if (agentType.equals("3")) {
                sbExperience.setVisibility(View.VISIBLE);

            } else {
                try {
                    String[] split = agentType.split("-");
                    if (split[0].equals("2")) {
                        sbOuterProxy.setVisibility(View.VISIBLE);
                        this.discountRate = split[1];
                    }

                } catch (Exception e) {
                    sbOuterProxy.setVisibility(View.GONE);
                    toast("代理有问题,请联系供应商!!");

                }

            }
        }
    }

    public static MeFragment1 newInstance() {
        return new MeFragment1();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_fragment1;
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Status bar handling is on here, with light (non-dark) icons as set by statusBarDarkFont.
        return true;
    }


    @Override
    public boolean statusBarDarkFont() {
        return false;
    }

    @Override
    public void initData() {
        appInfoViewModel.getDatas().observe(this, new Observer<UserModel>() {
            @Override
            public void onChanged(UserModel userModel) {
                GlideApp.with(getActivity())
                        .load(userModel.getLogo())
                        .error(R.mipmap.icon_avatar)
                        .into(ivAvatar);
                // Agent type is parsed again on every update, so the proxy bars follow the latest
                // user data.
                String agentType = userModel.getAgentType();

                hindShowProxySpace(agentType);
                Long vipEndTime = userModel.getVipEndTime();
                setVipTips(vipEndTime);
                // For member types whose name contains "企业", the name shown is epName, else
                // realName, else memberName, using the first one that is not empty. Other member
                // types always show memberName.
                if (userModel.getMemberTypeName().contains("企业")) {
                    tvUserName.setText(TextUtils.isEmpty(userModel.getEpName()) ?
                            TextUtils.isEmpty(userModel.getRealName()) ? userModel.getMemberName() : userModel.getRealName() :
                            userModel.getEpName());
                } else {
                    tvUserName.setText(userModel.getMemberName());
                }
            }
        });
    }

    /**
     * Does nothing when there is no end time or it is not in the future, so an expired VIP leaves
     * the label and icon as they were. Otherwise it shows the formatted date followed by " 到期" and
     * puts the VIP icon to the right of the name.
     */
    private void setVipTips(Long vipEndTime) {
        long now = System.currentTimeMillis();
        if (vipEndTime == null || vipEndTime - now <= 0) {
            return;
        }
        tvVipEndTime.setText(TimeUtils.formatDate(vipEndTime) + " 到期");
        Drawable drawable = getResources().getDrawable(R.mipmap.vip1_ic);
        // setCompoundDrawables draws using the drawable's own bounds, so they must be set first or
        // the icon will not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvUserName.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void initView() {
        // Only fetches the shared view model; the screen is filled by the observer registered in
        // initData.
        appInfoViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
    }

    @Override
    @OnClick({R.id.sb_myzx, R.id.sb_tgzx, R.id.sb_order, R.id.sb_ajwt, R.id.sb_tools, R.id.sb_sc, R.id.sb_jf, R.id.iv_dl,
            R.id.sb_inner_proxy, R.id.sb_outer_proxy, R.id.sb_experience, R.id.sb_about_us, R.id.sb_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sb_setting:
                startActivity(SettingActivity.class);
                break;
            case R.id.sb_order:
                startActivity(OrderActivity.class);
                break;
            case R.id.sb_myzx:
                startActivity(MyAdvisoryActivity.class);
                break;
            case R.id.sb_ajwt:
                startActivity(MyCaseActivity.class);
                break;
            case R.id.sb_about_us:
                startActivity(AboutUsActivity.class);
                break;
            case R.id.sb_sc:
                startActivity(CollectActivity.class);
                break;
            case R.id.sb_tgzx:
                startActivity(MyPromoteActivity.class);
                break;
            case R.id.sb_tools:
                startActivity(LawyerToolsActivity.class);
                break;
            case R.id.sb_inner_proxy:
                showInpouDialog(true);
                break;
            case R.id.sb_outer_proxy:
                // A rate of "0" means the rate must come from the password dialog in outer mode;
                // any other stored rate is sent straight to CodeFactoryActivity.
                if (discountRate.equals("0")) {
                    showInpouDialog(false);

                } else {
                    Intent intent = new Intent(getActivity(), CodeFactoryActivity.class);
                    intent.putExtra("proxy_discount", discountRate);
                    startActivity(intent);
                }

                break;
            case R.id.sb_experience:
                startActivity(ExperienceCodeFactoryActivity.class);
                break;
        }
    }

    /**
     * inner picks the extra key: "discount" for the inner proxy and "proxy_discount" for the outer
     * proxy. Both go to CodeFactoryActivity.
     */
    private void showInpouDialog(boolean inner) {
        new PayPasswordDialog.Builder(getActivity())
                .setTitle("输入代理密码")
                .setListener(new PayPasswordDialog.OnListener() {

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        toast("取消了");
                    }

                    @Override
                    public void onCompleted(BaseDialog dialog, String password) {
                        // Accepts exactly six characters. For example, "123458" yields "8".
                        if (!TextUtils.isEmpty(password) && password.length() == 6) {
                            // the last digit of the password is used as the discount
                            String substring = password.substring(password.length() - 1, password.length());
                            if (inner) {
                                Intent intent = new Intent(getActivity(), CodeFactoryActivity.class);
                                intent.putExtra("discount", substring);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), CodeFactoryActivity.class);
                                intent.putExtra("proxy_discount", substring);
                                startActivity(intent);
                            }

                            // The dialog is dismissed only after accepted input; otherwise it
                            // stays open and shows a toast.
                            dialog.dismiss();
                        } else {
                            toast("请输入密码");
                        }
                    }
                })
                .show();
    }

}
