/*
 * Shows paged search results for legal documents matching the keyword passed in the launching
 * intent under "key". initView reads the key and registers this activity for refresh and
 * load-more. Each trigger adjusts the page counter and calls getData, which posts LawDocApi1 and
 * hands the returned list straight to setResult. Tapping an item opens DocDetailActivity1 with the
 * document's book id.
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
import cn.selvator.lawservices.http.request.LawDocApi1;
import cn.selvator.lawservices.http.response.LawDoc;
import cn.selvator.lawservices.ui.adapter.LawDocAdapter;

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

public final class SearchDocActivity extends MyActivity implements OnRefreshListener,
        OnLoadMoreListener {
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    @BindView(R.id.rec)
    public RecyclerView rec;
    public LawDocAdapter adapter;
    /**
     * The page to request, starting at 1. onLoadMore raises it before getData runs, and onRefresh
     * puts it back to 1.
     */
    public int page = 1;
    /**
     * Only a threshold for detecting the last page; it is not part of the request.
     */
    public int size = 10;
    public String key;
    public View mNotDataView;


    /**
     * Closes the open header or footer animation without changing the no-more-data flag.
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
                .api(new LawDocApi1()
                        .setPage(page)
                        .setKey(key))
                .request(new HttpCallback<HttpData<List<LawDoc>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LawDoc>> data) {
                        setResult(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        RefreshState state = smart.getState();
                        // This undoes the increment made by onLoadMore so a retry fetches the same
                        // page. The page > 1 check keeps the counter from dropping below 1.
                        if (state.isOpening && state.isFooter && page > 1)
                            page--;
                        finshResfesh();
                    }
                });
    }

    private void initRec() {
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        adapter = new LawDocAdapter();
        rec.setLayoutManager(lm);
        rec.setAdapter(adapter);
        mNotDataView = getLayoutInflater().inflate(R.layout.empty_view, rec, false);

        // Only taps on the ll_item view inside a row reach the listener below.
        adapter.addChildClickViewIds(R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                LawDoc o = (LawDoc) adapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("id", o.getBookId());
                intent.setClass(getContext(), DocDetailActivity1.class);
                startActivity(intent);

            }
        });
    }

    /**
     * The layout's state says which action started the request. Header means the records replace
     * the list, footer means they are appended, and any other state leaves the list untouched.
     */
    private void setResult(List<LawDoc> list) {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            // A zero-length list sets the empty view here. Because 0 < size, it then also goes
            // through the last-page branch below.
            if (list.size() == 0) {//如果返回数据为0
                toast(R.string.no_more_data);
                adapter.setList(null);
                adapter.setEmptyView(mNotDataView);
            }
            // A short page ends the data. For example, 4 of 10 replaces the list and blocks
            // load-more, while 10 of 10 closes the header normally.
            if (list.size() < size) {
                adapter.setList(list);
                smart.finishRefreshWithNoMoreData();
            } else {
                finshResfesh();
                adapter.setList(list);
            }
        } else if (state.isOpening && state.isFooter) {

            // A short footer page appends its items and then stops further load-more. A full page
            // appends and leaves load-more enabled.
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
        setTitle("文书搜索");
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        initRec();

    }

    @Override
    public void initData() {
        // Starts the header refresh, which calls onRefresh and loads page 1.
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
        // Empties the list before the request, so a failed refresh leaves no stale items from
        // earlier pages.
        adapter.setList(null);
        getData();
    }
}
