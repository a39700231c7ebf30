/*
 * Shows the user's promotion earnings and links to the income detail, team and invitation screens.
 * initData posts MyPromoteApi, and on success refreshView fills four amount labels and keeps the
 * PromoteCenter in data. Separately, initView observes AppInfoViewModel so the name and avatar
 * follow the user model held there. The income row opens only after data has been stored, while
 * the team button reads the view model's current user value at click time.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.MyPromoteApi;
import cn.selvator.lawservices.http.response.PromoteCenter;
import cn.selvator.lawservices.http.response.UserModel;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.google.android.material.textview.MaterialTextView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * @packageName: cn.selvator.lawservices.ui.activity
 * @className: MyPromoteActivity
 * @describe:我的推广页面
 */
public final class MyPromoteActivity extends MyActivity {

    @BindView(R.id.tv_totle)
    public TextView tvTotle;
    @BindView(R.id.tv_today)
    public TextView tvToday;
    @BindView(R.id.tv_lj)
    public TextView tvLj;
    @BindView(R.id.tv_vip_income)
    public TextView tvVipIncome;
    @BindView(R.id.tv_course_income)
    public TextView tvCourseIncome;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.iv_user)
    public CircleImageView ivUser;
    @BindView(R.id.tv_team)
    public MaterialTextView tvTeam;
    @BindView(R.id.tv_inv_fri)
    public MaterialTextView tvInvFri;
    @BindView(R.id.ll_sy)
    public LinearLayout llSy;
    /**
     * Last PromoteCenter from the server. It stays null until the first successful request, and
     * that null check gates the income-detail click.
     */
    public PromoteCenter data;
    public AppInfoViewModel appInfoViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.my_promote_activity;
    }

    @Override
    public void initData() {
        EasyHttp.post(this)
                .api(new MyPromoteApi())
                .request(new HttpCallback<HttpData<PromoteCenter>>(this) {
                    @Override
                    public void onSucceed(HttpData<PromoteCenter> data) {
                        refreshView(data.getData());
                    }
                });
    }

    private void refreshView(PromoteCenter data) {
        this.data = data;
        // Appending "" turns each amount into text, so setText always gets a CharSequence; for an
        // int value this keeps it from being treated as a resource id.
        tvTotle.setText(data.getAvailableAmount() + "");
        tvToday.setText(data.getTodayAmount() + "");
        tvLj.setText(data.getAllAmount() + "");
        tvVipIncome.setText(data.getPromotionAmount() + "");
    }

    @Override
    public void initView() {
        // The observer below is bound to this activity's lifecycle, so name and avatar updates
        // stop once the activity is destroyed.
        appInfoViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
        appInfoViewModel.getDatas().observe(this, new Observer<UserModel>() {
            @Override
            public void onChanged(UserModel data) {
                tvName.setText(data.getMemberName());
                // Glide loads the logo asynchronously, and the default avatar icon is shown if the
                // load fails.
                GlideApp.with(getActivity()).load(data.getLogo())
                        .error(R.mipmap.icon_avatar).into(ivUser);
            }
        });
    }

    @OnClick({R.id.tv_inv_fri, R.id.ll_sy, R.id.tv_team})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_sy:
                // Ignores taps that arrive before the promote request has returned. The
                // PromoteCenter is passed as the "bean" extra, so it has to be Serializable or
                // Parcelable for putExtra to accept it.
                if (data != null) {
                    Intent intent = new Intent(MyPromoteActivity.this, MyIncomeActivity.class);
                    intent.putExtra("bean", data);
                    startActivity(intent);
                }
                break;
            case R.id.tv_team:
                // This local shadows the data field: it is the shared UserModel, not the
                // PromoteCenter.
                UserModel data = appInfoViewModel.getDatas().getValue();
                String agentType = data.getAgentType();
                // An agent type containing "2" anywhere, such as "2" or "1,2", opens the team info
                // screen; every other value opens the team list.
                if (agentType.contains("2")) {
                    startActivity(TeamInfoActivity.class);
                } else {
                    startActivity(MyTeamActivity.class);
                }
                break;
            case R.id.tv_inv_fri:
                startActivity(InvActivity.class);
                break;
        }
    }
}
