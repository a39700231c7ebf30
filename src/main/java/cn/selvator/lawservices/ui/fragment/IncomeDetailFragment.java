/*
 * Shows a paged list of income records for the type passed to newInstance, with pull-to-refresh
 * and load-more. The type travels in the fragment arguments and is read in initView. The
 * autoRefresh in initData then leads to onRefresh and getData, which posts MyIncomeApi with type
 * and page. setResult replaces or appends rows and closes the header or footer according to the
 * layout state. refresh lets a host start the same reload from outside.
 */
package cn.selvator.lawservices.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyFragment;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.MyIncomeApi;
import cn.selvator.lawservices.http.response.MyIncodeRespons;
import cn.selvator.lawservices.ui.activity.CopyActivity;
import cn.selvator.lawservices.ui.adapter.IncomeAdapter;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public final class IncomeDetailFragment extends MyFragment<CopyActivity> implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    public IncomeAdapter adapter;
    /**
     * Read from the arguments in initView. It is -1 when the key is absent.
     */
    public int type;
    public int page = 1;
    public int size = 10;
    public View notDataView;

    public static IncomeDetailFragment newInstance(int type) {
        IncomeDetailFragment fragment = new IncomeDetailFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.refreash_activity1;
    }

    @Override
    public void initView() {
        // Relies on the arguments bundle that newInstance sets. A bundle without the key yields
        // type -1.
        type = getArguments().getInt("type", -1);
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        initRec();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initRec() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        adapter = new IncomeAdapter();
        rec.setLayoutManager(manager);
        rec.setAdapter(adapter);
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, rec, false);
    }

    @Override
    public void initData() {
        smart.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        adapter.setList(null);
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        getData();
    }

    private void getData() {
        EasyHttp.post(this)
                .api(new MyIncomeApi(type).setPage(page))
                .request(new HttpCallback<HttpData<List<MyIncodeRespons>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<MyIncodeRespons>> response) {
                        // Here the response data is the record list itself, not a paged wrapper
                        // with records.
                        List<MyIncodeRespons> result = response.getData();
                        setResult(result);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        RefreshState state = smart.getState();
                        // A failed load-more steps page back, never below 1, so the next attempt
                        // requests the same page.
                        if (state.isOpening && state.isFooter && page > 1) {
                            page--;
                        }
                        finshResfesh();
                    }
                });
    }

    private void setResult(List<MyIncodeRespons> result) {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            // An empty first page shows the no-more-data toast. The size check below still sets
            // the empty result and disables load-more.
            if (result.size() == 0) {
                toast(R.string.no_more_data);
                adapter.setList(null);
            }
            if (result.size() < size) {
                adapter.setList(result);
                smart.finishRefreshWithNoMoreData();
            } else {
                finshResfesh();
                adapter.setList(result);
            }
        } else if (state.isOpening && state.isFooter) {
            // Load-more appends rows. For example, 3 records with size 10 close the footer with
            // no-more-data.
            if (result.size() < size) {
                adapter.addData(result);
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finshResfesh();
                adapter.addData(result);
            }
        }
    }

    private void finshResfesh() {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            smart.finishRefresh();
        } else if (state.isOpening && state.isFooter) {
            smart.finishLoadMore();
        }
    }

    /**
     * Lets a host reload from page 1 by the same autoRefresh path as initData, so the header
     * animation and onRefresh both run.
     */
    public void refresh(){
        smart.autoRefresh();
    }
}
