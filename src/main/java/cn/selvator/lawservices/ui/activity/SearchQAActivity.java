/*
 * Shows question-and-answer entries matching a search key from the launching intent in a paging
 * pull-to-refresh list. A refresh resets page to 1 and clears the list, a load-more increments
 * page, and both call getData to post the page and key. The reply carries a records list, which
 * setResult replaces or appends depending on whether the header or the footer indicator is open.
 * On failure the open indicator is closed, and a failed load-more also rolls page back. Tapping a
 * row opens the detail screen for that entry's quiz id.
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
import cn.selvator.lawservices.http.request.RecommendApi2;
import cn.selvator.lawservices.http.response.QAModel;
import cn.selvator.lawservices.http.response.QAModelOut;
import cn.selvator.lawservices.ui.adapter.QAAdapter1;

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

public final class SearchQAActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    @BindView(R.id.rec)
    public RecyclerView rec;
    public QAAdapter1 adapter;
    public View mNotDataView;
    public String key;
    /**
     * size is the page length setResult compares against: a reply with fewer than 10 records ends
     * paging.
     */
    public int page = 1, size = 10;

    @Override
    public int getLayoutId() {
        return R.layout.title_smart_rec_activity;
    }

    @Override
    public void initData() {
        // Opening the screen starts a header refresh, which calls onRefresh and loads page 1.
        smart.autoRefresh();
    }

    @Override
    public void initView() {
        key = getIntent().getStringExtra("key");
        setTitle("问答搜索");
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        initRec();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Stepped back in onFail when this load fails, so a retry asks for the same page.
        page++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // The list is emptied before page 1 arrives, so a failed refresh leaves it blank.
        adapter.setList(null);
        getData();
    }

    private void getData() {
        EasyHttp.post(this)
                .api(new RecommendApi2().setPage(page).setKey(key))
                .request(new HttpCallback<HttpData<QAModelOut>>(this) {
                    @Override
                    public void onSucceed(HttpData<QAModelOut> data) {
                        // Only the records list of the reply reaches setResult.
                        setResult(data.getData().getRecords());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        RefreshState state = smart.getState();
                        // Only a failed footer load rolls page back, because a refresh always
                        // starts from 1.
                        if (state.isOpening && state.isFooter) {
                            page--;
                        }
                        finshResfesh();
                    }
                });
    }

    /**
     * A refresh replaces the rows and a load-more appends them. Fewer than size records, for
     * example 4 of 10, close the indicator with no-more-data, while a full 10 only close it.
     */
    private void setResult(List<QAModel> list) {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            // An empty first page also shows the empty view, then falls through to the short-page
            // branch because 0 < size.
            if (list.size() == 0) {
                toast(R.string.no_more_data);
                adapter.setList(null);
                adapter.setEmptyView(mNotDataView);
            }
            if (list.size() < size) {
                adapter.setList(list);
                smart.finishRefreshWithNoMoreData();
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

    /**
     * Closes whichever of the header or footer indicators is open, if any.
     */
    private void finshResfesh() {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            smart.finishRefresh();
        } else if (state.isOpening && state.isFooter) {
            smart.finishLoadMore();
        }
    }

    private void initRec() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        adapter = new QAAdapter1();
        rec.setLayoutManager(manager);
        rec.setAdapter(adapter);
        mNotDataView = getLayoutInflater().inflate(R.layout.empty_view, rec, false);
        // Only the row container reports clicks here.
        adapter.addChildClickViewIds(R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                QAModel model = (QAModel) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.ll_item:
                        Intent intent = new Intent(getContext(), QADetailActivity.class);
                        intent.putExtra("id", model.getQuizId());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

}
