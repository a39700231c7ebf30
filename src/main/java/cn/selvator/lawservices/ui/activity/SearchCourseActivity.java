/*
 * Shows paged course search results for a keyword that the launching intent passes under "key".
 * Every pull-down or load-more changes the shared page counter and calls getData, which posts
 * CourseTypeApi with that page and key. The returned records go to setResult, which reads the
 * layout's header or footer state to decide whether to replace or append the list and whether more
 * pages remain. Tapping an item opens CourseDetailActivity with that course's id.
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
import cn.selvator.lawservices.http.request.CourseTypeApi;
import cn.selvator.lawservices.http.response.CourseInfo;
import cn.selvator.lawservices.http.response.CourseModel;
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

public final class SearchCourseActivity extends MyActivity implements OnRefreshListener,
        OnLoadMoreListener {
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    @BindView(R.id.rec)
    public RecyclerView rec;
    public CourseAdapter1 adapter;
    /**
     * This is a 1-based page number. onRefresh resets it to 1, onLoadMore increments it before the
     * request, and a failed load-more steps it back.
     */
    public int page = 1;
    /**
     * This is the expected full page size. It is not sent with the request; it is only compared
     * with the number of returned records to detect the last page.
     */
    public int size = 10;
    public String categoryId = "";
    public String key;
    public View mNotDataView;


    /**
     * Ends whichever animation is open: refresh for the header, load-more for the footer. When
     * neither is opening, it does nothing.
     */
    private void finshResfesh() {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader)
            smart.finishRefresh();
        else if (state.isOpening && state.isFooter)
            smart.finishLoadMore();
    }


    private void getData() {
        EasyHttp.post(this)
                .api(new CourseTypeApi()
                        .setPage(page)
                        .setKey(key))
                .request(new HttpCallback<HttpData<CourseModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<CourseModel> data) {
                        CourseModel model = data.getData();
                        List<CourseInfo> records = model.getRecords();
                        setResult(records);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // onLoadMore already advanced page, so stepping it back makes the next
                        // load-more ask for the same page again. For example, page 3 fails, page
                        // drops to 2, and the next pull requests 3.
                        RefreshState state = smart.getState();
                        if (state.isOpening && state.isFooter) {
                            page--;
                        }
                        finshResfesh();
                    }
                });
    }

    private void initRec() {
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        adapter = new CourseAdapter1();
        rec.setLayoutManager(lm);
        rec.setAdapter(adapter);
        mNotDataView = getLayoutInflater().inflate(R.layout.empty_view, rec, false);
        // Clicks are reported only for the ll_item child view; position indexes the adapter's
        // current data.
        adapter.addChildClickViewIds(R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                CourseInfo o = (CourseInfo) adapter.getData().get(position);
                Intent intent = new Intent(getContext(), CourseDetailActivity.class);
                intent.putExtra("id", o.getVidoId());
                startActivity(intent);
            }
        });
    }

    /**
     * While the header is opening, the records replace the data; while the footer is opening, they
     * are appended. In any other state the records are not shown.
     */
    private void setResult(List<CourseInfo> list) {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            // An empty result also passes the size check below, so it ends with an empty list,
            // no-more-data and the empty view.
            if (list.size() == 0) {//如果返回数据为0
                toast(R.string.no_more_data);
                adapter.setList(null);
                adapter.setEmptyView(mNotDataView);
            }
            // Fewer than size records marks the last page. For example, 7 records are shown and
            // further load-more is disabled, while exactly 10 just ends the refresh and load-more
            // stays possible.
            if (list.size() < size) {
                adapter.setList(list);
                smart.finishRefreshWithNoMoreData();
                adapter.setEmptyView(mNotDataView);
            } else {
                finshResfesh();
                adapter.setList(list);
            }
        } else if (state.isOpening && state.isFooter) {

            if (list.size() < size) {
                adapter.addData(list);

                smart.finishLoadMoreWithNoMoreData();
            } else {

                finshResfesh();
                adapter.addData(list);

            }
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.title_smart_rec_activity;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        key = intent.getStringExtra("key");
        setTitle("课程搜索");
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        initRec();

    }

    @Override
    public void initData() {
        // This triggers onRefresh, so the first page arrives while the header is opening, the
        // state setResult checks.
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
        adapter.setList(null);
        getData();
    }
}
