/*
 * Lists members in one unpaged request with pull-to-refresh, and starts goToZx for a tapped row.
 * initView switches load more off, so each pull replaces the whole list from MemberListApi.
 * MemberListApi is built without arguments, so the page counter that onRefresh resets is not part
 * of the request. setResult still uses the refresh layout's open header or footer to decide how
 * the list is updated. On failure the open header or footer is closed and nothing else changes.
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
import cn.selvator.lawservices.http.request.MemberListApi;
import cn.selvator.lawservices.http.response.MyMemberInfo;
import cn.selvator.lawservices.ui.adapter.MyTeamAdapter2;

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

public final class MyMemberActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    @BindView(R.id.rec)
    public RecyclerView rec;
    public MyTeamAdapter2 adapter;
    /**
     * Empty-state view, attached when a refresh returns no members.
     */
    public View notDataView;
    public int page = 1;
    /**
     * A result with fewer than 15 members closes the header in no-more-data mode.
     */
    public int size = 15;

    @Override
    public int getLayoutId() {
        return R.layout.my_team_activity;
    }

    @Override
    public void initView() {
        setTitle("咨询我的");
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        // Load more is switched off, so only pulling down reloads the list.
        smart.setEnableLoadMore(false);
        smart.setEnableAutoLoadMore(false);
        initRec();
    }

    @Override
    public void initData() {
        // Opens the header, which calls onRefresh and loads the list.
        smart.autoRefresh();
    }

    private void getData() {
        EasyHttp.post(this).api(new MemberListApi()).request(new HttpCallback<HttpData<List<MyMemberInfo>>>(MyMemberActivity.this) {
            @Override
            public void onSucceed(HttpData<List<MyMemberInfo>> data) {
                setResult(data.getData());
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // No page rollback is needed here, because the request carries no page.
                finshResfesh();
            }
        });
    }

    private void setResult(List<MyMemberInfo> data) {
        RefreshState state = smart.getState();
        // Header open means a refresh result; with neither header nor footer open, the data is not
        // shown.
        if (state.isOpening && state.isHeader) {
            // An empty result shows a toast and the empty view, then also takes the short branch
            // below, since 0 < 15.
            if (data.size() == 0) {
                toast(R.string.no_more_data);
                adapter.setList(null);
                adapter.setEmptyView(notDataView);
            }
            // Fewer than 15 members replaces the list and ends loading; 15 or more closes the
            // header normally.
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

    private void initRec() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        adapter = new MyTeamAdapter2();
        rec.setLayoutManager(linearLayoutManager);
        rec.setAdapter(adapter);
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, rec, false);
        adapter.addChildClickViewIds(R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Reads the tapped row's nested member object and passes its IM id and member name
                // to goToZx.
                MyMemberInfo adaper = (MyMemberInfo) adapter.getData().get(position);
                goToZx(adaper.getMember().getImId(),adaper.getMember().getMemberName());
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Clears the list before the request so stale rows do not stay on screen during the
        // refresh.
        adapter.setList(null);
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        getData();
    }

    /**
     * Closes the open header or footer; with neither open it does nothing.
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
