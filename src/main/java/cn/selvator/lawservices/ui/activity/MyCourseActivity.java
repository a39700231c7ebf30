/*
 * Lists the user's courses ten at a time with pull-to-refresh and automatic load more, and opens a
 * course's detail screen when a row is tapped. onRefresh and onLoadMore set the shared page
 * counter before getData sends it. setResult then uses the refresh layout's open header or footer
 * to choose between replacing and appending the list. onFail rolls page back only for a failed
 * load more, so a retry asks for the same page. initData depends on initView having built the
 * adapter, since autoRefresh triggers onRefresh.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.MyCourseApi;
import cn.selvator.lawservices.http.response.CourseInfo;
import cn.selvator.lawservices.ui.adapter.CourseAdapter1;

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

public final class MyCourseActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    @BindView(R.id.rec)
    public RecyclerView rec;
    public CourseAdapter1 adapter;
    public View mNotDataView;
    /**
     * 1-based page passed to MyCourseApi.setPage; reset on refresh, raised on load more, lowered
     * after a failed load more.
     */
    public int page = 1;
    /**
     * A page with fewer items than this is taken as the last one; for example, 4 items ends
     * paging.
     */
    public int size = 10;//每页显示条数

    @Override
    public int getLayoutId() {
        return R.layout.title_smart_rec_activity;
    }

    @Override
    public void initView() {
        setTitle("我的课程");
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);//滑动到最底部自动加载
        initRec();
    }

    @Override
    public void initData() {
        // Opens the header, which calls onRefresh, so the first load shares the refresh path.
        smart.autoRefresh();
    }

    private void getData() {
        // The response body is a bare list of courses, passed straight to setResult.
        EasyHttp.post(this).api(new MyCourseApi().setPage(page)).request(new HttpCallback<HttpData<List<CourseInfo>>>(MyCourseActivity.this) {
            @Override
            public void onSucceed(HttpData<List<CourseInfo>> data) {
                setResult(data.getData());
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                RefreshState state = smart.getState();
                if (state.isOpening && state.isFooter) {
                    // The page++ from onLoadMore is undone so the failed page is requested again
                    // next time.
                    page--;
                }
                finshResfesh();
            }
        });
    }

    private void setResult(List<CourseInfo> data) {
        RefreshState state = smart.getState();
        // Header open means the data answers a refresh; footer open means it answers a load more.
        // With neither open, nothing is shown.
        if (state.isOpening && state.isHeader) {
            // An empty refresh clears the list and attaches the empty view, then continues into
            // the short-page branch, since 0 < size.
            if (data.size() == 0) {
                toast(R.string.no_more_data);
                adapter.setList(null);
                adapter.setEmptyView(mNotDataView);
            }
            // Fewer than 10 items on refresh replaces the list and closes the header with no more
            // data, which stops further loading.
            if (data.size() < size) {
                adapter.setList(data);
                smart.finishRefreshWithNoMoreData();
            } else {
                finshResfesh();
                adapter.setList(data);
            }
        } else if (state.isOpening && state.isFooter) {
            // Load more appends; a page shorter than size ends paging.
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
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        adapter = new CourseAdapter1();
        rec.setLayoutManager(linearLayoutManager);
        rec.setAdapter(adapter);
        // Inflated against rec for layout params only; the adapter attaches it when a refresh
        // comes back empty.
        mNotDataView = getLayoutInflater().inflate(R.layout.empty_view, rec, false);


        adapter.addChildClickViewIds(R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                CourseInfo courseInfo = (CourseInfo) adapter.getData().get(position);
                Intent intent = new Intent(getContext(), CourseDetailActivity.class);
                // Only the course's video id is passed, under the "id" extra key, not the whole
                // CourseInfo.
                intent.putExtra("id", courseInfo.getVidoId());
                startActivity(intent);
            }
        });

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // The list is emptied before the request so the new first page does not follow old rows.
        adapter.setList(null);
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        getData();
    }

    /**
     * Closes the header or footer, whichever is open; with neither open it does nothing.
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
