/*
 * Lists courses under one category, with a horizontal filter bar and a popup of sub-categories and
 * a paged two-column grid driven by a SmartRefreshLayout. newInstance stores the category id.
 * initView reads it, registers the refresh and load-more listeners, requests the sub-category list
 * and builds both adapters. A refresh resets page to 1 and calls getData, and a load-more
 * increments page first. getData posts the current page and type filter, and setResult uses the
 * layout's open state to decide between replacing and appending. Picking a filter in the bar or
 * the popup updates the shared type and sortTypeList, then triggers a refresh.
 */
package cn.selvator.lawservices.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyFragment;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.CourseTypeApi;
import cn.selvator.lawservices.http.request.TypeApi;
import cn.selvator.lawservices.http.response.CourseInfo;
import cn.selvator.lawservices.http.response.CourseModel;
import cn.selvator.lawservices.http.response.TypeSortModel;
import cn.selvator.lawservices.ui.activity.CopyActivity;
import cn.selvator.lawservices.ui.activity.CourseDetailActivity;
import cn.selvator.lawservices.ui.adapter.CourseAdapter;
import cn.selvator.lawservices.ui.adapter.TypeSortAdapter1;
import cn.selvator.lawservices.ui.popup.SortTypePop;
import cn.selvator.lawservices.ui.view.GraidSpackItemDecoration1;
import cn.selvator.lawservices.ui.view.SpaceItemDecoration;
import cn.selvator.lawservices.utils.DensityUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * desc：课程类型
 */
public final class CourseTypeFragment extends MyFragment<CopyActivity> implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.tv_show)
    public AppCompatImageView tvShow;
    @BindView(R.id.top_rec)
    public RecyclerView topRec;
    @BindView(R.id.bottom_rec)
    public RecyclerView bottomRec;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    /**
     * Category id from the arguments, -1 if absent; it is sent only to TypeApi.
     */
    public int id;
    /**
     * 1-based; reset in onRefresh, incremented in onLoadMore, and decremented when a load-more
     * fails.
     */
    public int page = 1;
    /**
     * Page-size threshold: a response with fewer records than this ends paging.
     */
    public int size = 8;
    /**
     * null requests every sub-category; otherwise it holds the chosen catId as a string.
     */
    public String type = null;
    /**
     * Filled by initSort with "全部" inserted at index 0. The bar adapter and the popup share this
     * list, so their positions match its indices.
     */
    public List<TypeSortModel> sortTypeList;
    public TypeSortAdapter1 typeSortAdapter;
    public CourseAdapter courseAdapter;
    public SortTypePop popupView;


    /**
     * Closes whichever of header or footer is currently open; does nothing when neither is.
     */
    private void finshResfesh() {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            smart.finishRefresh();
        } else if (state.isOpening && state.isFooter) {
            smart.finishLoadMore();
        }
    }

    private void getData() {
        PostRequest postRequest = EasyHttp.post(this)
                .api(new CourseTypeApi()
                        .setPage(page)
                        .setType(type));
        postRequest.request(new HttpCallback<HttpData<CourseModel>>(this) {
            @Override
            public void onSucceed(HttpData<CourseModel> data) {
                List<CourseInfo> list = data.getData().getRecords();
                setResult(list);
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                RefreshState state = smart.getState();
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again: page 2 becomes 3, the request fails, page returns to 2, and the next
                // load asks for 3. A failed refresh leaves page at 1.
                if (state.isOpening && state.isFooter && page > 1) {
                    page--;
                }
                finshResfesh();
            }
        });
    }

    private void initRec() {

        // 筛选课程分类
        topRec.setHasFixedSize(true);
        topRec.setFocusableInTouchMode(true);

        LinearLayoutManager layout1 = new LinearLayoutManager(getContext());
        layout1.setOrientation(LinearLayoutManager.HORIZONTAL);

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0
                , 15, true);
        topRec.addItemDecoration(spaceItemDecoration);
        typeSortAdapter = new TypeSortAdapter1();
        topRec.setLayoutManager(layout1);
        topRec.setAdapter(typeSortAdapter);
        typeSortAdapter.addChildClickViewIds(R.id.ll_item);
        typeSortAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                TypeSortModel typeSortModel = (TypeSortModel) adapter.getData().get(position);
                // "全部" is detected by its name, not by its catId of -1.
                if(typeSortModel.getName().equals("全部")){
                    type = null;
                }else{
                    type = String.valueOf(typeSortModel.getCatId());
                }
                // Exactly one entry ends up chosen, the one at the tapped position.
                for (int i = 0; i < sortTypeList.size(); i++) {
                    if (i == position) {
                        sortTypeList.get(i).setChoose(true);
                    } else {
                        sortTypeList.get(i).setChoose(false);
                    }
                }
                typeSortAdapter.setList(sortTypeList);
                // autoRefresh opens the header and calls onRefresh, which reloads from page 1 with
                // the new type.
                smart.autoRefresh();
            }
        });

        // 全部分类
        bottomRec.setHasFixedSize(true);
        bottomRec.setNestedScrollingEnabled(false);
        // Same dp-to-pixel spacing as the filter grid elsewhere.
        bottomRec.addItemDecoration(new GraidSpackItemDecoration1(DensityUtil.INSTANCE.dip2px(getContext(), 12f), DensityUtil.INSTANCE.dip2px(getContext(), 24f)));
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        courseAdapter = new CourseAdapter();
        bottomRec.setLayoutManager(layoutManager);
        bottomRec.setAdapter(courseAdapter);

        courseAdapter.addChildClickViewIds(R.id.ll_item);
        courseAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // 课程详情
                CourseInfo info = (CourseInfo) adapter.getData().get(position);
                Intent intent = new Intent(getContext(), CourseDetailActivity.class);
                intent.putExtra("id",info.getVidoId());
                startActivity(intent);
            }
        });


    }

    private void initSort() {
        PostRequest postRequest = EasyHttp.post(this)
                .api(new TypeApi(id));
        postRequest.request(new HttpCallback<HttpData<List<TypeSortModel>>>(this) {
            @Override
            public void onSucceed(HttpData<List<TypeSortModel>> data) {
                // The list from the response is modified in place, so it must accept add.
                sortTypeList = data.getData();
                TypeSortModel typeSortModel = new TypeSortModel();
                // Marked chosen so the bar starts on "全部", matching the initial null type.
                typeSortModel.setCatId(-1);
                typeSortModel.setName("全部");
                typeSortModel.setChoose(true);
                sortTypeList.add(0, typeSortModel);
                typeSortAdapter.setList(sortTypeList);
            }
        });
    }

    /**
     * The id goes into the arguments under "id", the key initView reads.
     */
    public static CourseTypeFragment newInstance(int cid) {
        CourseTypeFragment courseTypeFragment = new CourseTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", cid);
        courseTypeFragment.setArguments(bundle);
        return courseTypeFragment;
    }

    /**
     * If neither header nor footer is open, the result is dropped.
     */
    private void setResult(List<CourseInfo> result) {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            // An empty refresh shows a toast but still clears the grid through the branch below.
            if (result.size() == 0) {
                toast(R.string.no_more_data);
            }
            // With size 8, a refresh returning 5 records replaces the list and ends with no more
            // data, so load-more stops. A refresh returning 8 finishes normally and allows further
            // loads. The footer branch applies the same rule but appends.
            if (result.size() < size) {
                courseAdapter.setList(result);
                smart.finishRefreshWithNoMoreData();
            } else {
                finshResfesh();
                courseAdapter.setList(result);
            }
        } else if (state.isOpening && state.isFooter) {
            if (result.size() < size) {
                courseAdapter.addData(result);
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finshResfesh();
                courseAdapter.addData(result);
            }
        }
    }

    /**
     * 显示局部阴影
     */
    private void showPartShadow(View view) {
        // The popup is built once and anchored to the given view; later calls only hand it the
        // current sortTypeList.
        if (popupView == null) {
            popupView = (SortTypePop) new XPopup.Builder(getContext())
                    .atView(view)
                    .asCustom(new SortTypePop(getContext(), sortTypeList,
                            new SortTypePop.OnListener() {
                                @Override
                                public void onItemClick(int position, TypeSortModel model) {
                                    toast(model.getName());
                                    if(model.getName().equals("全部")){
                                        type = null;
                                    }else{
                                        type = String.valueOf(model.getCatId());
                                    }
                                    // Same single-selection marking as in the bar, so both views
                                    // show the same choice.
                                    for (int i = 0; i < sortTypeList.size(); i++) {
                                        if (i == position) {
                                            sortTypeList.get(i).setChoose(true);
                                        } else {
                                            sortTypeList.get(i).setChoose(false);
                                        }
                                    }
                                    typeSortAdapter.setList(sortTypeList);
                                    smart.autoRefresh();
                                    // Closed only after the refresh has been started.
                                    popupView.dismiss();
                                }
                            }));
        } else {
            popupView.setList(sortTypeList);
        }
        popupView.show();
    }

    @Override
    public void initData() {
        // Starts the first page load through onRefresh.
        smart.autoRefresh();
    }

    @Override
    public void initView() {
        id = getArguments().getInt("id", -1);
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        // Load-more fires on its own when the list scrolls to the bottom.
        smart.setEnableAutoLoadMore(true);
        // The sub-category request is asynchronous and may complete after the first course page.
        initSort();
        initRec();

    }


    @Override
    public int getLayoutId() {
        return R.layout.course_type_fragment;
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request; a failure rolls it back in onFail.
        page++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // The old items are cleared before the request so they are not shown alongside the new
        // filter's results.
        courseAdapter.setList(null);
        getData();
    }


    @OnClick(R.id.tv_show)
    public void onViewClicked() {
        // The popup is anchored to the show button.
        showPartShadow(tvShow);
    }
}
