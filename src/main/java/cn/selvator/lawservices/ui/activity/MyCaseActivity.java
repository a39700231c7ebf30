/*
 * Shows the user's cases as a paged, pull-to-refresh list and sends the toolbar's right button
 * either to profile completion or to case creation. A pull-down and a scroll to the bottom both go
 * through onRefresh or onLoadMore, which adjust the shared page counter and then call getData.
 * setResult then checks whether the refresh layout's header or footer is open to decide whether
 * the page replaces or extends the list. initView must run before initData, because autoRefresh
 * fires onRefresh, which needs the adapter built in initRec.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.MyCaseListApi;
import cn.selvator.lawservices.http.response.MyCaseInfo;
import cn.selvator.lawservices.http.response.MyCaseRespon;
import cn.selvator.lawservices.http.response.UserModel;
import cn.selvator.lawservices.ui.adapter.MyCaseAdapter;
import cn.selvator.lawservices.vm.AppInfoViewModel;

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

public final class MyCaseActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    @BindView(R.id.rec)
    public RecyclerView rec;

    /**
     * Application-scoped view model; onRightClick reads the cached user profile from it.
     */
    public AppInfoViewModel appInfoViewModel;
    public MyCaseAdapter adapter;
    /**
     * Empty-state view, inflated in initRec and attached only when a refresh returns no records.
     */
    public View mNotDataView;
    /**
     * 1-based page sent to MyCaseListApi: set to 1 on refresh, raised on load more, and lowered
     * again when a load-more request fails.
     */
    public int page = 1;
    /**
     * Used only on the client to detect the last page: for example, 7 records against a size of 20
     * means no more pages.
     */
    public int size = 20;

    @Override
    public int getLayoutId() {
        return R.layout.my_case_activity;
    }




    @Override
    public void initView() {
        appInfoViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);//滑动到最底部自动加载
        initRec();
    }

    @Override
    public void initData() {
        // Opens the header programmatically, which calls onRefresh, so the first page loads by the
        // same path as a manual pull.
        smart.autoRefresh();
    }

    private void getData() {
        // page is read when the request object is built, so the value that onRefresh or onLoadMore
        // set just before this call is the one sent.
        EasyHttp.post(this).api(new MyCaseListApi(page)).request(new HttpCallback<HttpData<MyCaseRespon>>(MyCaseActivity.this) {
            @Override
            public void onSucceed(HttpData<MyCaseRespon> data) {
                setResult(data.getData().getRecords());
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Only a failed load more undoes its page++, so the next scroll asks for the same
                // page again; a failed refresh leaves page at 1.
                RefreshState state = smart.getState();
                if (state.isOpening && state.isFooter) {
                    page--;
                }
                // Closes whichever of header or footer is open, so the layout does not stay in its
                // loading state after an error.
                finshResfesh();
            }
        });
    }

    private void setResult(List<MyCaseInfo> data) {
        // The open part of the layout tells where this page came from: header means refresh,
        // footer means load more. If neither is open, the records are not shown.
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            // An empty first page clears the list and shows the empty view. It then also falls
            // into the short-page branch below, which sets the empty list and ends paging.
            if (data.size() == 0) {
                toast(R.string.no_more_data);
                adapter.setList(null);
                adapter.setEmptyView(mNotDataView);
            }
            // A first page shorter than size, e.g. 12 of 20, replaces the list and closes the
            // header in no-more-data mode, so load more stops.
            if (data.size() < size) {
                adapter.setList(data);
                smart.finishRefreshWithNoMoreData();
            } else {
                finshResfesh();
                adapter.setList(data);
            }
        } else if (state.isOpening && state.isFooter) {
            // Load-more pages are appended; a short one, e.g. 5 of 20, closes the footer as
            // no-more-data.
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
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        adapter = new MyCaseAdapter();
        rec.setLayoutManager(linearLayoutManager);
        rec.setAdapter(adapter);
        // The RecyclerView is given as parent only for layout params and the view is not attached
        // here; setResult hands it to the adapter later.
        mNotDataView = getLayoutInflater().inflate(R.layout.empty_view, rec, false);
        // Only taps on the ll_item child of a row reach the listener below.
        adapter.addChildClickViewIds(R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The whole case object goes in the "info" extra, so MyCaseInfo has to be one of
                // the Serializable or Parcelable types that putExtra accepts.
                MyCaseInfo myCaseInfo = (MyCaseInfo) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), CaseDetailActivity.class);
                intent.putExtra("info", myCaseInfo);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clears the old rows before the request, so the new first page is not shown after stale
        // data.
        page = 1;
        adapter.setList(null);
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        getData();
    }

    /**
     * Finishes the header or footer, whichever is open, and does nothing if neither is.
     */
    private void finshResfesh() {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            smart.finishRefresh();
        } else if (state.isOpening && state.isFooter) {
            smart.finishLoadMore();
        }
    }

    @Override
    public void onRightClick(View view) {
        // A blank real name or card number sends the user to AddMyInfoActivity first;
        // CreateCaseActivity opens only once both are filled.
        UserModel userModel = appInfoViewModel.getDatas().getValue();
        if (TextUtils.isEmpty(userModel.getRealName())|| TextUtils.isEmpty(userModel.getCardNo())) {
            startActivity(AddMyInfoActivity.class);
        } else {
            startActivity(CreateCaseActivity.class);
        }
    }
}
