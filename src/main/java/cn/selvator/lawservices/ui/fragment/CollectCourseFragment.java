/*
 * A paged list of favourited courses with pull-to-refresh and load-more. The type argument from
 * newInstance selects what CollectApi fetches. page tracks the last page requested: a refresh
 * resets it to 1 and clears the list, a load-more increments it, and a failed load-more rolls it
 * back. setResult reads whether the header or the footer is open to decide between replacing or
 * appending rows, and whether to mark the end of data.
 */
package cn.selvator.lawservices.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyFragment;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.CollectApi;
import cn.selvator.lawservices.http.response.CourseInfo;
import cn.selvator.lawservices.ui.activity.CopyActivity;
import cn.selvator.lawservices.ui.activity.CourseDetailActivity;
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

/**
 * Registers itself for both the refresh and the load-more callbacks of the layout in initView.
 */
public final class CollectCourseFragment extends MyFragment<CopyActivity> implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;

    public CourseAdapter1 adapter;
    /**
     * Page number sent with the next request. It starts at 1 and moves only through onRefresh,
     * onLoadMore and the rollback on failure.
     */
    public int page = 1;
    /**
     * Expected page length. It is not sent with the request, only compared with the length of each
     * result: a shorter page means no more data.
     */
    public int size = 10;
    public int type;
    public View mNotDataView;

    @Override
    public int getLayoutId() {
        return R.layout.refreash_activity;
    }

    /**
     * The type travels in the arguments bundle, so it is read back in initView.
     */
    public static CollectCourseFragment newInstance(int type) {
        CollectCourseFragment fragment = new CollectCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        // Falls back to -1 if the argument is missing.
        type = getArguments().getInt("type", -1);
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        initRec();
    }

    private void initRec() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rec.setLayoutManager(manager);
        adapter = new CourseAdapter1();
        rec.setAdapter(adapter);

        // Inflated once and reused as the empty view whenever a refresh returns nothing.
        mNotDataView = getLayoutInflater().inflate(R.layout.empty_view, rec, false);

        adapter.addChildClickViewIds(R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                CourseInfo data = (CourseInfo) adapter.getData().get(position);
                Intent intent = new Intent(getContext(), CourseDetailActivity.class);
                // The detail screen receives the course's video id under "id".
                intent.putExtra("id", data.getVidoId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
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
        // Clears the old rows before the request, so the list is empty while page 1 loads.
        adapter.setList(null);
        getData();
    }

    //获取收藏的课程
    private void getData() {
        EasyHttp.post(this).api(new CollectApi(type).setPage(page))
                .request(new HttpCallback<HttpData<List<CourseInfo>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<CourseInfo>> result) {
                        setResult(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        RefreshState state = smart.getState();
                        // Only a failed load-more undoes its page++. For example, page 3 fails and
                        // page returns to 2, so the next pull asks for 3 again. A failed refresh
                        // keeps page at 1.
                        if (state.isOpening && state.isFooter) {
                            page--;
                        }
                        finshResfesh();
                    }


                });

    }

    private void setResult(List<CourseInfo> data) {

        RefreshState state = smart.getState();
        // The header being open means this result is a refresh. The footer being open means it is
        // a load-more.
        if (state.isOpening && state.isHeader) {
            // An empty first page shows a toast and the empty view. The length check below still
            // runs and marks no more data.
            if (data.size() == 0) {
                toast(R.string.no_more_data);
                adapter.setList(null);
                adapter.setEmptyView(mNotDataView);
            }
            // With size 10, a refresh returning 4 rows shows them and disables further loading.
            // Returning 10 rows ends the refresh normally so more pages can load.
            if (data.size() < size) {
                adapter.setList(data);
                // 标记下拉刷新完成-没有更多数据类型
                smart.finishRefreshWithNoMoreData();
            } else {
                finshResfesh();
                adapter.setList(data);
            }
        } else if (state.isOpening && state.isFooter) {
            // With size 10, a page of 3 is appended and the footer is marked as finished. A full
            // page of 10 is appended and the footer stays active.
            if (data.size() < size) {
                adapter.addData(data);
                // 标记上拉加载完成-没有更多数据类型
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finshResfesh();
                adapter.addData(data);
            }
        }

    }
    private void finshResfesh() {
        // Closes whichever of the header or footer is open, and does nothing if neither is.
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            smart.finishRefresh();
        } else if (state.isOpening && state.isFooter) {
            smart.finishLoadMore();
        }

    }
}
