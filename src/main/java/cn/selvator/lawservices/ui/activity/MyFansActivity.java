/*
 * Shows the user's fans in a paged, pull-to-refresh list of 15 per page, with no tap handling on
 * rows. Both gestures go through onRefresh or onLoadMore, which set the page counter before
 * getData sends it to MyFansApi. setResult then uses the refresh layout's open header or footer to
 * replace or extend the list. A failed load more lowers page again so the same page is retried.
 * Unlike the similar case and course screens, an empty result shows the empty view without a
 * toast.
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
import cn.selvator.lawservices.http.request.MyFansApi;
import cn.selvator.lawservices.http.response.MyTeamInfo;
import cn.selvator.lawservices.ui.adapter.MyTeamAdapter1;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public final class MyFansActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    @BindView(R.id.rec)
    public RecyclerView rec;
    public MyTeamAdapter1 adapter;
    /**
     * Empty-state view attached by setResult when a refresh returns nothing.
     */
    public View mNotDataView;
    /**
     * 1-based page for MyFansApi.setPage: 1 after refresh, +1 per load more, -1 after a failed
     * load more.
     */
    public int page = 1;
    /**
     * A page with fewer than 15 entries is taken as the last.
     */
    public int size = 15;
    public View notDataView;

    @Override
    public int getLayoutId() {
        return R.layout.my_team_activity;
    }

    @Override
    public void initView() {
        setTitle("我的粉丝");
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);//滑动到最底部自动加载
        initRec();
    }

    @Override
    public void initData() {
        // Opens the header, which fires onRefresh and so loads page 1.
        smart.autoRefresh();
    }

    private void getData() {
        // The page value is read when the request is built, after onRefresh or onLoadMore has set
        // it.
        EasyHttp.post(this).api(new MyFansApi().setPage(page)).request(new HttpCallback<HttpData<List<MyTeamInfo>>>(MyFansActivity.this) {
            @Override
            public void onSucceed(HttpData<List<MyTeamInfo>> data) {

                setResult(data.getData());
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                RefreshState state = smart.getState();
                // Only a load-more failure undoes page++; a refresh failure leaves page at 1.
                if (state.isOpening && state.isFooter) {
                    page--;
                }
                finshResfesh();
            }
        });
    }

    private void setResult(List<MyTeamInfo> data) {
        RefreshState state = smart.getState();
        // The open header or footer tells a refresh from a load more. If neither is open, the
        // result is not shown.
        if (state.isOpening && state.isHeader) {
            // An empty refresh shows the empty view, then also takes the short-page branch, since
            // 0 < 15.
            if (data.size() == 0) {
                adapter.setList(null);
                adapter.setEmptyView(mNotDataView);
            }
            // Fewer than 15 entries on refresh replaces the list and closes the header as
            // no-more-data; for example, 9 entries ends paging.
            if (data.size() < size) {
                adapter.setList(data);
                smart.finishRefreshWithNoMoreData();
            } else {
                finshResfesh();
                adapter.setList(data);
            }
        } else if (state.isOpening && state.isFooter) {
            // Load-more results are appended; a short page closes the footer as no-more-data.
            if (data.size() < size) {
                adapter.addData(data);
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finshResfesh();
                adapter.addData(data);
            }
        }
    }

    private void initRec() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        adapter = new MyTeamAdapter1();
        rec.setLayoutManager(linearLayoutManager);
        rec.setAdapter(adapter);
        mNotDataView = getLayoutInflater().inflate(R.layout.empty_view, rec, false);
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, rec, false);

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Clears old entries before the request so refreshed data replaces them.
        adapter.setList(null);
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        getData();
    }

    /**
     * Finishes the open header or footer; does nothing when neither is open.
     */
    private void finshResfesh() {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            smart.finishRefresh();
        } else if (state.isOpening && state.isFooter) {
            smart.finishLoadMore();
        }
    }


}
