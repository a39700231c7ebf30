/*
 * Lists lawyers from FastLawyersApi in a SmartRefreshLayout that has filter bars above it. A
 * pull-down or autoRefresh resets page to 1 and clears the list, and a pull-up raises page; both
 * paths call getData. setResult then uses the layout's header or footer state to replace or extend
 * the rows. The sort, working-years and category popups each set one query field (smarts, times or
 * categoryId) and call autoRefresh, so any filter change reloads from page 1. The nearby option
 * does not reload: it reorders the rows already loaded by distance from a location held in an
 * application-scoped view model. getLayServiceType and showTypeDialog let the user pick a lawyer's
 * service, and stored VIP flags decide whether that leads to purchase, chat, phone or case
 * creation.
 */
package cn.selvator.lawservices.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.FastLawyersApi;
import cn.selvator.lawservices.http.request.LawyerServiceTypeApi;
import cn.selvator.lawservices.http.request.SpeedConsultingApi;
import cn.selvator.lawservices.http.request.TypeApi;
import cn.selvator.lawservices.http.response.LawyerInfo;
import cn.selvator.lawservices.http.response.LawyerServiceType;
import cn.selvator.lawservices.http.response.LocationModel;
import cn.selvator.lawservices.http.response.SearchModel;
import cn.selvator.lawservices.http.response.TypeSortModel;
import cn.selvator.lawservices.ui.adapter.LawyerAdapter;
import cn.selvator.lawservices.ui.dialog.AdvsoryDialog;
import cn.selvator.lawservices.ui.popup.SearchTypePOP;
import cn.selvator.lawservices.ui.popup.SortTypePop;
import cn.selvator.lawservices.utils.LocationUtil;
import cn.selvator.lawservices.utils.MMKVHelper;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.textview.MaterialTextView;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * @desc: 找律师界面
 */

public final class FindLawyerActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    @BindView(R.id.tv_fl)
    public MaterialTextView tvFl;
    @BindView(R.id.iv_fl)
    public ImageView ivFl;
    @BindView(R.id.ll_fl)
    public LinearLayout llFl;
    @BindView(R.id.tv_nx)
    public MaterialTextView tvNx;
    @BindView(R.id.iv_time)
    public ImageView ivTime;
    @BindView(R.id.ll_time)
    public LinearLayout llTime;
    @BindView(R.id.iv_ly)
    public ImageView ivLy;
    @BindView(R.id.ll_fj)
    public LinearLayout llFj;
    @BindView(R.id.ll_ly)
    public LinearLayout llLy;
    @BindView(R.id.tv_search)
    public AppCompatTextView tvSearch;

    public LawyerAdapter adapter;
    public int type = 1;
    /**
     * Options for the sort popup; each entry's choose flag marks the row drawn as selected.
     */
    public ArrayList<SearchModel> tjList = new ArrayList<>();
    public ArrayList<SearchModel> timeList = new ArrayList<>();
    public View mNotDataView;  //空数据视图
    public List<TypeSortModel> sortTypeList = new ArrayList<>();
    /**
     * Built on first use and then reused, so it keeps the anchor view and the sortTypeList
     * reference it was created with.
     */
    public SortTypePop popupView;
    /**
     * Sort popup, created once and refreshed from tjList on later taps.
     */
    public SearchTypePOP popupView1;
    /**
     * Working-years popup, created once and refreshed from timeList on later taps.
     */
    public SearchTypePOP popupView2;
    public boolean defalutSort = true; //默认智能排序
    /**
     * Tracks which way the ivLy arrow points. Every makeRotate call flips it.
     */
    public boolean isOpen = false;
    /**
     * Fetched lazily in checkLocation from the application scope, so a location found earlier can
     * still be held when this screen opens.
     */
    public AppInfoViewModel locationViewModel;
    /**
     * Page sent by getData: set to 1 on refresh, raised on load more, and lowered again when a
     * load-more request fails, so the next pull asks for the same page.
     */
    public int page = 1;
    /**
     * Compared with the row count of each reply; a reply with fewer than 10 rows is treated as the
     * last page.
     */
    public int size = 10;

    public String categoryId = ""; //查询子类id
    public String smarts = ""; // 1 热门排序 2 价格升序 3 价格降序
    /**
     * Holds the chosen label text itself, such as "3-5", not that entry's type number.
     */
    public String times = ""; //介入时间


    @Override
    public int getLayoutId() {
        return R.layout.find_lawyer_activity;
    }

    @Override
    public void initView() {
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        // With auto load more on, scrolling to the end of the list starts onLoadMore without a
        // further pull.
        smart.setEnableAutoLoadMore(true);
        initRec();
        initType();
        initList();
    }

    @Override
    public void initData() {
        // Starts onRefresh, so the first page loads with all three filters empty.
        smart.autoRefresh();
    }

    private void initList() {
        // Each entry holds a label, the type sent as smarts, and the initial selection. Type 0
        // means no sort parameter. The descending entry (3) is listed before the ascending one
        // (2), so list position and type differ.
        tjList.add(new SearchModel("智能分类", 0, true));
        tjList.add(new SearchModel("热门排序", 1, false));
        tjList.add(new SearchModel("价格降序↓", 3, false));
        tjList.add(new SearchModel("价格升序↑", 2, false));

        // Only type 0 ("全部") is checked here; the other entries send their label text as times.
        timeList.add(new SearchModel("全部", 0, true));
        timeList.add(new SearchModel("1-2", 1, false));
        timeList.add(new SearchModel("3-5", 2, false));
        timeList.add(new SearchModel("5-8", 3, false));
        timeList.add(new SearchModel("8-10", 4, false));
        timeList.add(new SearchModel("10-15", 5, false));
        timeList.add(new SearchModel("15-20", 6, false));
    }

    private void initType() {


    }

    private void initRec() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new LawyerAdapter(false);
        rec.setLayoutManager(layoutManager);
        rec.setAdapter(adapter);
        // Inflated without attaching, so the adapter can show it as the empty view when the first
        // page has no rows.
        mNotDataView = getLayoutInflater().inflate(R.layout.empty_view, rec, false);
        adapter.addChildClickViewIds(R.id.iv_avatar, R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                LawyerInfo lawyerInfo = (LawyerInfo) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_avatar:
                        ArrayList<String> strings = new ArrayList<>();
                        strings.add(lawyerInfo.getLogo());
                        // The preview gets a one-image list, so the start index size-1 is 0.
                        ImagePreviewActivity.start(getContext(), strings, strings.size() - 1);
                        break;
                    case R.id.ll_item:
                        Intent intent = new Intent(getContext(), LawyerDetailActivity.class);
                        intent.putExtra("id", lawyerInfo.getId());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    private void getData() {
        EasyHttp.post(this)
                .api(new FastLawyersApi(page, categoryId)
                        .setSmart(smarts).setWork(times)
                )
                .request(new HttpCallback<HttpData<List<LawyerInfo>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<LawyerInfo>> data) {
                        // The data goes straight to setResult, which uses the layout state to
                        // decide whether it replaces or extends the list.
                        setResult(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        RefreshState state = smart.getState();
                        // Only a failed load more rolls the page back: if page 3 fails, page
                        // returns to 2 and the next pull asks for 3 again. A failed refresh leaves
                        // page at 1.
                        if (state.isOpening && state.isFooter) {
                            page--;
                        }
                        finshResfesh();
                    }
                });
    }

    private void getInfo() {
        EasyHttp.post(this)
                .api(new SpeedConsultingApi())
                .request(new HttpCallback<HttpData<List<TypeSortModel>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<TypeSortModel>> data) {
                        if (data.getCode() == 200) {
                            // The server returns the category list, as for the other callers; "全部" comes first.
                            sortTypeList.add(new TypeSortModel("全部", -1, 1));
                            sortTypeList.addAll(data.getData());
                            // The popup opens only after the category list arrives, anchored to
                            // the arrow image.
                            showPartShadow(ivLy);
                        }

                    }
                });
    }

    private void get44Type() {
        EasyHttp.post(this)
                .api(new TypeApi(44))
                .request(new HttpCallback<HttpData<List<TypeSortModel>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<TypeSortModel>> data) {
                        TypeSortModel o = new TypeSortModel("全部", -1, 1);
                        sortTypeList.addAll(data.getData());
                        // The reply rows are added to the same list the category popup reads, and
                        // the popup is then shown anchored to llFl.
                        showPartShadow(llFl);

                    }
                });
    }

    @OnClick({R.id.ll_fl, R.id.ll_time, R.id.ll_ly, R.id.ll_fj})
    public void onViewClicked(View view) {
        // Each filter tap turns off the location display on rows; only the nearby option turns it
        // back on.
        adapter.setShowLoction(false);
        switch (view.getId()) {
            case R.id.ll_fl:
                showMyDialog(view);
                break;
            case R.id.ll_time:
                showTimeDialog(view);
                break;
            case R.id.ll_ly:
                // Categories are fetched only while sortTypeList is empty. A code-200 reply fills
                // it, so later taps reopen the popup directly. After any other reply the list
                // stays empty and the next tap fetches again.
                if (sortTypeList.size() == 0)
                    getInfo();
                else
                    showPartShadow(ivLy);
                break;
            case R.id.ll_fj:
                adapter.setShowLoction(true);
                checkLocation();
                break;
            default:
                break;
        }
    }

    private void checkLocation() {
        if (locationViewModel == null) {
            locationViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
        }
        // Each new shared location stops location updates and re-sorts the loaded rows by
        // distance.
        locationViewModel.getLv().observe(this, new Observer<LocationModel>() {
            @Override
            public void onChanged(LocationModel s) {
                LocationUtil.getInstance().stopLocation();
                goSortList(s.getLongitude(), s.getLatitude());
            }
        });

        // With a cached location the rows are sorted at once; without one, location is started and
        // sorting waits for the observer.
        LocationModel locationModel = locationViewModel.getLv().getValue();
        if(locationModel==null){
            LocationUtil.getInstance().startLocation();
        }else{
            goSortList(locationModel.getLongitude(), locationModel.getLatitude());
        }


    }

    @SuppressLint("NewApi")
    private void goSortList(double lng, double lat) {
        // Works on the adapter's own list in place and covers only rows already loaded; no request
        // is sent.
        List<LawyerInfo> data = adapter.getData();

        for (int i = 0; i < data.size(); i++) {
            LawyerInfo lawyerInfo = data.get(i);
            // A row missing either coordinate gets Integer.MAX_VALUE and sorts after every located
            // row. Non-empty coordinates must parse as doubles, or parseDouble throws
            // NumberFormatException.
            if (TextUtils.isEmpty(lawyerInfo.getLat()) || TextUtils.isEmpty(lawyerInfo.getLgt())) {
                lawyerInfo.setDistance(Integer.MAX_VALUE);
            } else {
                // The device's latitude is passed first, then its longitude, then the lawyer's lat
                // and lgt strings parsed to doubles.
                lawyerInfo.setDistance(LocationUtil.getInstance().distanceBetween(lat, lng,
                        Double.parseDouble(lawyerInfo.getLat()),
                        Double.parseDouble(lawyerInfo.getLgt())));
            }
        }

        Collections.sort(data, new Comparator<LawyerInfo>() {
            @Override
            public int compare(LawyerInfo o1, LawyerInfo o2) {
                // Sorts ascending by distance. Rows with equal distances compare as 0, and
                // Collections.sort is stable, so they keep their loaded order.
                return o1.getDistance() < o2.getDistance() ? -1 : (o1.getDistance() == o2.getDistance() ? 0 : 1);
            }
        });
        EasyLog.print(data.toString());

        // Passing the sorted list back through setList redraws the rows in the new order.
        adapter.setList(data);
    }

    /**
     * 案件
     */
    private List<TypeSortModel> convertData(Map<String, String> data) {
        // Starts with a "全部" row whose catId is -1. Each map entry then adds one row: the key
        // parsed as the catId and the name cut to the value's first four characters. Each value
        // must be at least four characters long or substring throws. Row order follows the map's
        // iteration order.
        List<TypeSortModel> list = new ArrayList<>();
        TypeSortModel o = new TypeSortModel("全部", -1, 1);
        list.add(o);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            TypeSortModel u = new TypeSortModel();
            u.setCatId(Integer.valueOf(entry.getKey()));
            u.setName(entry.getValue().substring(0, 4));
            list.add(u);
        }
        return list;
    }


    private void showMyDialog(View view) {
        if (popupView1 == null) {
            popupView1 = (SearchTypePOP) new XPopup.Builder(getContext())
                    .atView(view)
                    .asCustom(new SearchTypePOP(getContext(), tjList, new SearchTypePOP.OnListener() {
                        @Override
                        public void onItemClick(int height, SearchModel searchModel) {
                            // height is used as the index of the tapped row; every flag is reset
                            // so only that row shows as selected.
                            for (int i = 0; i < tjList.size(); i++) {
                                tjList.get(i).setChoose(i == height);
                            }

                            tvFl.setText(searchModel.getName());
                            // For example, the 价格降序↓ entry (type 3) sets smarts to "3", and 智能分类
                            // (type 0) sets it to "".
                            if (searchModel.getType() == 0) {
                                smarts = "";
                            } else {
                                smarts = searchModel.getType() + "";
                            }
                            // autoRefresh runs onRefresh, which reloads page 1 with the new sort.
                            smart.autoRefresh();
                            popupView1.dismiss();
                        }
                    }));
        } else {
            // Later taps pass the same list back so the popup redraws the current selection flags.
            popupView1.setList(tjList);
        }

        popupView1.show();
    }

    private void showTimeDialog(View view) {
        if (popupView2 == null) {

            popupView2 = (SearchTypePOP) new XPopup.Builder(getContext())
                    .atView(view)
                    .asCustom(new SearchTypePOP(getContext(), timeList, new SearchTypePOP.OnListener() {
                        @Override
                        public void onItemClick(int height, SearchModel searchModel) {
                            for (int i = 0; i < timeList.size(); i++) {
                                timeList.get(i).setChoose(i == height);
                            }

                            tvNx.setText(searchModel.getName());
                            if (searchModel.getType() == 0) {
                                times = "";
                            } else {
                                // A chosen range such as "3-5" is sent as the work parameter
                                // exactly as labelled.
                                times = searchModel.getName() + "";
                            }
                            smart.autoRefresh();
                            popupView2.dismiss();
                        }
                    }));
        } else {
            popupView2.setList(timeList);
        }
        popupView2.show();
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Page is reset before the list is cleared and fetched, so a refresh after several load
        // mores starts again from the first page.
        page = 1;
        adapter.setList(null);
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        getData();
    }

    private void setResult(List<LawyerInfo> datas) {
        // If the layout is neither refreshing nor loading when the reply arrives, neither branch
        // runs and the rows are not shown.
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            // On an empty first page the toast and empty view appear. The size check below also
            // runs with 0 rows, so the refresh ends with no more data.
            if (datas.size() == 0) {
                toast(R.string.no_more_data);
                adapter.setList(null);
                adapter.setEmptyView(mNotDataView);
            }
            // With size 10, a refresh returning 7 rows shows them and blocks further loading; one
            // returning 10 rows finishes normally so pulling up can load page 2.
            if (datas.size() < size) {
                adapter.setList(datas);
                smart.finishRefreshWithNoMoreData();
            } else {
                finshResfesh();
                adapter.setList(datas);
            }
        } else if (state.isOpening && state.isFooter) {
            if (datas.size() < size) {
                adapter.addData(datas);
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finshResfesh();
                adapter.addData(datas);
            }
        }
    }

    private void finshResfesh() {
        // Closes whichever of refresh or load more is in progress; does nothing when neither is.
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            smart.finishRefresh();
        } else if (state.isOpening && state.isFooter) {
            smart.finishLoadMore();
        }
    }


    private void makeRotate() {
        Animation animation;
        // When isOpen is false the arrow turns from 360 to 180 degrees, and when true from 180 to
        // 0. Both turn about the view's centre over 500 ms, and fillAfter keeps the final angle
        // after the animation ends.
        if (isOpen) {
            animation = new RotateAnimation(180f, 0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            animation = new RotateAnimation(360f, 180f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setDuration(500);
        animation.setFillAfter(true);
        ivLy.startAnimation(animation);
        isOpen = !isOpen;
    }


    private void showPartShadow(View v) {
        // The arrow turns once when the popup opens and again when it closes, which returns isOpen
        // to its earlier value.
        makeRotate();
        // Created only on the first call; later calls show the same popup at the anchor passed the
        // first time.
        if (popupView == null) {
            popupView = (SortTypePop) new XPopup.Builder(getContext())
                    .atView(v)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            makeRotate();
                        }
                    })
                    .asCustom(new SortTypePop(getContext(), sortTypeList, new SortTypePop.OnListener() {
                        @Override
                        public void onItemClick(int height, TypeSortModel type) {
                            toast(type.getName());
                            // The "全部" row, added with catId -1, is matched by name and clears the
                            // filter instead of sending -1.
                            if (type.getName().equals("全部")) {
                                categoryId = "";
                            } else {
                                categoryId = String.valueOf(type.getCatId());
                            }

                            // Reloads from page 1 with the new category; closing the popup then
                            // fires onDismiss, which turns the arrow back.
                            smart.autoRefresh();
                            popupView.dismiss();
                        }
                    }));
        }

        popupView.show();
    }

    /**
     * Shows the lawyer's services in an AdvsoryDialog and handles the chosen one. The chosen
     * service goes either to a purchase flow or straight to the service, depending on membership
     * and order state.
     */
    private void showTypeDialog(List<LawyerServiceType> list, LawyerInfo lawyerInfo) {
        new AdvsoryDialog.Builder(getContext())
                .setListener(new AdvsoryDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, LawyerServiceType item) {
                        Intent intent = new Intent();
                        // The flags are read from MMKV storage on each choice, so membership
                        // changes made elsewhere take effect at once.
                        Boolean isvip = MMKVHelper.INSTANCE.decodeBoolean("isVIP");
                        Boolean cvip = MMKVHelper.INSTANCE.decodeBoolean("persin_vip");
                        Boolean pvip = MMKVHelper.INSTANCE.decodeBoolean("company_vip");
                        EasyLog.print("isvip=" + isvip);
                        // Takes the purchase path only when neither the person nor the company VIP
                        // flag is set and the service is not already ordered (isOrder != 1).
                        if (!cvip && !pvip && item.getIsOrder()!=1) { //未购买
                            switch (item.getServiceType()) {
                                case 2:
                                    toast("暂未开通服务");
                                    break;
                                case 3:
                                    intent.setClass(getActivity(), BeforAdvisoryActivity.class);
                                    intent.putExtra("price", item.getMoney() + "");
                                    intent.putExtra("name", "图文咨询");
                                    intent.putExtra("id", item.getId() + "");
                                    intent.putExtra("lawyer", lawyerInfo);
                                    intent.putExtra("type", 3);
                                    // The desc text is "不限次数" when times is 0; with unit 30 and
                                    // times 5 it is "30天5次".
                                    intent.putExtra("desc", (item.getTimes() == 0 ? "不限次数" : (item.getUnit() + "天" + item.getTimes() + "次"))+
                                            (item.getServiceType()==0?",不限时长":""));
                                    startActivity(intent);
                                    break;
                                case 1:
                                    intent.setClass(getActivity(), BeforAdvisoryActivity.class);
                                    intent.putExtra("price", item.getMoney() + "");
                                    intent.putExtra("name", "电话咨询");
                                    intent.putExtra("id", item.getId() + "");
                                    intent.putExtra("lawyer", lawyerInfo);
                                    intent.putExtra("type", 3);
                                    intent.putExtra("desc", (item.getTimes() == 0 ? "不限次数" : (item.getUnit() + "天" + item.getTimes() + "次"))+
                                            (item.getServiceType()==0?",不限时长":""));
                                    startActivity(intent);
                                    break;
                                case 4:
                                    intent.setClass(getActivity(), CreateCaseActivity.class);
                                    startActivity(intent);
                                    break;
                                default: break;
                            }
                        } else {
                            // Members, or users who have already ordered this service, use it
                            // directly.
                            switch (item.getServiceType()) {
                                case 2:
                                    intent.putExtra("name", "视频咨询");
                                    break;
                                case 3:
                                    // Chat needs the lawyer's imId; when it is empty the user only
                                    // sees the 律师忙 toast.
                                    if (TextUtils.isEmpty(lawyerInfo.getImId())) {
                                        toast("律师忙");
                                    } else {
                                        goToZx(lawyerInfo.getImId(), lawyerInfo.getName());
                                    }
                                    break;
                                case 1:
                                    goTelephone(lawyerInfo.getMobile());
                                    break;
                                case 4:
                                    intent.setClass(getActivity(), CreateCaseActivity.class);
                                    startActivity(intent);
                                    break;
                                default: break;
                            }
                            
                        }
                        // The dialog closes after any choice, including those that only show a
                        // toast.
                        dialog.dismiss();

                    }
                })
                .setDate(list).show();

    }

    /**
     * 获取律师开放的服务类型
     */
    private void getLayServiceType(int lawyerid, LawyerInfo lawyerInfo) {
        // Fetches the services this lawyer offers. An empty list shows a toast; otherwise the list
        // and the lawyer are passed to showTypeDialog.
        EasyHttp.post(this)
                .api(new LawyerServiceTypeApi(lawyerid))
                .request(new HttpCallback<HttpData<List<LawyerServiceType>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<LawyerServiceType>> data) {
                        if(data.getData().size()==0){
                            toast("暂不支持服务");
                        }else{
                            showTypeDialog(data.getData(), lawyerInfo);
                        }

                    }
                });
    }
}
