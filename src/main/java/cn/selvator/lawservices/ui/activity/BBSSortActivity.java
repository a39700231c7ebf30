/*
 * Lists the forum posts of one category, with pull-to-refresh and paging, under a collapsing
 * header whose title bar changes look as it collapses. initData triggers a refresh, and onRefresh
 * and onLoadMore set page and call getData. setResult then replaces or appends posts, depending on
 * whether the refresh header or the load-more footer is open. Tapping a post opens
 * BBSLawyerDetailActivity with its id, and the right title button opens CreateBBSActivity.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.BBSInfoApi;
import cn.selvator.lawservices.http.response.BBSInfo;
import cn.selvator.lawservices.http.response.BBSRespons;
import cn.selvator.lawservices.ui.adapter.BBSItemAdapter1;
import cn.selvator.lawservices.ui.widget.XCollapsingToolbarLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * BBS帖子分类的Activity
 */
public final class BBSSortActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener, XCollapsingToolbarLayout.OnScrimsListener {
    @BindView(R.id.tb_home_title)
    public Toolbar tbHomeTitle;
    @BindView(R.id.iv_type)
    public AppCompatImageView ivType;
    @BindView(R.id.tv_type_name)
    public TextView tvTypeName;
    @BindView(R.id.tv_type_count)
    public TextView tvTypeCount;
    @BindView(R.id.tv_hot_count)
    public TextView tvHotCount;
    @BindView(R.id.ctl_home_bar)
    public XCollapsingToolbarLayout ctlHomeBar;
    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;

    public int page = 1;
    /**
     * Sent as the page size and also used to detect the last page: fewer than 10 records means
     * there is no more data.
     */
    public int size = 10;
    /**
     * Category id from the intent, or -1 when the extra is absent. It is sent with every list
     * request.
     */
    public int id;
    public String name;
    public BBSItemAdapter1 adapter;

    @Override
    public int getLayoutId() {
        return R.layout.bbs_sort_activity;
    }


    @Override
    public void initView() {

        id = getIntent().getIntExtra("id", -1);
        name = getIntent().getStringExtra("name");
        // Lets ImmersionBar position the toolbar relative to the status bar for this activity.
        ImmersionBar.setTitleBar(getActivity(), tbHomeTitle);
        ctlHomeBar.setOnScrimsListener(this);
        tvTypeName.setText("#" + name);
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        initRec();
    }

    private void initRec() {
        rec.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BBSItemAdapter1();
        rec.setAdapter(adapter);
        mNotDataView = getLayoutInflater().inflate(R.layout.empty_view, rec, false);
        // Only ll_item is registered, so only taps on that view open a post.
        adapter.addChildClickViewIds(R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                BBSInfo model = (BBSInfo) adapter.getData().get(position);
                Intent intent = new Intent(getContext(), BBSLawyerDetailActivity.class);
                // Passed under "id", the key BBSLawyerDetailActivity reads for its post id.
                intent.putExtra("id", model.getId());
                startActivity(intent);
            }
        });
    }

    public View mNotDataView;

    @Override
    public void initData() {
        smart.autoRefresh();
    }

    @Override
    public void onRightClick(View view) {
        startActivity(CreateBBSActivity.class);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Empties the list before the first page is requested, so a refresh starts from a blank
        // list.
        adapter.setList(null);
        getData();
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page += 1;
        getData();
    }


    private void getData() {
        PostRequest api = EasyHttp.post(this);
        // Requests one page of size posts, with the "category" string and this category id.
        api.api(new BBSInfoApi("category", page, size, id));
        api.request(new HttpCallback<HttpData<BBSRespons>>(this) {
            @Override
            public void onSucceed(HttpData<BBSRespons> data) {
                setResult(data.getData().getRecords());
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                RefreshState status = smart.getState();
                // Rolls back a failed load-more so the same page is requested next time. A failed
                // refresh leaves page at 1.
                if (status.isOpening && status.isFooter) page -= 1;
                finshResfesh();
            }
        });
    }

    /**
     * A refresh replaces the list and a load-more appends to it. For example, 4 records ends
     * paging with no-more-data, while 10 only closes the indicator. An empty refresh also attaches
     * the empty view. If no indicator is open, the result is ignored.
     */
    private void setResult(List<BBSInfo> data) {
        RefreshState status = smart.getState();
        if (status.isOpening && status.isHeader) {
            if (data.size() == 0) {
                toast(R.string.no_more_data);
                adapter.setList(null);
                adapter.setEmptyView(mNotDataView);
            }
            if (data.size() < size) {
                adapter.setList(data);
                smart.finishRefreshWithNoMoreData();
            } else {
                finshResfesh();
                adapter.setList(data);

            }

        } else if (status.isOpening && status.isFooter) {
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
    public boolean isStatusBarDarkFont() {
        // The initial status bar font follows whether the collapsed scrim is showing.
        // onScrimsStateChange keeps it in step after that.
        return ctlHomeBar.isScrimsShown();
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * Closes whichever indicator is open, and does nothing if neither is.
     */
    private void finshResfesh() {
        RefreshState status = smart.getState();
        if (status.isOpening && status.isHeader) smart.finishRefresh();
        else if (status.isOpening && status.isFooter) smart.finishLoadMore();
    }


    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {
        if (shown) {
            getStatusBarConfig().statusBarDarkFont(true).init();
            setLeftIcon(R.drawable.bar_arrows_left_black);
            setTitle("#" + name);
            getTitleBar().setTitleColor(getResources().getColor(R.color.black));
            setRightIcon(R.drawable.bbs_add_b_ic);
        } else {
            getStatusBarConfig().statusBarDarkFont(false).init();
            getTitleBar().setLeftIcon(R.drawable.bar_arrows_left_white);
            this.setTitle("");
            setRightIcon(R.mipmap.bbs_add_ic);
        }
    }
}
