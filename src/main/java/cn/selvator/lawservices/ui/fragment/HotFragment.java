/*
 * Lists entries fetched with type "hot", with pull-to-refresh and load-more paging, and opens
 * QADetailActivity for a tapped row. The autoRefresh in initData leads to onRefresh, which resets
 * page and calls getData. getData posts RecommendApi1 with the type and page, and then setResult
 * or onFail closes the header or footer that the SmartRefreshLayout state reports as opening. page
 * is the cursor these callbacks share.
 */
package cn.selvator.lawservices.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyFragment;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.RecommendApi1;
import cn.selvator.lawservices.http.response.QAModel;
import cn.selvator.lawservices.http.response.QAModelOut;
import cn.selvator.lawservices.ui.activity.CopyActivity;
import cn.selvator.lawservices.ui.activity.QADetailActivity;
import cn.selvator.lawservices.ui.adapter.QAAdapter2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public final class HotFragment extends MyFragment<CopyActivity> implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    public QAAdapter2 qaAdapter1;
    /**
     * Page cursor that starts at 1. onLoadMore increments it before the request, and onFail
     * decrements it after a failed load-more.
     */
    public int page = 1;
    /**
     * A page with fewer than 10 records counts as the last one. The value is only compared, never
     * sent.
     */
    public int size = 10;

    public static HotFragment newInstance() {
        return new HotFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.smart_view;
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

    private void initRec() {
        rec.setHasFixedSize(true);
        rec.setFocusableInTouchMode(false);
        rec.setNestedScrollingEnabled(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        qaAdapter1 = new QAAdapter2();
        rec.setLayoutManager(manager);
        rec.setAdapter(qaAdapter1);
        qaAdapter1.addChildClickViewIds(R.id.ll_item);
        qaAdapter1.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The tapped row's quiz id goes to the detail screen under the extra key id.
                QAModel qaModel = (QAModel) adapter.getData().get(position);
                Intent intent = new Intent(getContext(), QADetailActivity.class);
                intent.putExtra("id", qaModel.getQuizId());
                startActivity(intent);
            }
        });
    }

    private void finshResfesh() {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            smart.finishRefresh();
        } else if (state.isOpening && state.isFooter) {
            smart.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page=1;
        // Emptying the adapter before the request means a failed refresh shows no rows instead of
        // the old ones.
        qaAdapter1.setList(null);
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        getData();
    }

    private void getData() {
        EasyHttp.post(this)
                .api(new RecommendApi1().setType("hot").setPage(page))
                .request(new HttpCallback<HttpData<QAModelOut>>(this) {
                    @Override
                    public void onSucceed(HttpData<QAModelOut> result) {
                        setResult(result.getData().getRecords());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        RefreshState state = smart.getState();
                        // Only a failed load-more rolls back. For example, page 4 fails and
                        // returns to 3, so the next load-more retries 4. A failed refresh leaves
                        // page at 1.
                        if (state.isOpening && state.isFooter) {
                            page--;
                        }
                        finshResfesh();
                    }
                });
    }

    /**
     * Refresh results replace the rows and load-more results are appended. Either way, fewer than
     * size records ends paging. For example, 6 records close the indicator with no-more-data,
     * while 10 close it normally so the footer can load page + 1.
     */
    private void setResult(List<QAModel> result) {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            // An empty refresh shows the toast, then goes through the short-page branch, which
            // sets an empty list and disables further loading.
            if (result.size() == 0) {
                toast(R.string.no_more_data);
            }
            if (result.size() < size) {
                qaAdapter1.setList(result);
                smart.finishRefreshWithNoMoreData();
            } else {
                finshResfesh();
                qaAdapter1.setList(result);
            }
        } else if (state.isOpening && state.isFooter) {
            if (result.size() < size) {
                qaAdapter1.addData(result);
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finshResfesh();
                qaAdapter1.addData(result);
            }
        }
    }
}
