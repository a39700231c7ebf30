/*
 * Lists courses for the id passed in the intent, ten per page, with pull-to-refresh and load-more
 * from SmartRefreshLayout. onRefresh resets page to 1 and clears the list, and onLoadMore advances
 * page. Both then call getData, whose result goes to setResult. setResult reads the layout's
 * current state to decide whether the rows replace or extend the list and whether more pages
 * remain. A failed load-more steps page back, so the same page is requested on the next try.
 * Tapping an item's ll_item opens CourseDetailActivity with that course's getVidoId value.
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
import cn.selvator.lawservices.http.request.LawyerWorksApi;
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

public final class MoreCourseActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.rec)
    public RecyclerView        rec;
    @BindView(R.id.smart)
    public SmartRefreshLayout  smart;
    /**
     * page is 1-based and is sent with each request. size is both the requested page length and
     * the threshold: a page shorter than size is treated as the last.
     */
    public int         page = 1, size = 10;
    public View        mNotDataView;
    public CourseAdapter1 adapter;
    /**
     * Id sent to LawyerWorksApi, -1 when the extra is absent.
     */
    public int         key;

    @Override
    public int getLayoutId() {
        return R.layout.title_smart_rec_activity;
    }

    @Override
    public void initView() {
        key = getIntent().getIntExtra("id",-1);
        setTitle("更多课程");
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        initRec();
    }

    @Override
    public void initData() {
        // autoRefresh opens the header, which calls onRefresh, so the first load follows the
        // normal refresh path.
        smart.autoRefresh();
    }

    private void initRec() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new CourseAdapter1();
        rec.setLayoutManager(layoutManager);
        rec.setAdapter(adapter);
        // Inflated without attaching, because it is only handed to the adapter as its empty view.
        mNotDataView = getLayoutInflater().inflate(R.layout.empty_view, rec, false);
        // The child id must be registered, or the child-click listener below is never called for
        // ll_item.
        adapter.addChildClickViewIds(R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                CourseInfo item = (CourseInfo) adapter.getData().get(position);
                Intent intent = new Intent(getContext(), CourseDetailActivity.class);
                intent.putExtra("id",item.getVidoId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // The list is cleared before the request, so it stays empty while page 1 loads.
        adapter.setList(null);
        getData();
    }

    private void getData() {
        EasyHttp.post(this)
                .api(new LawyerWorksApi(key).setPage(page).setSize(size))
                .request(new HttpCallback<HttpData<List<CourseInfo>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<CourseInfo>> data) {
                        setResult(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        RefreshState state = smart.getState();
                        // Only a failed load-more undoes the increment. A failed refresh leaves
                        // page at 1.
                        if (state.isOpening && state.isFooter) {
                            page--;
                        }
                        finshResfesh();
                    }
                });
    }

    /**
     * With size 10: a refresh returning 7 rows shows them and ends with no more data. A refresh
     * returning 10 ends normally, leaving load-more enabled. A load-more returning 3 appends them
     * and ends with no more data.
     */
    private void setResult(List<CourseInfo> datas) {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            // An empty first page shows a toast and the empty view. Since 0 is below size, the
            // next branch then also runs, setting the empty list and closing the refresh with no
            // more data.
            if (datas.size() == 0) {
                toast(R.string.no_more_data);
                adapter.setList(null);
                adapter.setEmptyView(mNotDataView);
            }
            if (datas.size() < size) {
                adapter.setList(datas);
                adapter.setEmptyView(mNotDataView);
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
     * Closes whichever animation is open, header or footer; when neither is opening it does
     * nothing.
     */
    private void finshResfesh() {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader)
            smart.finishRefresh();
        else if (state.isOpening && state.isFooter)
            smart.finishLoadMore();
    }
}
