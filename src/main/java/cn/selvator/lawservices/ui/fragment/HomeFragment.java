/*
 * Runs the home screen: it loads and shows a service grid, a lawyer list, an image banner, a
 * scrolling notice and a bar for ongoing consultations, and it sends taps on these to other
 * screens. A pull-to-refresh, also started by initData, calls getData, which fires five network
 * requests at once; each success callback fills one view. The fragment also observes an
 * application-scoped view model for user and location changes, asks for location consent until the
 * user confirms once (the answer is stored in MMKV), and listens on EventBus for order changes.
 * The shared data field is written by getAdviseList and read by checkList when the consultation
 * bar is tapped.
 */
package cn.selvator.lawservices.ui.fragment;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.aop.Permissions;
import cn.selvator.lawservices.common.MyFragment;
import cn.selvator.lawservices.event.OrderChangeEvent;
import cn.selvator.lawservices.helper.EventBusManager;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.AdviseListApi;
import cn.selvator.lawservices.http.request.AskingLawyerModule;
import cn.selvator.lawservices.http.request.DynaicApi;
import cn.selvator.lawservices.http.request.HomeBannerApi;
import cn.selvator.lawservices.http.request.LawyerServiceTypeApi;
import cn.selvator.lawservices.http.request.LawyersApi;
import cn.selvator.lawservices.http.request.RequsetTypeApi1;
import cn.selvator.lawservices.http.response.BannerInfo;
import cn.selvator.lawservices.http.response.BannerModel;
import cn.selvator.lawservices.http.response.DynaicModel;
import cn.selvator.lawservices.http.response.LawyerInfo;
import cn.selvator.lawservices.http.response.LawyerServiceType;
import cn.selvator.lawservices.http.response.LocationModel;
import cn.selvator.lawservices.http.response.TypeModel;
import cn.selvator.lawservices.http.response.UserModel;
import cn.selvator.lawservices.ui.activity.AddMyInfoActivity;
import cn.selvator.lawservices.ui.activity.BeforAdvisoryActivity;
import cn.selvator.lawservices.ui.activity.BrowserActivity;
import cn.selvator.lawservices.ui.activity.ChooseTypeActivity;
import cn.selvator.lawservices.ui.activity.CloudLawFirmActivity;
import cn.selvator.lawservices.ui.activity.CommunityActivity;
import cn.selvator.lawservices.ui.activity.CreateCaseActivity;
import cn.selvator.lawservices.ui.activity.FastAdvisoryActivity1;
import cn.selvator.lawservices.ui.activity.FindLawyerActivity;
import cn.selvator.lawservices.ui.activity.HomeActivity;
import cn.selvator.lawservices.ui.activity.ImagePreviewActivity;
import cn.selvator.lawservices.ui.activity.IncrementServiceActivity;
import cn.selvator.lawservices.ui.activity.LawDocActivity;
import cn.selvator.lawservices.ui.activity.LawDocActivity1;
import cn.selvator.lawservices.ui.activity.LawyerDetailActivity;
import cn.selvator.lawservices.ui.activity.LawyerToolsActivity;
import cn.selvator.lawservices.ui.activity.LegalAdviserActivity;
import cn.selvator.lawservices.ui.activity.MFDActivity;
import cn.selvator.lawservices.ui.activity.OpenMicroEnterpriseActivity;
import cn.selvator.lawservices.ui.activity.OpenPrivateLegalAdviserActivity;
import cn.selvator.lawservices.ui.activity.PuFaActivity;
import cn.selvator.lawservices.ui.activity.SearchTypeActivity;
import cn.selvator.lawservices.ui.activity.VipTypeActivity;
import cn.selvator.lawservices.ui.adapter.BannerAdapter;
import cn.selvator.lawservices.ui.adapter.LawyerAdapter;
import cn.selvator.lawservices.ui.adapter.TypeAdapter;
import cn.selvator.lawservices.ui.dialog.AdvsoryDialog;
import cn.selvator.lawservices.ui.dialog.AskingLawyerDialog;
import cn.selvator.lawservices.ui.dialog.KFDialog;
import cn.selvator.lawservices.ui.dialog.MessageDialog;
import cn.selvator.lawservices.ui.widget.banner.TextBannerView;
import cn.selvator.lawservices.utils.LocationUtil;
import cn.selvator.lawservices.utils.MMKVHelper;
import cn.selvator.lawservices.utils.RxDeviceTool;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.textview.MaterialTextView;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.XXPermissions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>文件描述：首页页面<p>
 */
public final class HomeFragment extends MyFragment<HomeActivity>  implements OnRefreshListener {
    @BindView(R.id.tv_locss)
    public MaterialTextView tvLoc;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.sortRecyclerView)
    public RecyclerView sortRecyclerView;
    @BindView(R.id.lawyerRecyclerView)
    public RecyclerView lawyerRecyclerView;
    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.tv_lawyer_more)
    public AppCompatTextView tvLawyerMore;
    /**
     * Bar for ongoing consultations; getAdviseList shows it only when the fetched list has at
     * least one entry and hides it otherwise.
     */
    @BindView(R.id.sb_asking)
    public LinearLayout settingBar;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    /**
     * Scrolling notice text, filled by getDT only when the server returns a non-empty list.
     */
    @BindView(R.id.tv_notice)
    public TextBannerView tvNotice;
    /**
     * Legal-adviser entry that the user-data observer hides for VIP users and shows for everyone
     * else.
     */
    @BindView(R.id.ll_flgw)
    public LinearLayout llFLGW;
    @BindView(R.id.iv_msg)
    public ImageView ivMsg;
    @BindView(R.id.tv_search)
    public AppCompatTextView tvSearch;
    @BindView(R.id.tv_ask_an)
    public AppCompatTextView tvAskAn;
    @BindView(R.id.tv_lawyer)
    public AppCompatTextView tvLawyer;
    /**
     * Created in initRec and refilled by getNews on each refresh; its items drive the name-based
     * switch in the grid click handler.
     */
    public TypeAdapter typeAdapter;
    /**
     * Created in initRec and refilled by getLawyers; its rows respond to taps on the avatar and on
     * the whole item.
     */
    public LawyerAdapter lawyerAdapter;
    /**
     * Application-scoped, so other screens read the same VIP, verification and location state;
     * assigned in initView before any observer or click handler reads it.
     */
    public AppInfoViewModel appInfoViewModel;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    public void initView() {
        // Registration here is paired with the unregister call in onDestroy, so OrderChangeEvent
        // reaches this fragment for its whole view lifetime.
        EventBusManager.register(this);
        smart.setOnRefreshListener(this);
        // Must be assigned before the observers below and before any click handler or banner
        // listener calls isVip or isRealVerAuth on it.
        appInfoViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
        EasyLog.print(appInfoViewModel.toString());
        // Creates both adapters, so it has to run before any refresh callback calls setList on
        // them.
        initRec();
        requestLocation();
        // Bound to this fragment's lifecycle, and runs again each time the user data changes, so
        // the adviser entry follows the current VIP status: VIP hides it, non-VIP shows it.
        appInfoViewModel.getDatas().observe(this, new Observer<UserModel>() {
            @Override
            public void onChanged(UserModel userModel) {
                llFLGW.setVisibility(appInfoViewModel.isVip() ? View.GONE : View.VISIBLE);
            }
        });
        appInfoViewModel.getLv().observe(this, new Observer<LocationModel>() {
            @Override
            public void onChanged(LocationModel locationModel) {
                // Null values are ignored; the first non-null location shows its city and stops
                // locating, so each startLocation call produces one displayed update.
                if (locationModel != null) {
                    Log.e("定位", locationModel.toString());
                    tvLoc.setText(locationModel.getCity());
                    LocationUtil.getInstance().stopLocation();
                }
            }
        });
        // When the check does not report the permission as granted, the prompt appears each time
        // initView runs; confirming dismisses it and calls requestNotifacation, and cancelling
        // only dismisses it.
        if (!XXPermissions.isGrantedPermission(getContext(), "android.permission.NOTIFICATION_SERVICE")) {
            new MessageDialog.Builder(getContext())
                    .setTitle("打开通知")
                    .setMessage("为了您能接受到用户信息,请打开手机通知")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            dialog.dismiss();
                            requestNotifacation();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .show();

        }
    }

    @Permissions("android.permission.NOTIFICATION_SERVICE")
    private void requestNotifacation() {
        toast("开通成功");
    }

    /**
     * 请求定位权限
     */
    private void requestLocation() {
        // Only after the user has confirmed the dialog once is this stored flag true; from then on
        // location starts directly, across launches, with no dialog.
        if (MMKVHelper.INSTANCE.decodeBoolean("has_requested_location")) {
            LocationUtil.getInstance().startLocation();
        } else {
            new MessageDialog.Builder(getContext())
                    .setTitle("定位申请")
                    .setMessage("为了给您提供最近的律师服务,请打开手机定位")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // The flag is written before location starts, so later calls,
                            // including taps on the city label, skip the dialog; cancelling leaves
                            // it unset, so the dialog comes back on the next call.
                            MMKVHelper.INSTANCE.encode("has_requested_location", true);
                            dialog.dismiss();
                            LocationUtil.getInstance().startLocation();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, matching the register call in initView.
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    private void initRec() {
        // The grid is set to a fixed size, is not focusable in touch mode and has nested scrolling
        // on; the lawyer list below uses the same three settings.
        sortRecyclerView.setHasFixedSize(true);
        sortRecyclerView.setFocusableInTouchMode(false);
        sortRecyclerView.setNestedScrollingEnabled(true);
        // Four columns per row, so, for example, ten service types lay out as rows of 4, 4 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        typeAdapter = new TypeAdapter();
        sortRecyclerView.setLayoutManager(layoutManager);
        sortRecyclerView.setAdapter(typeAdapter);
        // Only the ll_item view is registered, so the listener below fires only for taps on that
        // view inside each cell.
        typeAdapter.addChildClickViewIds(R.id.ll_item);
        typeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                TypeModel typeModel = (TypeModel) adapter.getData().get(position);
                Intent intent = new Intent();
                String name = typeModel.getName();
                // Dispatches on the display name that the server sent; two names share the
                // external-app check, and a name that matches no case does nothing.
                switch (name) {
                    case "智慧生活":
                    case "无人律所":
                        checkApp();
                        break;
                    case "找律师":
                        startActivity(FindLawyerActivity.class);
                        break;
                    case "法律顾问":
                        // VIP users go to VipTypeActivity; other users go to LegalAdviserActivity
                        // through an explicit intent.
                        if (appInfoViewModel.isVip()) {
                            startActivity(VipTypeActivity.class);
                        } else {
                            intent = new Intent(getContext(), LegalAdviserActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case "普法专区":
                        startActivity(PuFaActivity.class);
                        break;
                    case "专区":
                        toast("暂未开放");
                        break;
                    case "增值服务":
                        startActivity(IncrementServiceActivity.class);
                        break;
                    case "法律文库":
                        startActivity(LawDocActivity.class);
                        break;
                    case "打官司":
                        // The real-name flag picks the screen: true opens AddMyInfoActivity, false
                        // opens CreateCaseActivity.
                        if (appInfoViewModel.isRealVerAuth()) {
                            startActivity(AddMyInfoActivity.class);
                        } else {
                            startActivity(CreateCaseActivity.class);
                        }
                        break;
                    case "社区代理":
                        startActivity(CommunityActivity.class);
                        break;
                    case "极速咨询":
                        startActivity(FastAdvisoryActivity1.class);
                }

            }
        });

        lawyerRecyclerView.setHasFixedSize(true);
        lawyerRecyclerView.setFocusableInTouchMode(false);
        lawyerRecyclerView.setNestedScrollingEnabled(true);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        lawyerAdapter = new LawyerAdapter();
        lawyerRecyclerView.setLayoutManager(layoutManager1);
        lawyerRecyclerView.setAdapter(lawyerAdapter);
        // Both the avatar and the whole row are registered; the switch below tells them apart by
        // view id.
        lawyerAdapter.addChildClickViewIds(R.id.iv_avatar, R.id.ll_item);
        lawyerAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                LawyerInfo lawyerInfo = (LawyerInfo) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.ll_item:
                        Intent intent = new Intent(getContext(), LawyerDetailActivity.class);
                        intent.putExtra("id", lawyerInfo.getId());
                        startActivity(intent);
                        break;
                    case R.id.iv_avatar:
                        ArrayList<String> images = new ArrayList<>();
                        String url = lawyerInfo.getLogo();
                        images.add(url);
                        // With a one-element list the start index is 1 - 1 = 0, so the preview
                        // opens on the lawyer's logo.
                        ImagePreviewActivity.start(getAttachActivity(), images, images.size() - 1);
                        break;
                }
            }
        });

    }

    @Override
    public void initData() {
        // autoRefresh shows the refresh header and calls onRefresh, so the first load takes the
        // same getData path as a manual pull-down.
        smart.autoRefresh();
    }

    /**
     * Null until getAdviseList first succeeds, then replaced in full on each success (it may
     * become null or empty again); checkList reads it to decide between direct navigation and a
     * picker.
     */
    public List<AskingLawyerModule> data;

    private void getAdviseList() {
        EasyHttp.post(this)
                .api(new AdviseListApi())
                .request(new HttpCallback<HttpData<List<AskingLawyerModule>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<AskingLawyerModule>> data) {
                        // The list is stored even when it is null or empty; the bar's visibility
                        // then follows it: two entries show the bar, zero entries or null hide it.
                        HomeFragment.this.data = data.getData();
                        if (HomeFragment.this.data != null && HomeFragment.this.data.size() > 0) {
                            settingBar.setVisibility(View.VISIBLE);
                        } else {
                            settingBar.setVisibility(View.GONE);
                        }

                    }
                });

    }

    /**
     * Builds a new BannerAdapter from the model's records on each call, so each refresh replaces
     * all banner pages and resets the click listener.
     */
    private void setBanner(BannerModel bannerModel) {
        banner.setAdapter(new BannerAdapter(bannerModel.getRecords()));
        banner.setIndicator(new CircleIndicator(getAttachActivity()));
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        // The four margin values are 0, 0, 12dp and 12dp, each converted to pixels; at a display
        // density of 3.0, 12dp becomes 36px.
        banner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, (int) BannerUtils.dp2px(12), (int) BannerUtils.dp2px(12)));
        banner.setIndicatorSpace((int) BannerUtils.dp2px(12));
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                BannerInfo bannerInfo = (BannerInfo) data;
                String type = bannerInfo.getNote();
                // The banner's note field chooses the action. With note "1" or "2", VIP users go
                // to VipTypeActivity and others to one of two sign-up screens ("2" adds the fixed
                // id 17). Note "3" opens CloudLawFirmActivity, and any other note does nothing.
                switch (type) {
                    case "1":
                        if (appInfoViewModel.isVip()) {
                            startActivity(VipTypeActivity.class);
                        } else {
                            startActivity(OpenPrivateLegalAdviserActivity.class);
                        }
                        break;
                    case "2":
                        if (appInfoViewModel.isVip()) {
                            startActivity(VipTypeActivity.class);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), OpenMicroEnterpriseActivity.class);
                            intent.putExtra("id", 17);
                            startActivity(intent);
                        }
                        break;
                    case "3":
                        startActivity(CloudLawFirmActivity.class);
                        break;
                }

            }
        });
        // Autoplay starts only after the adapter, indicator and listener are set; onStart and
        // onStop then resume and pause it with the page's visibility.
        banner.start();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Runs for a manual pull-down and for the autoRefresh in initData; closing the header is
        // left to the banner callback or onFail.
        getData();

    }

    /**
     * 获取动态公告
     */
    private void getDT() {
        // Fetches the notices for the scrolling text; an empty or null list leaves the notices
        // already shown in place.
        EasyHttp.post(this)
                .api(new DynaicApi())
                .request(new HttpCallback<HttpData<List<DynaicModel>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<DynaicModel>> data) {
                        if (data.getData() != null && data.getData().size() > 0) {
                            tvNotice.setDatas(data.getData());
                        }
                    }
                });
    }


    private void getNews() {
        EasyHttp.post(this)
                .api(new RequsetTypeApi1())
                .request(new HttpCallback<HttpData<List<TypeModel>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<TypeModel>> listHttpData) {
                        // setList replaces the whole grid with the server's list, so types that
                        // the server removed disappear on the next refresh.
                        typeAdapter.setList(listHttpData.getData());
                    }
                });
    }

    private void getLawyers() {
        EasyHttp.post(this)
                .api(new LawyersApi())
                .request(new HttpCallback<HttpData<List<LawyerInfo>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LawyerInfo>> listHttpData) {
                        // Replaces the whole lawyer list with the latest response.
                        lawyerAdapter.setList(listHttpData.getData());
                    }
                });
    }

    private void getBanner() {
        EasyHttp.post(this)
                .api(new HomeBannerApi())
                .request(new HttpCallback<HttpData<BannerModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<BannerModel> listHttpData) {
                        // This is the only success callback that closes the refresh header; the
                        // other four requests never touch it, and failures close it through
                        // onFail.
                        setBanner(listHttpData.getData());
                        smart.finishRefresh();
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check covers calls made before the views are bound; once bound, autoplay
        // resumes each time the fragment becomes visible.
        if (banner != null) {
            banner.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            // Pauses autoplay while the fragment is not visible; onStart restarts it.
            banner.stop();
        }

    }

    /**
     * One handler serves nineteen view ids. The shared intent at the top gets a target and extras
     * only in the cases that pass extras; the other cases start activities by class.
     */
    @OnClick({R.id.ll_search, R.id.sb_asking, R.id.tv_lawyer_more, R.id.tv_more_tools,
            R.id.tv_tool_1, R.id.tv_tool_2, R.id.tv_tool_3, R.id.tv_tool_4, R.id.iv_pf, R.id.iv_grgw,
            R.id.iv_yls, R.id.iv_qygw, R.id.iv_zx, R.id.tv_fw_1, R.id.tv_fw_2, R.id.tv_fw_3, R.id.tv_fw_4,
            R.id.iv_kf, R.id.tv_locss})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_search:
                intent.setClass(getAttachActivity(), SearchTypeActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.iv_pf:
                startActivity(PuFaActivity.class);
                break;
            case R.id.iv_grgw:
                startActivity(OpenPrivateLegalAdviserActivity.class);
                break;
            case R.id.iv_qygw:
                intent.setClass(getActivity(), OpenMicroEnterpriseActivity.class);
                intent.putExtra("id", 17);
                startActivity(intent);
                break;
            case R.id.iv_yls:
                startActivity(CloudLawFirmActivity.class);
                break;
            // This icon goes straight to the support chat, while iv_kf first shows a dialog that
            // offers a phone call or that same chat.
            case R.id.iv_zx:
                goToKf();
                break;
            case R.id.iv_kf:
                showKF();
                break;
            // Both the "more tools" link and the fourth service tile open the same tools screen.
            case R.id.tv_more_tools:
            case R.id.tv_fw_4:
                startActivity(LawyerToolsActivity.class);
                break;
            case R.id.tv_fw_3:
                intent.setClass(getContext(), LawDocActivity1.class);
                // Passes the fixed id 76 as an int extra to the document screen.
                intent.putExtra("id", 76);
                startActivity(intent);
                break;
            case R.id.tv_fw_2:
                startActivity(MFDActivity.class);
                break;
            case R.id.tv_fw_1:
                startActivity(ChooseTypeActivity.class);
                break;
            case R.id.tv_tool_2:
                // The four tool entries open fixed public web pages inside BrowserActivity.
                BrowserActivity.start(getActivity(), "https://rmfygg.court.gov.cn/web/rmfyportal/noticeinfo");
                break;
            case R.id.tv_tool_1:
                BrowserActivity.start(getActivity(), "http://zxgk.court.gov.cn/zhzxgk/");
                break;
            case R.id.tv_tool_3:
                BrowserActivity.start(getActivity(), "http://www.12348.gov.cn/sfbMobile/app/page/wap/wap_people_institution/wap_people_institution_list.html?p_type&i_type=3&timestamp-1582254753698=1582254753698");
                break;
            case R.id.tv_tool_4:
                BrowserActivity.start(getActivity(), "https://flk.npc.gov.cn/index.html");
                break;
            case R.id.tv_lawyer_more:
                startActivity(FindLawyerActivity.class);
                break;
            case R.id.sb_asking:
                checkList();
                break;
            case R.id.tv_locss:
                EasyLog.print("dddddddd");
                // Tapping the city label runs the consent check again; once consent is stored,
                // this restarts location, and the location observer stops it after the next
                // update.
                requestLocation();
                break;
        }

    }

    /**
     * Reads the list stored by getAdviseList. When it is null, a toast explains that nothing is in
     * progress; a single entry opens that lawyer directly; any other size opens a picker. For
     * example, three consultations show a dialog with three rows, and picking one opens that
     * lawyer's detail screen.
     */
    private void checkList() {
        if (data == null) {
            toast("暂时没有咨询中的列表");
            return;
        }
        if (data.size() == 1) {
            goLawyerDetail(data.get(0).getLawyer().getId());
        } else {
            new AskingLawyerDialog.Builder(getAttachActivity())
                    .setDate(data)
                    .setListener(new AskingLawyerDialog.OnListener() {
                        @Override
                        public void onSelected(BaseDialog dialog, AskingLawyerModule askingLawyerModule) {
                            // Navigation starts before the dialog is dismissed; the selected
                            // module's lawyer id is the only value passed on.
                            goLawyerDetail(askingLawyerModule.getLawyer().getId());
                            dialog.dismiss();

                        }
                    }).show();

        }

    }

    /**
     * 智慧客服
     */
    private void showKF() {
        // Each of the dialog's two callbacks dismisses the dialog first, then either dials the
        // support number or opens the support chat.
        new KFDialog.Builder(getActivity())
                .setListener(new KFDialog.OnListener() {
                    @Override
                    public void onDHClick(BaseDialog dialog) {
                        dialog.dismiss();
                        goTelephone("4000000000");
                    }

                    @Override
                    public void onKFClick(BaseDialog dialog) {
                        dialog.dismiss();
                        goToKf();
                    }
                })
                .show();
    }

    /**
     * 前往律师详情
     *
     * @param id 律师 id
     */
    private void goLawyerDetail(int id) {
        // Builds the same intent as a tap on a lawyer row: LawyerDetailActivity with the int extra
        // "id".
        Intent intent = new Intent(getContext(), LawyerDetailActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }


    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the base class's value for this screen.
        return !super.isStatusBarEnabled();
    }

    /**
     * Delivered on the main thread. Only the consultation list is reloaded, not the whole page,
     * and the refresh header is not involved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(OrderChangeEvent event) {
        getAdviseList();
    }


    /**
     * The five requests start together and finish independently, in no fixed order. Each success
     * callback fills only its own view, so a failure in one leaves the others showing their last
     * data.
     */
    public void getData() {
        getDT();
        getBanner();
        getNews();
        getLawyers();
        getAdviseList();
    }

    @Override
    public void onFail(Exception e) {
        // Closes any open refresh before the base handling runs, so a failure in any one of the
        // five requests stops the spinner, even while the others are still loading.
        finshResfesh();
        super.onFail(e);
    }

    /**
     * 结束刷新
     */
    private void finshResfesh() {
        RefreshState refreshState = smart.getState();
        // An open header is closed with finishRefresh and an open footer with finishLoadMore; in
        // any other state nothing is changed.
        if (refreshState.isOpening && refreshState.isHeader) {
            smart.finishRefresh();
        } else if (refreshState.isOpening && refreshState.isFooter) {
            smart.finishLoadMore();//结束上拉刷新
        }
    }

    private void checkApp() {
        // Whether the companion app is installed decides between the launch dialog and the
        // download dialog.
        if (RxDeviceTool.isAPPExist(getContext())) {
            showOtherApp();
        } else {
            goToDownLoad();
        }
    }

    private void showOtherApp() {
        new MessageDialog.Builder(getContext())
                .setMessage("确认前往智慧生活APP...")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // The device's Android ID and its brand and model are read here and handed
                        // to the other app as string extras.
                        String deviceId = RxDeviceTool.getAndroidId(getContext());
                        String brandModel = RxDeviceTool.getBuildBrandModel();
                        // Targets the other app's welcome activity by explicit package and class
                        // name, so no intent resolution happens.
                        ComponentName cn = new ComponentName("com.dapp.chainlife", "com.dapp.chainlife.activity.WelcomeActivity");
                        Intent mIntent = new Intent();
                        mIntent.setComponent(cn);
                        // FLAG_ACTIVITY_NEW_TASK starts the other app's activity in its own task.
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mIntent.putExtra("androidId", deviceId);
                        mIntent.putExtra("brandModel", brandModel);
                        startActivity(mIntent);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void goToDownLoad() {
        new MessageDialog.Builder(getContext())
                .setMessage("您还没有安装智慧生活APP\n点击前往下载!!!")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // This is a plain VIEW intent on an https URL, so the system hands the
                        // download link to whatever app handles web links.
                        @SuppressLint("WrongConstant") Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse("https://download.example/prod/prodApk/app.apk"));
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Shows a picker of a lawyer's services and acts on the one chosen. The isOrder flag splits
     * the handling in two, and within each branch the service type (1 to 4) picks the action. The
     * lawyer object is captured for the phone number, the chat id and the intent extras.
     */
    private void showTypeDialog(List<LawyerServiceType> date, LawyerInfo lawyerInfo) {
        new AdvsoryDialog.Builder(getContext())
                .setListener(new AdvsoryDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, LawyerServiceType lawyerServiceType) {
                        Intent intent = new Intent();
                        // In this branch, type 1 dials the lawyer's mobile, type 3 opens a chat
                        // when an IM id exists, and type 4 opens case creation.
                        if (lawyerServiceType.getIsOrder() == 1) {
                            int serviceType = lawyerServiceType.getServiceType();
                            switch (serviceType) {
                                case 1:
                                    goTelephone(lawyerInfo.getMobile());
                                    break;
                                case 2:
                                    intent.putExtra("name", "视频咨询");
                                    break;
                                case 3:
                                    // TextUtils.isEmpty treats both null and "" as empty, so
                                    // either one shows the busy toast instead of opening a chat.
                                    if (TextUtils.isEmpty(lawyerInfo.getImId())) {
                                        toast("律师忙");
                                    } else {
                                        goToZx(lawyerInfo.getImId(), lawyerInfo.getName());
                                    }
                                    break;
                                case 4:
                                    intent.setClass(getActivity(), CreateCaseActivity.class);
                                    startActivity(intent);
                                    break;
                            }
                        } else {
                            // In this branch, types 1 and 3 open BeforAdvisoryActivity with price,
                            // name, id, the lawyer object, type 3 and a description; type 2 only
                            // shows a toast; type 4 opens case creation.
                            int serviceType = lawyerServiceType.getServiceType();
                            switch (serviceType) {
                                case 1:
                                    intent.setClass(getActivity(), BeforAdvisoryActivity.class);
                                    // Money and id are concatenated with an empty string, so these
                                    // extras are passed as strings, not numbers.
                                    intent.putExtra("price", lawyerServiceType.getMoney() + "");
                                    intent.putExtra("name", "电话咨询");
                                    intent.putExtra("id", lawyerServiceType.getId() + "");
                                    intent.putExtra("lawyer", lawyerInfo);
                                    intent.putExtra("type", 3);//第三个
                                    // A times value of 0 gives "不限次数"; otherwise unit and times
                                    // are joined, so unit 30 and times 2 give "30天2次". The ",不限时长"
                                    // suffix is added only when getServiceType() returns 0.
                                    String desc = lawyerServiceType.getTimes() == 0 ? "不限次数" : lawyerServiceType.getUnit() + "天" + lawyerServiceType.getTimes() + "次";
                                    intent.putExtra("desc", desc + (lawyerServiceType.getServiceType() == 0 ? ",不限时长" : ""));
                                    startActivity(intent);
                                    break;
                                case 2:
                                    toast("暂未开通服务");
                                    break;
                                case 3:
                                    intent.setClass(getActivity(), BeforAdvisoryActivity.class);
                                    intent.putExtra("price", lawyerServiceType.getMoney() + "");
                                    intent.putExtra("name", "图文咨询");
                                    intent.putExtra("id", lawyerServiceType.getId() + "");
                                    intent.putExtra("lawyer", lawyerInfo);
                                    intent.putExtra("type", 3);//第三个
                                    // Builds the same description as the phone branch, inline: the
                                    // count text, plus the suffix when the service type is 0.
                                    intent.putExtra("desc", (lawyerServiceType.getTimes() == 0 ? "不限次数" : lawyerServiceType.getUnit() + "天" + lawyerServiceType.getTimes() + "次") + (lawyerServiceType.getServiceType() == 0 ? ",不限时长" : ""));
                                    startActivity(intent);
                                    break;
                                case 4:
                                    intent.setClass(getActivity(), CreateCaseActivity.class);
                                    startActivity(intent);
                                    break;
                            }

                        }
                        // The dialog is dismissed after every selection, including types that
                        // match no case.
                        dialog.dismiss();
                    }
                })
                .setDate(date).show();
    }

    /**
     * Fetches the service types for the given lawyer id. An empty list shows a toast and stops,
     * and a non-empty list opens the service picker with the same lawyer object.
     */
    private void getLayServiceType(int id, LawyerInfo lawyerInfo) {
        EasyHttp.post(this)
                .api(new LawyerServiceTypeApi(id))
                .request(new HttpCallback<HttpData<List<LawyerServiceType>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LawyerServiceType>> listHttpData) {
                        // The empty check returns before the dialog is built, so the picker is
                        // never shown with zero rows.
                        if (listHttpData.getData().size() == 0) {
                            toast("暂不支持服务");
                            return;
                        }
                        showTypeDialog(listHttpData.getData(), lawyerInfo);

                    }
                });
    }
}
