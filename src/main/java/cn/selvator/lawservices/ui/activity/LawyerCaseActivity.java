/*
 * Lists the lawyer's cases a page at a time in a pull-to-refresh list and lets the lawyer open a
 * case or act on it. SmartRefreshLayout drives loading: onRefresh resets to page 1 and onLoadMore
 * advances the page, and both call getData. setResult uses the layout's current state to decide
 * whether the response replaces the list or is appended to it. Item buttons send a case action
 * through showJsDialog, which triggers a full refresh on success, and the right title button opens
 * the case creation screen.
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
import cn.selvator.lawservices.http.request.LawyerCaseCZApi;
import cn.selvator.lawservices.http.request.LawyerCaseListApi;
import cn.selvator.lawservices.http.response.MyCaseInfo;
import cn.selvator.lawservices.http.response.MyCaseRespon;
import cn.selvator.lawservices.ui.adapter.LawyerCaseAdapter;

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
 * desc   : 律师案例
 */
public final class LawyerCaseActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener {

    public View mNotDataView;
    public LawyerCaseAdapter adapter;
    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    /**
     * page is the next page to request and starts at 1; size is the page length used to detect the
     * last page, so a response with fewer than 20 rows is taken as the end of the list.
     */
    public int page = 1,size = 20;

    @Override
    public int getLayoutId() {
        return R.layout.my_case_activity;
    }

    @Override
    public void initView() {
        setRightTitle("");
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        initRec();
    }

    @Override
    public void initData() {
        // autoRefresh shows the header animation and calls onRefresh, so the first load takes the
        // same path as a pull-down.
        smart.autoRefresh();
    }

    private void initRec(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        adapter = new LawyerCaseAdapter();
        rec.setLayoutManager(linearLayoutManager);
        rec.setAdapter(adapter);
        mNotDataView = getLayoutInflater().inflate(R.layout.empty_view, rec, false);

        adapter.addChildClickViewIds(R.id.ll_item,R.id.tv_js,R.id.tv_jj);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                MyCaseInfo info = (MyCaseInfo)adapter.getData().get(position);
                // tv_jj and tv_js send the same case action request, with type 0 and type 2
                // respectively; ll_item opens CaseDetailActivity and passes the whole MyCaseInfo
                // as the info extra.
                switch (view.getId()){
                    case R.id.ll_item:
                        Intent i = new Intent(getActivity(),CaseDetailActivity.class);
                        i.putExtra("info",info);
                        startActivity(i);
                        break;
                    case R.id.tv_jj:
                        showJsDialog(info.getId(),0);
                        break;
                    case R.id.tv_js:
                        showJsDialog(info.getId(),2);
                        break;
                }
            }
        });

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Clearing the adapter before the request makes the old rows disappear while page 1 loads.
        adapter.setList(null);
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request and is rolled back if it fails.
        page++;
        getData();
    }

    private void getData() {
        EasyHttp.post(this)
                .api(new LawyerCaseListApi(
                    page
                ))
                .request(new HttpCallback<HttpData<MyCaseRespon>>(this) {
                    @Override
                    public void onSucceed(HttpData<MyCaseRespon> result) {
                        setResult(result.getData().getRecords());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed refresh leaves page at 1, the value onRefresh already set.
                        RefreshState state = smart.getState();
                        if (state.isOpening && state.isFooter) {
                            page--;
                        }
                        finshResfesh();
                    }

                });
    }

    /**
     * Picks the action by the layout's state when the response arrives: an opening header replaces
     * the list, an opening footer appends to it, and in any other state the rows are dropped.
     */
    private void setResult(List<MyCaseInfo> list){
        RefreshState refreshState = smart.getState();
        if (refreshState.isOpening && refreshState.isHeader) {
            // An empty first page sets the empty view and then also passes the size check below,
            // so the list is set to the empty result and the refresh finishes with no more data.
            if(list.size()==0){
                toast(R.string.no_more_data);
                adapter.setList(null);
                adapter.setEmptyView(mNotDataView);
            }
            // For example, 7 rows end the list here, while exactly 20 rows close the header
            // normally and allow a load more; a later page with 0 rows then ends the list in the
            // footer branch.
            if(list.size()<size){
                adapter.setList(list);
                smart.finishRefreshWithNoMoreData();
            }else {
                finshResfesh();
                adapter.setList(list);
            }
        } else if (refreshState.isOpening && refreshState.isFooter){
            if(list.size()<size){
                adapter.addData(list);
                smart.finishLoadMoreWithNoMoreData();
            }else {
                finshResfesh();
                adapter.addData(list);
            }
        }

    }

    /**
     * Closes only the indicator that is currently opening, so it can be called after either a
     * refresh or a load more, and it does nothing when neither is opening.
     */
    private void finshResfesh(){
        RefreshState refreshState = smart.getState();
        if (refreshState.isOpening && refreshState.isHeader) {
            smart.finishRefresh();
        } else if (refreshState.isOpening && refreshState.isFooter) {
            smart.finishLoadMore();
        }
    }

    /**
     * Sends a case action of the given type for one case id, then shows a toast and
     * auto-refreshes, which reloads the list from page 1 with the new state.
     */
    private void showJsDialog(int infoId, int type) {
        EasyHttp.post(this)
                .api(new LawyerCaseCZApi(infoId,type))
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData result) {
                        toast("操作成功");
                        smart.autoRefresh();
                    }

                });

    }

    @Override
    public void onRightClick(View view) {
        startActivity(CreateCaseActivity.class);
    }
}
