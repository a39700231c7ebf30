/*
 * Lists law documents for a category id taken from the intent, with pull-to-refresh and paged
 * load-more through SmartRefreshLayout. initData starts an automatic refresh, which resets to page
 * 1, clears the list and calls getData. getData posts LawDocApi with the id and page. When the
 * response arrives, setResult checks whether the header or footer is opening, then replaces or
 * appends items and ends that indicator. Tapping an item opens DocDetailActivity1 with the
 * document's bookId.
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
import cn.selvator.lawservices.http.request.LawDocApi;
import cn.selvator.lawservices.http.response.LawDoc;
import cn.selvator.lawservices.ui.adapter.LawDocAdapter;
import cn.selvator.lawservices.ui.view.SpaceItemDecoration;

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

public final  class LawDocActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;


    /**
     * Category id from the intent, -1 if absent; it is sent with every request.
     */
    public int id;
    /**
     * 1-based page number: reset by refresh, incremented by load-more, and decremented again when
     * a load-more fails.
     */
    public int page =1;
    /**
     * Not sent with the request; it is only compared with the result length to detect the last
     * page.
     */
    public int size =10;
    public LawDocAdapter adapter;
    @Override
    public int getLayoutId() {
        return R.layout.lawyer_lib_activity;
    }

    @Override
    public void initView() {

        id = getIntent().getIntExtra("id", -1);
        // For example, 78 shows "法律法规" and 77 shows "裁判文书"; any other id, including the default
        // -1, shows "合同模板".
        switch (id) {
            case 78:
                setTitle("法律法规");
                break;
            case 77:
                setTitle("裁判文书");
                break;
            default:
                setTitle("合同模板");
                break;
        }

        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        initRec();
    }



    /**
     * Ends whichever indicator is currently opening and does nothing if neither is.
     */
    private void finshResfesh() {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            smart.finishRefresh();
        } else if (state.isOpening && state.isFooter) {
            smart.finishLoadMore();
        }
    }

    private void getData() {

        // The response handlers decide between replacing and appending by the refresh layout's
        // state when the reply arrives.
        EasyHttp.post(this)
                .api(new LawDocApi(id).setPage(page))
                .request(new HttpCallback<HttpData<List<LawDoc>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LawDoc>> data) {
                        setResult(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        RefreshState state = smart.getState();
                        if (state.isOpening && state.isFooter) {
                            // Rolling back keeps the next load-more on the same page; for example,
                            // a failed page 3 returns page to 2, and the next attempt asks for 3
                            // again.
                            page--;
                        }
                        finshResfesh();
                    }
                });
    }

    private void setResult(List<LawDoc> data) {

        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            // An empty first page toasts and clears the list, then also takes the short-page
            // branch below, which ends the refresh with no more data.
            if (
                    data.size() == 0) {
                toast(R.string.no_more_data);
                adapter.setList(null);
            }
            // With size 10, a page of 7 ends the refresh and disables further loading; a full page
            // of 10 leaves load-more enabled.
            if (data.size() < size) {

                adapter.setList(data);
                smart.finishRefreshWithNoMoreData();
            } else {
                finshResfesh();
                adapter.setList(data);
            }
        } else if (state.isOpening && state.isFooter) {
            // Load-more results are appended; a short page again marks the end.
            if (data.size() < size) {
                adapter.addData(data);
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finshResfesh();
                adapter.addData(data);
            }
        }
    }

    @Override
    public void initData() {
        // Triggers onRefresh, so the first load takes the same path as a manual pull.
        smart.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Clears the list before the request, so a failed refresh leaves the list empty.
        adapter.setList(null);
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        getData();
    }

    private void initRec() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        adapter = new LawDocAdapter();
        rec.addItemDecoration(new SpaceItemDecoration(0, 4, true));
        rec.setLayoutManager(linearLayoutManager);
        rec.setAdapter(adapter);
        // Only taps on the ll_item child view trigger the listener below.
        adapter.addChildClickViewIds(R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                LawDoc item = (LawDoc) adapter.getData().get(position);
                goDetail(item);
            }
        });
    }

    private void goDetail(LawDoc item) {
        Intent intent = new Intent();
        // The document's bookId is passed under the key "id".
        intent.putExtra("id",item.getBookId());
        intent.setClass(getContext(), DocDetailActivity1.class);
        startActivity(intent);
    }


}
