/*
 * Lists evaluations filtered by the who and type intent extras, with pull-to-refresh and load-more
 * from SmartRefreshLayout. onRefresh resets page to 1 and clears the list, and onLoadMore advances
 * page. Both then call getData, which unpacks the response's records for setResult. setResult
 * reads the layout's state to replace or append rows and to detect the last page. A failed
 * load-more steps page back so that page is fetched again.
 */
package cn.selvator.lawservices.ui.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.MoreEvaluationApi;
import cn.selvator.lawservices.http.response.MoreEvaluationModel;
import cn.selvator.lawservices.ui.adapter.MoreEvaluationAdapter;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public final class MoreEvaluationActivity extends MyActivity  implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.rec)
    public RecyclerView        rec;
    @BindView(R.id.smart)
    public SmartRefreshLayout  smart;
    /**
     * Only page is sent to MoreEvaluationApi. size is used only as the threshold: a page with
     * fewer than 10 records counts as the last.
     */
    public int         page = 1, size = 10;
    public View mNotDataView;
    public MoreEvaluationAdapter adapter;
    /**
     * type and who default to -1 when the extras are missing, and are passed as they are to the
     * request.
     */
    public int type;
    public int who;

    @Override
    public int getLayoutId() {
        return R.layout.title_smart_rec_activity;
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", -1);
        who = getIntent().getIntExtra("who", -1);
        setTitle("更多评价");
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        initRec();
    }

    @Override
    public void initData() {
        // Opening the header this way calls onRefresh, which loads page 1.
        smart.autoRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // The list is emptied before page 1 is requested, so stale rows are not shown during the
        // refresh.
        adapter.setList(null);
        getData();
    }

    private void getData() {
        EasyHttp.post(this)
                .api(new MoreEvaluationApi(who,type,page))
                .request(new HttpCallback<HttpData<MoreEvaluationModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<MoreEvaluationModel> model) {
                        // Rows come from the records inside the response model, not from the model
                        // itself.
                        setResult(model.getData().getRecords());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        RefreshState state = smart.getState();
                        // Undoing the increment on a failed load-more means the same page is asked
                        // for next time.
                        if (state.isOpening && state.isFooter) {
                            page--;
                        }
                        finshResfesh();
                    }
                });
    }

    private void initRec() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new MoreEvaluationAdapter();
        rec.setLayoutManager(layoutManager);
        rec.setAdapter(adapter);
        mNotDataView = getLayoutInflater().inflate(R.layout.empty_view, rec, false);
    }

    /**
     * With size 10: a refresh returning 4 records shows them and disables further loading. One
     * returning 10 keeps load-more available. A load-more returning fewer than 10 appends them and
     * stops paging.
     */
    private void setResult(List<MoreEvaluationModel.RecordsBean> datas) {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            // An empty refresh sets the empty view. Since 0 is below size, the next branch also
            // runs and closes the refresh with no more data.
            if (datas.size() == 0) {
                adapter.setList(null);
                adapter.setEmptyView(mNotDataView);
            }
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

    /**
     * Closes the header or footer animation that is currently opening; in any other state nothing
     * happens.
     */
    private void finshResfesh() {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader)
            smart.finishRefresh();
        else if (state.isOpening && state.isFooter)
            smart.finishLoadMore();
    }
}
