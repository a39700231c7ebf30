/*
 * Builds the lawyer home screen: a header with the signed-in lawyer's name and avatar, a scrolling
 * notice line, an image banner and a Q&A list. initView subscribes to getLawyerDatas on
 * AppInfoViewModel, registers this fragment as the pull-to-refresh listener and sets up the list.
 * initData then calls autoRefresh, which runs onRefresh and so performs the first load. Each
 * refresh fires three independent POST requests, whose callbacks fill the notice view, the banner
 * and the Q&A adapter. Tapping a Q&A row opens its detail screen with the question id.
 */
package cn.selvator.lawservices.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyFragment;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.DynaicApi;
import cn.selvator.lawservices.http.request.HomeBannerApi;
import cn.selvator.lawservices.http.request.LawQaApi;
import cn.selvator.lawservices.http.response.BannerModel;
import cn.selvator.lawservices.http.response.DynaicModel;
import cn.selvator.lawservices.http.response.Lawyer;
import cn.selvator.lawservices.http.response.QAModel;
import cn.selvator.lawservices.http.response.QAModelOut;
import cn.selvator.lawservices.ui.activity.HomeActivity;
import cn.selvator.lawservices.ui.activity.LawQADetailActivity;
import cn.selvator.lawservices.ui.adapter.BannerAdapter;
import cn.selvator.lawservices.ui.adapter.QAAdapter1;
import cn.selvator.lawservices.ui.widget.banner.TextBannerView;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.textview.MaterialTextView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public final class LaywerHomeFragment extends MyFragment<HomeActivity> implements OnRefreshListener {

    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    @BindView(R.id.iv_user)
    public CircleImageView ivUser;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_refresh)
    public MaterialTextView tvRefresh;
    @BindView(R.id.tv_notice)
    public TextBannerView tvNotice;
    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.ll_doc)
    public LinearLayout llDoc;
    @BindView(R.id.ll_course)
    public LinearLayout llCourse;
    @BindView(R.id.ll_zb)
    public LinearLayout llZb;
    @BindView(R.id.fl_qa)
    public FrameLayout flQa;
    @BindView(R.id.rec)
    public RecyclerView rec;
    /**
     * Created in initRec and refilled by getData on each refresh.
     */
    public QAAdapter1 qaAdapter1;

    /**
     * Assigned in initView. LawyerMeFragment observes getLawyerDatas in the same way.
     */
    public AppInfoViewModel userViewModel;

    public static LaywerHomeFragment newInstance() {
        return new LaywerHomeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.lawyer_home_fragment;
    }

    @Override
    public void initView() {
        userViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
        // Only the name and avatar come from this stream, and the emitted Lawyer must be non-null.
        // No crop or rounding transform is used because CircleImageView clips the image to a
        // circle itself.
        userViewModel.getLawyerDatas().observe(this, new Observer<Lawyer>() {
            @Override
            public void onChanged(Lawyer user) {
                tvName.setText(user.getName());
                GlideApp.with(getActivity())
                        .load(user.getLogo())
                        .error(R.mipmap.icon_avatar)
                        .into(ivUser);
            }
        });

        // Must be registered before initData calls autoRefresh, otherwise the first refresh would
        // have no listener to start the requests.
        smart.setOnRefreshListener(this);

        // Builds the list and its adapter before any request can deliver data into it.
        initRec();
    }

    @Override
    public void initData() {
       // Shows the refresh header and triggers onRefresh, so the first load takes the same path as
       // a manual pull.
       smart.autoRefresh();
    }

    private void initRec() {
        // Declares that content changes never alter the RecyclerView's own size, which lets it
        // skip requesting a new layout from its parent.
        rec.setHasFixedSize(true);
        rec.setFocusableInTouchMode(false);
        rec.setNestedScrollingEnabled(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        qaAdapter1 = new QAAdapter1();
        rec.setLayoutManager(manager);
        rec.setAdapter(qaAdapter1);

        // Only taps on each row's ll_item view are delivered to the listener.
        qaAdapter1.addChildClickViewIds(R.id.ll_item);
        qaAdapter1.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The cast assumes the adapter holds QAModel items. The quiz id is passed on as
                // the "id" extra.
                QAModel model = (QAModel) adapter.getData().get(position);
                Intent intent = new Intent(getContext(), LawQADetailActivity.class);
                intent.putExtra("id", model.getQuizId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The three requests run independently. The refresh indicator is stopped only by a
        // banner or Q&A response, never by the notice request.
        getDT();

        getBanner();
        getData();
    }

    private void getDT() {
        EasyHttp.post(this)
                .api(new DynaicApi())
                .request(new HttpCallback<HttpData<List<DynaicModel>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<DynaicModel>> result) {
                        // A null or empty result leaves the notices already shown in place.
                        if (result.getData() != null && result.getData().size() > 0) {
                           tvNotice.setDatas(result.getData());
                        }
                    }
                });
    }

    private void getBanner(){
        EasyHttp.post(this)
                .api(new HomeBannerApi())
                .request(new HttpCallback<HttpData<BannerModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<BannerModel> result) {
                        setBanner(result.getData());
                        // Ends the refresh animation after the banner is rebuilt. onFail does the
                        // same, so a failed request does not leave the header spinning.
                        smart.finishRefresh();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        smart.finishRefresh();
                    }
                });
    }

    private void setBanner(BannerModel banners) {
        // Each refresh installs a new adapter and indicator in place of the previous ones, then
        // starts auto-play. banners must be non-null.
        banner.setAdapter(new BannerAdapter(banners.getRecords()));
        banner.setIndicator(new CircleIndicator(getAttachActivity()));
        banner.setIndicatorGravity(1);
        // Arguments are left, top, right and bottom, converted from dp. On a screen with density
        // 3.0, dp2px(12) gives 36 pixels of right and bottom margin.
        banner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, (int) BannerUtils.dp2px(12),
                (int) BannerUtils.dp2px(12)));
        banner.setIndicatorSpace((int) BannerUtils.dp2px(12));
        // Rounds the banner corners by 6dp.
        banner.setBannerRound(BannerUtils.dp2px(6));
        banner.start();
    }

    private void getData(){
        EasyHttp.post(this)
                .api(new LawQaApi())
                .request(new HttpCallback<HttpData<QAModelOut>>(this) {

                    @Override
                    public void onSucceed(HttpData<QAModelOut> result) {
                       // Replaces the whole Q&A list with the returned records. The response data
                       // must be non-null.
                       qaAdapter1.setList(result.getData().getRecords());
                        smart.finishRefresh();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        smart.finishRefresh();
                    }
                });
    }

    /**
     * Asks the base class to apply its status-bar handling on this screen.
     */
    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @OnClick({R.id.fl_qa, R.id.ll_doc, R.id.ll_course, R.id.ll_zb, R.id.tv_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_doc:
                break;
            case R.id.ll_course:
                break;
            case R.id.ll_zb:
                break;
            case R.id.fl_qa:
                break;
            case R.id.tv_name:
                break;
        }
    }
}
