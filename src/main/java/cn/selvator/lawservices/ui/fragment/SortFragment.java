/*
 * Shows a paged list of Q&A records that can be filtered by category, with pull-to-refresh and
 * load-more driven by the SmartRefreshLayout. A refresh resets page to 1 and a load-more advances
 * it; both end in getData, which posts RecommendApi with the current page and, when a category is
 * chosen, its id. The response goes to setResult, which reads the layout's refresh state to decide
 * whether to replace or append rows, and whether to close the animation with or without a
 * no-more-data mark. Categories come from initSort and feed both the horizontal chip list and the
 * drop-down popup, and choosing from either sets type and triggers a fresh refresh.
 */
package cn.selvator.lawservices.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyFragment;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.RecommendApi;
import cn.selvator.lawservices.http.request.TypeApi;
import cn.selvator.lawservices.http.response.QAModel;
import cn.selvator.lawservices.http.response.QAModelOut;
import cn.selvator.lawservices.http.response.TypeSortModel;
import cn.selvator.lawservices.ui.activity.CopyActivity;
import cn.selvator.lawservices.ui.activity.QADetailActivity;
import cn.selvator.lawservices.ui.adapter.QAAdapter1;
import cn.selvator.lawservices.ui.adapter.TypeSortAdapter1;
import cn.selvator.lawservices.ui.popup.SortTypePop;
import cn.selvator.lawservices.ui.view.SpaceItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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

public final class SortFragment extends MyFragment<CopyActivity> implements OnRefreshListener,
        OnLoadMoreListener {

    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    @BindView(R.id.type_rec)
    public RecyclerView typeRec;
    @BindView(R.id.tv_show)
    public AppCompatImageView tvShow;

    /**
     * Page number sent with the next request; reset to 1 on refresh, incremented before each
     * load-more and decremented again if that load-more fails.
     */
    public int page = 1;
    /**
     * Expected page length: a response with fewer records than this is treated as the last page in
     * setResult.
     */
    public int size = 10;
    /**
     * Category id used as the filter; null means no filter, which matches the prepended 全部 entry
     * whose catId is null.
     */
    public Integer type = null;
    public TypeSortAdapter1 typeSortAdapter;
    public QAAdapter1 qaAdapter1;
    /**
     * Category list from initSort, shared by the chip adapter and the popup; it stays null until
     * that request succeeds, and while null the popup is not shown.
     */
    public List<TypeSortModel> sortTypeList;
    public SortTypePop popupView;


    public static SortFragment newInstance() {
        return new SortFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.sort_fragment;
    }

    @Override
    public void initData() {
        // Starts the first load through onRefresh, which calls setList on qaAdapter1, so initRec
        // must already have run.
        smart.autoRefresh();
    }

    @Override
    public void initView() {
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        initSort();
        initRec();
    }


    private void getData() {
        final PostRequest postRequest;
        // Without a category the catelogId is left out of the request entirely rather than sent as
        // null.
        if (type == null) {
            postRequest = EasyHttp.post(this).api(new RecommendApi().setType("sort").setPage(page));
        } else {
            postRequest = EasyHttp.post(this).api(new RecommendApi().setType("sort").setCatelogId(type).setPage(page));
        }
        postRequest.request(new HttpCallback<HttpData<QAModelOut>>(this) {
            @Override
            public void onSucceed(HttpData<QAModelOut> data) {
                // Records go to setResult, which needs the refresh state still open to know
                // whether they replace or extend the list.
                setResult(data.getData().getRecords());
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                RefreshState state = smart.getState();
                // Only a failed load-more rolls the page back, so the next pull asks for the same
                // page again; a failed refresh keeps page at 1.
                if (state.isOpening && state.isFooter) {
                    page--;
                }
                finshResfesh();
            }
        });

    }


    private void initRec() {
        //类别
        typeRec.setHasFixedSize(true);
        typeRec.setFocusableInTouchMode(false);
        typeRec.setNestedScrollingEnabled(true);
        LinearLayoutManager typeLayoutManager = new LinearLayoutManager(getContext());
        typeLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        typeRec.addItemDecoration(new SpaceItemDecoration(0, 20, true));
        typeSortAdapter = new TypeSortAdapter1();
        typeRec.setLayoutManager(typeLayoutManager);
        typeRec.setAdapter(typeSortAdapter);
        typeSortAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int i) {
                // Marks only the tapped chip as chosen, redraws the whole row, then refreshes with
                // its catId as the filter; for 全部 that id is null, so the request drops the
                // category.
                TypeSortModel item = (TypeSortModel) adapter.getData().get(i);
                for (Object o : adapter.getData()) {
                    ((TypeSortModel) o).setChoose(false);
                }
                item.setChoose(true);
                adapter.notifyDataSetChanged();
                type = item.getCatId();
                smart.autoRefresh();
            }
        });

        //内容
        rec.setHasFixedSize(true);
        rec.setFocusableInTouchMode(false);
        rec.setNestedScrollingEnabled(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        qaAdapter1 = new QAAdapter1();
        rec.setLayoutManager(linearLayoutManager);
        rec.setAdapter(qaAdapter1);

        // Taps on the ll_item child open the detail screen, passing the record's quizId under the
        // key id.
        qaAdapter1.addChildClickViewIds(R.id.ll_item);
        qaAdapter1.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int i) {
                QAModel item = (QAModel) adapter.getData().get(i);
                Intent intent = new Intent(getContext(), QADetailActivity.class);
                intent.putExtra("id", item.getQuizId());
                startActivity(intent);
            }
        });
    }


    /**
     * Decides by which animation is open: header means refresh, so rows replace the list; footer
     * means load-more, so rows are appended. If neither is open the records are ignored. For
     * example with size 10, a first page of 10 rows ends the refresh normally and leaves load-more
     * enabled; a second page of 4 rows is appended and the footer is closed with no more data.
     */
    private void setResult(List<QAModel> qaModelList) {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            if (qaModelList.size() == 0) {
                // An empty first page shows a toast and still falls through to the short-page
                // branch below.
                toast(R.string.no_more_data);
            }
            if (qaModelList.size() < size) {
                qaAdapter1.setList(qaModelList);
                smart.finishRefreshWithNoMoreData();
            } else {
                finshResfesh();
                qaAdapter1.setList(qaModelList);
            }
        } else if (state.isOpening && state.isFooter) {
            if (qaModelList.size() < size) {
                qaAdapter1.addData(qaModelList);
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finshResfesh();
                qaAdapter1.addData(qaModelList);
            }
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Clears the old rows before the request, so a failed refresh leaves the list empty.
        qaAdapter1.setList(null);
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        getData();
    }

    /**
     * Closes whichever animation is open and does nothing when neither is, so callers need not
     * know which one started the request.
     */
    private void finshResfesh() {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            smart.finishRefresh();
        } else if (state.isOpening && state.isFooter) {
            smart.finishLoadMore();
        }
    }


    private void initSort() {
        EasyHttp.post(this)
                .api(new TypeApi(4))
                .request(new HttpCallback<HttpData<List<TypeSortModel>>>(this) {
                    public TypeSortModel typeSortModel;

                    @Override
                    public void onSucceed(HttpData<List<TypeSortModel>> data) {
                        // Inserts a synthetic all-categories entry at index 0 with a null catId,
                        // already chosen, matching the initial null type; the list is kept in
                        // sortTypeList for the popup.
                        sortTypeList = data.getData();
                        typeSortModel = new TypeSortModel();
                        typeSortModel.setCatId(null);
                        typeSortModel.setName("全部");
                        typeSortModel.setChoose(true);
                        sortTypeList.add(0, typeSortModel);
                        typeSortAdapter.setList(sortTypeList);
                    }
                });
    }

    @OnClick(R.id.tv_show)
    public void onViewClicked() {
        showPartShadow(tvShow);
    }

    private void showPartShadow(final View v) {
        // The popup is built once the categories have loaded and is then reused.
        if (sortTypeList == null) {
            return;
        }
        if (popupView == null) {
            popupView = (SortTypePop) new XPopup.Builder(getContext())
                    .atView(v)  // 依附于所点击的View
                    .asCustom(new SortTypePop(getContext(), sortTypeList, new SortTypePop.OnListener() {
                        @Override
                        public void onItemClick(int position, TypeSortModel typeSortModel1) {
                            toast(typeSortModel1.getName());
                            // A popup choice applies the same filter as a chip tap: it sets type
                            // from the chosen entry, refreshes, then dismisses the reused popup.
                            type = typeSortModel1.getCatId();
                            smart.autoRefresh();
                            popupView.dismiss();
                        }
                    }));

        }
        popupView.show();
    }

}
