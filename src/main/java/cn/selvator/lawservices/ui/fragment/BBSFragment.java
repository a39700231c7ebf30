/*
 * A forum home screen with a four-column grid of at most eight categories, a popup listing every
 * category, and a list of hot posts. A pull-to-refresh, started automatically in initData, fires
 * two independent requests: one loads the categories into sortModelList and the grid, and one
 * loads the posts. Only the posts success handler and the fragment's onFail end the refresh.
 * Tapping a category in the grid or in the popup opens the sort screen with its id and name.
 * Tapping a post opens its detail screen with the post id.
 */
package cn.selvator.lawservices.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyFragment;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.BBSInfoApi1;
import cn.selvator.lawservices.http.request.TypeApi;
import cn.selvator.lawservices.http.response.BBSInfo;
import cn.selvator.lawservices.http.response.BBSRespons;
import cn.selvator.lawservices.http.response.TypeSortModel;
import cn.selvator.lawservices.ui.activity.BBSLawyerDetailActivity;
import cn.selvator.lawservices.ui.activity.BBSSortActivity;
import cn.selvator.lawservices.ui.activity.HomeActivity;
import cn.selvator.lawservices.ui.adapter.BBSItemAdapter;
import cn.selvator.lawservices.ui.adapter.BBSTypeAdapter;
import cn.selvator.lawservices.ui.popup.SortTypePop;
import cn.selvator.lawservices.ui.view.CurGridLayoutManager;
import cn.selvator.lawservices.ui.view.GridSpaceItemDecoration;
import cn.selvator.lawservices.utils.DensityUtil;
import cn.selvator.lawservices.utils.MMKVHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Receives the pull-to-refresh callback from the SmartRefreshLayout that initView registers.
 */
public final class BBSFragment extends MyFragment<HomeActivity> implements OnRefreshListener {

    @BindView(R.id.tv_all_group)
    public AppCompatTextView tvAllGroup;
    @BindView(R.id.tv_hot_title)
    public AppCompatTextView tvHotTitle;
    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;
    @BindView(R.id.groupRecyclerView)
    public RecyclerView groupRecyclerView;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    @BindView(R.id.hotRecyclerView)
    public RecyclerView hotRecyclerView;
    public SortTypePop popupView;
    /**
     * Filled only by a successful category request. It stays null until then, which is why
     * onViewClicked checks it.
     */
    public List<TypeSortModel> sortModelList;
    /**
     * Bound to the grid and fed at most the first eight categories.
     */
    public BBSTypeAdapter typeAdapter;
    public BBSItemAdapter bbsItemAdapter;

    public static BBSFragment newInstance() {
        return new BBSFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bbs_fragment;
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts the base default for this screen only.
        return !super.isStatusBarEnabled();
    }

    private void initRec() {
        // Four columns with 10 dp gaps. The dip-to-pixel conversion is needed because the
        // decoration takes pixels.
        groupRecyclerView.setLayoutManager(new CurGridLayoutManager(getContext(), 4));
        groupRecyclerView.addItemDecoration(new GridSpaceItemDecoration(DensityUtil.INSTANCE.dip2px(getContext(), 10), 4));
        typeAdapter = new BBSTypeAdapter();
        groupRecyclerView.setAdapter(typeAdapter);
        typeAdapter.addChildClickViewIds(R.id.tv_title);
        // Only taps on the tv_title child of a cell are reported, since that is the one id
        // registered above.
        typeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position indexes into the adapter's own list, which is the sublist of the
                // first eight categories.
                TypeSortModel data = (TypeSortModel) adapter.getData().get(position);
                openSort(data);
            }
        });

        hotRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        bbsItemAdapter = new BBSItemAdapter();
        hotRecyclerView.setAdapter(bbsItemAdapter);
        bbsItemAdapter.addChildClickViewIds(R.id.ll_item);
        // Only taps on ll_item are reported, as registered just above.
        bbsItemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                BBSInfo data = (BBSInfo) adapter.getData().get(position);
                MMKVHelper.INSTANCE.decodeBoolean("is_lawyer");
                Intent intent = new Intent(getContext(), BBSLawyerDetailActivity.class);
                // The detail screen receives only the post id under the key "id".
                intent.putExtra("id", data.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView() {
        // The listener must be set before initData calls autoRefresh, or the refresh would start
        // with nobody loading data.
        smart.setOnRefreshListener(this);
        initRec();
    }


    @Override
    public void initData() {
        // Runs after initView in this flow, so the refresh triggers onRefresh and the two
        // requests.
        smart.autoRefresh();
    }

    private void showPartShadow(View view) {
        // The popup is built on first open and reused until the categories reload. It keeps the list reference it
        // was given when created.
        if (popupView == null) {
            popupView = (SortTypePop) new XPopup.Builder(getContext())
                    .atView(view)  // 依附于哪个View弹出
                    .asCustom(new SortTypePop(getContext(), sortModelList, new SortTypePop.OnListener() {
                        @Override
                        public void onItemClick(int position, TypeSortModel sortModel) {
                            openSort(sortModel);
                        }
                    }));
        }
        popupView.show();

    }

    private void openSort(TypeSortModel model) {
        // BBSSortActivity receives the category id under "id" and its display name under "name".
        Intent intent = new Intent(getContext(), BBSSortActivity.class);
        intent.putExtra("id", model.getCatId());
        intent.putExtra("name", model.getName());
        startActivity(intent);
    }

    @OnClick({R.id.tv_all_group})
    public void onViewClicked() {
        // The popup is shown only when categories have loaded and the list is non-empty. A failed
        // or empty load leaves the button doing nothing.
        if (sortModelList != null && sortModelList.size() > 0) {
            showPartShadow(tvAllGroup);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The two requests run concurrently, and the refresh finishes when the posts request
        // succeeds, whether or not categories have arrived.
        getSort();
        getBBSInfo();
    }


    //获取所有分类
    private void getSort() {
        // The fragment is passed as the callback's owner. Only success is overridden here, so a
        // failure goes to the fragment's onFail.
        EasyHttp.post(this).api(new TypeApi(44))
                .request(new HttpCallback<HttpData<List<TypeSortModel>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<TypeSortModel>> data) {
                        sortModelList = data.getData();
                        // Clearing the cached popup makes the next open rebuild it with this new
                        // list, not the one captured earlier.
                        popupView = null;
                        // Caps the grid at eight cells. With 12 categories it shows the first 8,
                        // two rows of four; with 5 it shows all 5.
                        typeAdapter.setList(sortModelList.subList(0, Math.min(8, sortModelList.size())));
                    }


                });
    }

    //获取热点
    private void getBBSInfo() {
        EasyHttp.post(this).api(new BBSInfoApi1("top", 1, 20))
                .request(new HttpCallback<HttpData<BBSRespons>>(this) {

                    @Override
                    public void onSucceed(HttpData<BBSRespons> data) {
                        // Replaces the whole list, so a refresh never appends to older posts.
                        bbsItemAdapter.setList(data.getData().getRecords());
                        smart.finishRefresh();
                    }
                });
    }

    @Override
    public void onFail(Exception e) {
        super.onFail(e);
        smart.finishRefresh();
    }
}
