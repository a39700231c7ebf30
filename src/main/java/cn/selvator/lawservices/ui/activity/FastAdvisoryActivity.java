/*
 * Lists lawyers for quick consultation, fetched ten per page through FastLawyersApi into a
 * RecyclerView inside a SmartRefreshLayout, optionally filtered by category. Refresh resets page
 * to 1 and replaces the list, while load-more increments page and appends. setResult and
 * finshResfesh decide what to finish from the layout's current header or footer state. The
 * category list is built on the first tap of the type row by two chained TypeApi requests, 43 then
 * 44. After that a single popup is created and reused, and picking an entry sets categoryId and
 * triggers a refresh. getLayServiceType and showTypeDialog fetch a lawyer's service types and
 * route the chosen one to a call, IM chat, paid-advisory page or case creation.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.FastLawyersApi;
import cn.selvator.lawservices.http.request.LawyerServiceTypeApi;
import cn.selvator.lawservices.http.request.TypeApi;
import cn.selvator.lawservices.http.response.LawyerInfo;
import cn.selvator.lawservices.http.response.LawyerServiceType;
import cn.selvator.lawservices.http.response.TypeSortModel;
import cn.selvator.lawservices.ui.adapter.LawyerAdapter;
import cn.selvator.lawservices.ui.dialog.AdvsoryDialog;
import cn.selvator.lawservices.ui.popup.SortTypePop1;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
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
import java.util.List;

public final class FastAdvisoryActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.tv_advsory)
    public AppCompatTextView tvAdvsory;
    @BindView(R.id.tv_type)
    public AppCompatTextView tvType;
    @BindView(R.id.iv_type)
    public ImageView ivType;
    @BindView(R.id.ll_type)
    public LinearLayout llType;
    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    /**
     * Flat list shown in the popup. Each group holds a header entry, a 全部 entry with id -1 and
     * then the server categories. It is empty when not yet loaded or after a failed load.
     */
    public List<TypeSortModel> sortTypeList = new ArrayList<>();
    /**
     * Created on the first successful show and reused for later opens.
     */
    public SortTypePop1 popupView;
    /**
     * Arrow direction for makeRotate, flipped on every rotation, both when the popup opens and
     * when it is dismissed.
     */
    public boolean isOpen = false;
    public LawyerAdapter adapter;
    /**
     * 1-based page number sent to FastLawyersApi.
     */
    public int page = 1;
    /**
     * Expected page size; any page shorter than this is treated as the last one.
     */
    public int size = 10;
    public View mNotDataView;
    /**
     * Empty string means no category filter.
     */
    public String categoryId = "";

    @Override
    public int getLayoutId() {
        return R.layout.fast_advsory_activity;
    }

    @Override
    public void initData() {
        smart.autoRefresh();
    }

    @Override
    public void initView() {
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        initRec();
    }

    @OnClick({R.id.ll_type, R.id.tv_advsory})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_type:

                // The first tap only starts loading, and the popup opens after both requests
                // succeed. While a load is running the list is already non-empty but popupView is
                // still null, so further taps do nothing.
                if (sortTypeList.isEmpty()) {
                    get43Type();
                } else if (popupView != null) {
                    showPartShadow(view);
                }

                break;
            case R.id.tv_advsory:

                startActivity(CreateCaseActivity.class);
                break;
        }
    }

    private void get43Type() {
        // The header is added before the request, which makes the list non-empty during loading.
        // On failure the whole list is cleared, so the next tap retries from the start.
        sortTypeList.add(new TypeSortModel("非诉讼类业务", 1, 3));
        EasyHttp.post(this).api(new TypeApi(43)).request(new HttpCallback<HttpData<List<TypeSortModel>>>(this) {

            private TypeSortModel typeSortModel;

            @Override
            public void onSucceed(HttpData<List<TypeSortModel>> data) {
                typeSortModel = new TypeSortModel("全部", -1, 1);
                sortTypeList.add(typeSortModel);
                sortTypeList.addAll(data.getData());
                // Category 44 is requested only after 43 succeeds, which keeps the 43 group ahead
                // of the 44 group in the list.
                get44Type();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                sortTypeList.clear();
            }

        });

    }

    private void get44Type() {
        sortTypeList.add(new TypeSortModel("诉讼类业务", 1, 3));
        EasyHttp.post(this).api(new TypeApi(44)).request(new HttpCallback<HttpData<List<TypeSortModel>>>(this) {

            @Override
            public void onSucceed(HttpData<List<TypeSortModel>> data) {
                TypeSortModel typeSortModel = new TypeSortModel("全部", -1, 1);
                sortTypeList.add(typeSortModel);
                sortTypeList.addAll(data.getData());
                // Both groups are now in place, so the popup opens anchored to the type row.
                showPartShadow(llType);
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                sortTypeList.clear();
            }

        });

    }

    private void initRec() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        adapter = new LawyerAdapter();
        rec.setLayoutManager(manager);
        rec.setAdapter(adapter);
        // Inflated with rec as parent only for layout params and not attached; setResult installs
        // it as the adapter's empty view.
        mNotDataView = getLayoutInflater().inflate(R.layout.empty_view, rec, false);
        adapter.addChildClickViewIds(R.id.iv_avatar, R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // position indexes the adapter's current data, which holds the LawyerInfo items
                // set by setResult.
                LawyerInfo lawyer = ((LawyerInfo) adapter.getData().get(position));
                switch (view.getId()) {
                    case R.id.iv_avatar:
                        ArrayList<String> list = new ArrayList<>();
                        list.add(lawyer.getLogo());
                        // One-image preview, so the start index list.size() - 1 is 0.
                        ImagePreviewActivity.start(getContext(), list, list.size() - 1);
                        break;
                    case R.id.ll_item:
                        Intent t = new Intent(getContext(), LawyerDetailActivity.class);
                        t.putExtra("id", lawyer.getId());
                        startActivity(t);
                        break;
                }
            }
        });
    }

    private void getData() {
        EasyHttp.post(this).api(new FastLawyersApi(page, categoryId)).request(new HttpCallback<HttpData<List<LawyerInfo>>>(this) {
            @Override
            public void onSucceed(HttpData<List<LawyerInfo>> data) {
                setResult(data.getData());
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                RefreshState state = smart.getState();
                // A failed load-more undoes the page++ from onLoadMore, so the next attempt asks
                // for the same page. After a failed refresh page stays 1.
                if (state.isOpening && state.isFooter) {
                    page--;
                }
                finshResfesh();
            }
        });
    }

    private void setResult(List<LawyerInfo> list) {
        RefreshState state = smart.getState();
        // The branch depends on whether the layout is refreshing (header) or loading more
        // (footer). When neither action is open, the result is not applied.
        if (state.isOpening && state.isHeader) {
            // For an empty first page it toasts, clears the list and shows the empty view. The
            // next check also runs because 0 < size, so the refresh ends with no more data.
            if (list.size() == 0) {
                toast(R.string.no_more_data);
                adapter.setList(null);
                adapter.setEmptyView(mNotDataView);
            }
            // With size 10, seven results mean this was the only page, so load-more is disabled.
            // Ten results end the refresh normally and keep load-more enabled.
            if (list.size() < size) {
                adapter.setList(list);
                smart.finishRefreshWithNoMoreData();
            } else {
                finshResfesh();
                adapter.setList(list);
            }
        } else if (state.isOpening && state.isFooter) {
            // A short page on load-more is appended and marks the end of the data.
            if (list.size() < size) {
                adapter.addData(list);
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finshResfesh();
                adapter.addData(list);
            }
        }
    }

    /**
     * Finishes whichever action is open and does nothing when the layout is idle.
     */
    private void finshResfesh() {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            smart.finishRefresh();
        } else if (state.isOpening && state.isFooter) {
            smart.finishLoadMore();
        }
    }

    private void showPartShadow(View view) {
        // Rotates the arrow on each show, and the dismiss callback rotates it back, keeping isOpen
        // in step with the popup.
        makeRotate();
        if (popupView == null) {
            popupView = (SortTypePop1) new XPopup.Builder(getContext())
                    .atView(view)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            makeRotate();
                        }
                    })
                    .asCustom(new SortTypePop1(getContext(), sortTypeList, new SortTypePop1.OnListener() {
                        @Override
                        public void onItemClick(int position, TypeSortModel typeSortModel) {
                            toast(typeSortModel.getName());
                            // Both 全部 entries clear the filter instead of sending their catId.
                            if (typeSortModel.getName().equals("全部")) {
                                categoryId = "";
                            } else {
                                categoryId = String.valueOf(typeSortModel.getCatId());
                            }
                            tvType.setText(typeSortModel.getName());
                            // autoRefresh leads to onRefresh, which resets page to 1 and reloads
                            // with the new categoryId.
                            smart.autoRefresh();
                            popupView.dismiss();
                        }
                    }));
        }
        popupView.show();

    }

    private void makeRotate() {
        RotateAnimation animation;
        // When closed, the arrow turns 360→180 to face the other way; when open it turns 180→0.
        // Both turns pivot on the view's centre over 200 ms, and fillAfter keeps the final angle.
        if (isOpen) {
            animation = new RotateAnimation(180.0f, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            animation = new RotateAnimation(360.0f, 180.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setDuration(200);
        animation.setFillAfter(true);
        ivType.startAnimation(animation);
        isOpen = !isOpen;
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // The list is cleared before the request, so a failed refresh leaves it empty.
        adapter.setList(null);
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is advanced before the request; getData's failure path steps it back.
        page++;
        getData();
    }

    /**
     * A type with isOrder 1 goes directly to the service: a phone call, IM chat or case creation.
     * Any other value for phone or chat opens BeforAdvisoryActivity with the price, id, lawyer and
     * a usage description. Type 4 always opens CreateCaseActivity.
     */
    private void showTypeDialog(List<LawyerServiceType> typeList, LawyerInfo lawyer) {

        new AdvsoryDialog.Builder(getContext())
                .setListener(new AdvsoryDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog1, LawyerServiceType type) {
                        Intent intent = new Intent();
                        if (type.getIsOrder() == 1) {
                            switch (type.getServiceType()) {
                                case 1://电话专家
                                    goTelephone(lawyer.getMobile());
                                    break;
                                case 2://视频专家
                                    intent.putExtra("name", "视频咨询");
                                    break;
                                case 3://图文专家
                                    // With no IM id the chat is not opened; the user only sees the
                                    // 律师忙 toast.
                                    if (TextUtils.isEmpty(lawyer.getImId())) {
                                        toast("律师忙");
                                        break;
                                    }
                                    goToZx(lawyer.getImId(), lawyer.getName());
                                    break;
                                case 4:
                                    intent.setClass(getActivity(), CreateCaseActivity.class);
                                    startActivity(intent);
                                    break;
                            }
                        } else {
                            switch (type.getServiceType()) {
                                case 1://电话专家
                                    intent.setClass(getActivity(), BeforAdvisoryActivity.class);
                                    intent.putExtra("price", type.getMoney() + "");
                                    intent.putExtra("name", "电话咨询");
                                    intent.putExtra("id", type.getId() + "");
                                    intent.putExtra("lawyer", lawyer);
                                    intent.putExtra("type", 3);
                                    // Example: times 0 gives 不限次数, and unit 30 with times 5 gives
                                    // 30天5次.
                                    intent.putExtra("desc", (type.getTimes() == 0 ? "不限次数" : type.getUnit() + "天" + type.getTimes() + "次") + (type.getServiceType() == 0 ? ",不限时长" : ""));
                                    startActivity(intent);
                                    break;
                                case 2://视频专家
                                    toast("暂未开通服务");
                                    break;
                                case 3://图文专家
                                    intent.setClass(getActivity(), BeforAdvisoryActivity.class);
                                    intent.putExtra("price", type.getMoney() + "");
                                    intent.putExtra("name", "图文咨询");
                                    intent.putExtra("id", type.getId() + "");
                                    intent.putExtra("lawyer", lawyer);
                                    intent.putExtra("type", 3);
                                    intent.putExtra("desc", (type.getTimes() == 0 ? "不限次数" : type.getUnit() + "天" + type.getTimes() + "次") + (type.getServiceType() == 0 ? ",不限时长" : ""));
                                    startActivity(intent);
                                    break;
                                case 4:
                                    intent.setClass(getActivity(), CreateCaseActivity.class);
                                    startActivity(intent);
                                    break;
                            }
                        }
                        // The dialog closes after every choice, including those that only show a
                        // toast.
                        dialog1.dismiss();
                    }


                }).setDate(typeList)
                .show();
    }

    private void getLayServiceType(int id, LawyerInfo lawyer) {
        EasyHttp.post(this).api(new LawyerServiceTypeApi(id)).request(new HttpCallback<HttpData<List<LawyerServiceType>>>(this) {
            @Override
            public void onSucceed(HttpData<List<LawyerServiceType>> data) {
                // An empty service-type list shows a toast instead of opening a dialog with no
                // entries.
                if (data.getData().size() == 0) {
                    toast("暂不支持服务");
                } else {
                    showTypeDialog(data.getData(), lawyer);
                }
            }
        });
    }
}
