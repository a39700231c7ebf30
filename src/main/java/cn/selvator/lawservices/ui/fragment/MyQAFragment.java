/*
 * Shows a paged list of Q&A entries from MyQaApi for the type held in the fragment arguments,
 * inside a SmartRefreshLayout with pull-to-refresh and load-more. A refresh resets page to 1 and
 * clears the adapter. A load-more increments page. Both then call getData. Its callback hands the
 * records to setResult, which reads the layout's current state to decide whether to replace or
 * append rows and whether to stop further loading. Tapping a row's ll_item view opens
 * QADetailActivity with that entry's quiz id.
 */
package cn.selvator.lawservices.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyFragment;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.CancelOrderApi;
import cn.selvator.lawservices.http.request.MyQaApi;
import cn.selvator.lawservices.http.response.QAModel;
import cn.selvator.lawservices.http.response.QAModelOut;
import cn.selvator.lawservices.ui.activity.CopyActivity;
import cn.selvator.lawservices.ui.activity.QADetailActivity;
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

public final class MyQAFragment extends MyFragment<CopyActivity> implements OnRefreshListener, OnLoadMoreListener{


    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    public QAAdapter1 adapter;
    @Override
    public int getLayoutId() {
        return R.layout.refreash_activity;
    }

    /**
     * page is the number sent with the next request. onRefresh and onLoadMore set it before
     * getData, and a failed load-more steps it back. size is the page length that marks the end: a
     * page shorter than 10 rows turns load-more off.
     */
    public int page = 1;
    public int size = 10;
    public int type ;
    @Override
    public void initView() {
        // Arguments exist only when the fragment is built through newInstance. A missing key
        // yields -1.
        type = getArguments().getInt("type",-1);
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        initRec();
    }

    @Override
    public void initData() {
        smart.autoRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1 ;
        // Rows are cleared before the request, so the list stays empty if page 1 fails.
        adapter.setList(null);
        getData();

    }
    private void getData(){
        EasyHttp.post(this).api(new MyQaApi(type).setPage(page)).request(new HttpCallback<HttpData<QAModelOut>>(this) {
            @Override
            public void onSucceed(HttpData<QAModelOut> data) {
                setResult(data.getData().getRecords());
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                RefreshState state = smart.getState();
                // Only a failed load-more steps page back, so the next load-more asks for the same
                // page. For example, a failed request for page 3 leaves page at 2, and the retry
                // asks for 3 again.
                if(state.isOpening&&state.isFooter){
                    page--;
                }
                // The open header or footer must be closed on failure too, or its spinner keeps
                // running.
                finshResfesh();
            }
        });
    }

    /**
     * The branch follows whichever indicator is still opening; if neither is, the records are
     * dropped. Example with size 10: a refresh returning 7 rows replaces the list and disables
     * load-more, while 10 rows replace it and leave load-more on.
     */
    private void setResult(List<QAModel> list){
        RefreshState state = smart.getState();
        if(state.isOpening&&state.isHeader){
            // An empty first page also passes the next check, so it both toasts and ends loading.
            if(list.size()==0){
                toast(R.string.no_more_data);
            }
            if(list.size()< size){
                adapter.setList(list);
                smart.finishRefreshWithNoMoreData();
            }else{
                finshResfesh();
                adapter.setList(list);
            }

        }else if(state.isOpening&&state.isFooter){
            if(list.size()< size){
                adapter.addData(list);
                smart.finishLoadMoreWithNoMoreData();
            }else{
                finshResfesh();
                adapter.addData(list);
            }
        }
    }
    /**
     * Closes the open indicator without the no-more-data flag, so later load-more stays possible.
     */
    private void finshResfesh(){
        RefreshState state = smart.getState();
        if(state.isOpening&&state.isHeader){
            smart.finishRefresh();
        }else if(state.isOpening&&state.isFooter){
            smart.finishLoadMore();
        }
    }
    private void initRec() {
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        adapter = new QAAdapter1();
        rec.setLayoutManager(manager);
        rec.setAdapter(adapter);
        // Only taps on ll_item reach the listener. The position indexes the adapter's current data
        // list.
        adapter.addChildClickViewIds(R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
              QAModel model =(QAModel) adapter.getData().get(position);
              Intent intent = new Intent(getContext(), QADetailActivity.class);
              intent.putExtra("id",model.getQuizId());
              startActivity(intent);
            }
        });
    }

    /**
     * The type is stored in the arguments Bundle, which initView reads back and which the system
     * keeps when it re-creates the fragment.
     */
    public static MyQAFragment newInstance(int type){
        MyQAFragment fg =new MyQAFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        fg.setArguments(bundle);
        return fg;
   }

    //刷新
    public void refresh(){
        smart.autoRefresh();
    }

    /**
     * Posts CancelOrderApi. Only when the response code is 200 does it toast and reload from page
     * 1.
     */
    private void goCancleOrder(int orderId){
        EasyHttp.post(this).api(new CancelOrderApi(orderId)).request(new HttpCallback<HttpData>(this) {
            @Override
            public void onSucceed(HttpData data) {
                if(data.getCode()==200){
                    toast("订单已取消");
                    smart.autoRefresh();
                }
            }
        });
    }
}
