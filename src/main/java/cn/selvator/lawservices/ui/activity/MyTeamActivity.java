/*
 * Lists the user's team members as a paged list with pull-to-refresh and load-more, or a
 * subordinate's team when an "id" extra is given. Both gestures go through getData, which posts
 * MyTeamApi with the current page and hands the records to setResult. The SmartRefreshLayout's
 * state decides whether results replace or extend the list: an open header means refresh, an open
 * footer means load-more. page is the shared cursor: onRefresh resets it to 1, onLoadMore
 * increments it, and a failed load-more rolls it back. Tapping a row calls that member's mobile
 * number through goTelephone.
 */
package cn.selvator.lawservices.ui.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.MyTeamApi;
import cn.selvator.lawservices.http.response.MyTeamInfo;
import cn.selvator.lawservices.http.response.MyTeamRespons;
import cn.selvator.lawservices.ui.adapter.MyTeamAdapter;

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
 * @packageName: cn.selvator.lawservices.ui.activity
 * @className: MyTeamActivity
 * @describe:我的团队
 */
public final class MyTeamActivity extends MyActivity
        implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;

    /**
     * One-based page number of the latest request.
     */
    public int page = 1;
    /**
     * Expected page size; a response shorter than this counts as the last page. For example, 15
     * records keeps loading enabled and 14 ends it.
     */
    public int size = 15;
    /**
     * Member id from the intent. When it is present, the title changes and each request is scoped
     * to that member.
     */
    public String id;
    public View notDataView;
    public MyTeamAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.my_team_activity;
    }

    @Override
    public void initData() {
        // autoRefresh fires onRefresh, which loads page 1, so initView must have registered the
        // listener before this runs.
        smart.autoRefresh();
    }

    @Override
    public void initView() {
        id = getIntent().getStringExtra("id");
        if (!TextUtils.isEmpty(id)) {
            setTitle("下级团队");
        }
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        initRec();
    }

    private void initRec() {
        LinearLayoutManager lm = new LinearLayoutManager(this);
        adapter = new MyTeamAdapter();
        rec.setLayoutManager(lm);
        rec.setAdapter(adapter);
        // Inflated against rec without being attached, so it can later be handed to the adapter as
        // its empty view.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, rec, false);
        adapter.addChildClickViewIds(R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(
                    @NonNull BaseQuickAdapter adapter,
                    @NonNull View view, int position) {
                // position indexes the adapter's own data list, which is the same list setResult
                // fills.
                MyTeamInfo data = (MyTeamInfo)
                        adapter.getData().get(position);
                goTelephone(data.getMobile());
            }
        });
    }

    /**
     * Closes whichever indicator is open: the header after a refresh or the footer after a
     * load-more. It does nothing when neither is active.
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
        MyTeamApi api = new MyTeamApi().setPage(page);
        if (!TextUtils.isEmpty(id)) {
            api.setMemberId(id);
        }
        EasyHttp.post(this)
                .api(api)
                .request(new HttpCallback<HttpData<MyTeamRespons>>(this) {
                    @Override
                    public void onSucceed(HttpData<MyTeamRespons> data) {
                        setResult(data.getData().getRecords());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Undoes onLoadMore's increment so the next load-more retries the same
                        // page. A failed refresh leaves page at 1.
                        RefreshState state = smart.getState();
                        if (state.isOpening && state.isFooter) {
                            page--;
                        }
                        finshResfesh();
                    }
                });
    }

    private void setResult(List<MyTeamInfo> list) {
        RefreshState state = smart.getState();
        // On refresh the list is replaced. An empty result also shows the empty view, and because
        // 0 is below size it ends with no more data.
        if (state.isOpening && state.isHeader) {
            if (list.size() == 0) {
                toast(R.string.no_more_data);
                adapter.setList(null);
                adapter.setEmptyView(notDataView);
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


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Clears the old rows before requesting page 1.
        adapter.setList(null);
        getData();
    }
}
