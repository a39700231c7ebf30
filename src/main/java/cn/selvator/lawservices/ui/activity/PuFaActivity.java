/*
 * Shows a two-column grid of paged items from the server and opens CourseDetailActivity for a
 * tapped item. A pull-down refresh resets page to 1 and a load-more advances it, and both go
 * through getDetail. A successful response reaches setResult, which reads the SmartRefreshLayout
 * state to choose between replacing and appending the list and to decide how to close the open
 * indicator. The shared state is page, together with whichever indicator is currently open.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.PuFaListApi;
import cn.selvator.lawservices.http.response.PageHelperModel;
import cn.selvator.lawservices.http.response.PuFaInfo;
import cn.selvator.lawservices.ui.adapter.PuFaAdapter;
import cn.selvator.lawservices.ui.view.GridSpaceItemDecoration;
import cn.selvator.lawservices.utils.DensityUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public final class PuFaActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;

    public PuFaAdapter adapter;
    /**
     * One-based page number sent with each request. A refresh sets it to 1, a load-more raises it
     * before requesting, and a failed load-more lowers it again.
     */
    public int page = 1;
    /**
     * Expected page length. A response with fewer records than this is treated as the last page.
     */
    public int size = 10;

    //结束刷新
    private void finshResfesh(){
        // Closes only the indicator that is currently open. When neither the header nor the footer
        // is open, nothing happens.
        RefreshState ref=smart.getState();
        if(ref.isOpening&&ref.isHeader){
            smart.finishRefresh();
        }else if(ref.isOpening&&ref.isFooter){
            smart.finishLoadMore();
        }
    }

    /**
     * Requests the current page. On failure the indicator is closed and a load-more page step is undone.
     */
    public void getDetail() {
        EasyHttp.post(this)
                .api(new PuFaListApi(page))
                .request(new HttpCallback<HttpData<PageHelperModel<PuFaInfo>>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        // The state is read before finshResfesh closes the indicator, because
                        // closing it changes the state. For example, if page 3 fails during
                        // load-more, page returns to 2, so the next load-more asks for page 3
                        // again.
                        RefreshState ref = smart.getState();
                        if (ref.isOpening && ref.isFooter) {
                            page--;
                        }
                        finshResfesh();
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<PageHelperModel<PuFaInfo>> data) {
                        setResult(data.getData());
                    }

                });

    }

    @Override
    public int getLayoutId() {
        return R.layout.pufa_activity1;
    }

    @Override
    public void initData() {
        // Opens the header programmatically, which calls onRefresh and therefore loads page 1.
        smart.autoRefresh();
    }

    @Override
    public void initView() {
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        initRec();
    }

    private void initRec() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        adapter = new PuFaAdapter();
        rec.setLayoutManager(gridLayoutManager);
        // The 10dp gap is converted to pixels, and the span count of 2 matches the
        // GridLayoutManager.
        rec.addItemDecoration(new GridSpaceItemDecoration(DensityUtil.INSTANCE.dip2px(getContext(),10f),2));
        rec.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The position indexes the adapter's own data list, so the cast assumes every row
                // holds a PuFaInfo.
                PuFaInfo model = (PuFaInfo)adapter.getData().get(position);
              Intent intent=new Intent();
              intent.putExtra("id",model.getVidoId());
              intent.setClass(getContext(),CourseDetailActivity.class);
              startActivity(intent);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The increment happens before the request so that getDetail sends the next page number.
        page++;
        getDetail();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        getDetail();
    }

    public void setResult(PageHelperModel<PuFaInfo> data) {
        // The open indicator tells a refresh result apart from a load-more result. If neither
        // indicator is open, the data is dropped.
        RefreshState ref=smart.getState();
        if(ref.isOpening&&ref.isHeader){  //下拉刷新
            // An empty page also satisfies the size check below, so the list is then set again
            // from the empty records and refresh ends with no-more-data.
            if(data.getRecords().size()==0){
                toast(R.string.no_more_data);  //提示没有数据
                //更换空状态
                adapter.setList(null);
            }
            // For example, 7 records is fewer than 10, so the list is replaced and the footer is
            // marked as having nothing more to load.
            if(data.getRecords().size()<size){ //没有更多数据了
                //不足10条
                adapter.setList(data.getRecords());
                smart.finishRefreshWithNoMoreData();
            }else{
                finshResfesh();
                adapter.setList(data.getRecords());
            }
        }else if(ref.isOpening&&ref.isFooter){  //上拉加载
            // A short page is appended and then ends load-more for good, until the next refresh.
            if(data.getRecords().size()<size){ //没有更多数据了
                //不足10条
               adapter.addData(data.getRecords());
                smart.finishLoadMoreWithNoMoreData();
            }else{
                adapter.addData(data.getRecords());
              finshResfesh();
            }
        }
    }
}
