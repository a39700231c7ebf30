/*
 * Shows one paged list of the user's consultations, with pull-to-refresh and auto load-more
 * through SmartRefreshLayout. The page number is shared state: refresh resets it to 1, load-more
 * increments it, and a failed load-more rolls it back. getData posts MyAdvisoryApi for the current
 * page. setResult then uses the layout's current header or footer state to decide whether to
 * replace or append the rows, and whether to mark the list as ending. The type argument is passed
 * to both the request and the adapter, and it also changes what tapping a row does.
 */
package cn.selvator.lawservices.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyFragment;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.MyAdvisoryApi;
import cn.selvator.lawservices.http.response.MyAdvisory;
import cn.selvator.lawservices.http.response.MyAdvisoryModel;
import cn.selvator.lawservices.ui.activity.CopyActivity;
import cn.selvator.lawservices.ui.activity.LawyerDetailActivity;
import cn.selvator.lawservices.ui.adapter.LawyerAdapter2;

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

public final class MyAdvisoryFragment extends MyFragment<CopyActivity> implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    /**
     * Read from the arguments in initView; -1 if no type was supplied.
     */
    public int type;
    public int page = 1;
    public LawyerAdapter2 adapter;
    /**
     * Expected page size. A response with fewer rows than this is treated as the last page.
     */
    public int size = 10;
    public View notDataView;

    /**
     * Ends whichever animation is currently open, the header for a refresh or the footer for a
     * load-more.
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
        EasyHttp.post(this)
                .api(new MyAdvisoryApi(type).setPage(page))
                .request(new HttpCallback<HttpData<MyAdvisoryModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<MyAdvisoryModel> result) {
                        // The response's records go to setResult, which decides from the layout
                        // state whether they replace or extend the list.
                        setResult(result.getData().getRecords());

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        RefreshState state = smart.getState();
                        if (state.isOpening && state.isFooter) {
                            // Undoes the increment from onLoadMore so the next load-more asks for
                            // the same page again.
                            page -= 1;
                        }
                        finshResfesh();
                    }
                });


    }

    private void initRec() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        adapter = new LawyerAdapter2(type);
        rec.setLayoutManager(manager);
        rec.setAdapter(adapter);
        // Inflated once and reused as the adapter's empty view whenever a refresh returns no rows.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, rec, false);
        adapter.addChildClickViewIds(R.id.ll_item, R.id.tv_zxw);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                MyAdvisory lawyer = (MyAdvisory) adapter.getData().get(position);
                // Type 1 rows have two targets: the row body opens the lawyer's details by id, and
                // the tv_zxw button starts a consultation. For other types, any registered tap
                // starts a consultation.
                if (MyAdvisoryFragment.this.type == 1) {
                    switch (view.getId()) {
                        case R.id.ll_item:
                            Intent intent = new Intent(getContext(), LawyerDetailActivity.class);
                            intent.putExtra("id", lawyer.getId());
                            startActivity(intent);
                            break;
                        case R.id.tv_zxw:
                            goToZx(lawyer.getImId(), lawyer.getName() + "律师");
                            break;
                    }
                } else {
                    goToZx(lawyer.getImId(), lawyer.getName() + "律师");
                }
            }
        });
    }


    public static MyAdvisoryFragment newInstance(int type) {
        MyAdvisoryFragment fragment = new MyAdvisoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.refreash_activity;
    }


    /**
     * Rows are only applied while a header or footer is opening; a result arriving in any other
     * state is dropped.
     */
    private void setResult(List<MyAdvisory> data) {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            // For an empty refresh, the list is cleared and the empty view is set, then the size
            // check below also runs and ends the refresh with no more data.
            if (data.size() == 0) {
                adapter.setList(null);
                adapter.setEmptyView(notDataView);
            }
            // With size 10, a refresh returning 7 rows shows them and disables further load-more,
            // while 10 rows keep load-more on.
            if (data.size() < size) {
                adapter.setList(data);
                smart.finishRefreshWithNoMoreData();
            } else {
                finshResfesh();
                adapter.setList(data);
            }
        } else if (state.isOpening && state.isFooter) {
            if (data.size() < size) {
                adapter.addData(data);
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finshResfesh();
                adapter.addData(data);
            }
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself.
     */
    @Override
    public void goTelephone(String phone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @Override
    public void initData() {
        // autoRefresh plays the header animation and calls onRefresh through the listener set in
        // initView, which makes the first request.
        smart.autoRefresh();
    }

    @Override
    public void initView() {

        type = getArguments().getInt("type", -1);
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        // Load-more starts by itself when the list is scrolled to the bottom.
        smart.setEnableAutoLoadMore(true);
        initRec();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page += 1;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The page resets to 1 and old rows are cleared before the request, so a failed refresh
        // leaves the list empty.
        page = 1;
        adapter.setList(null);


        getData();
    }

    /**
     * Lets the host reload the list from outside by going through the same path as a pull-down
     * refresh.
     */
    public void refresh() {
        smart.autoRefresh();

    }
}
