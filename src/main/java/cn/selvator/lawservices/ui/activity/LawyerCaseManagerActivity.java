/*
 * Lists one lawyer's documents ten to a page and opens a document's detail when its row is tapped.
 * When the current user is a lawyer, the lawyer id comes from stored preferences and a right title
 * button opens the upload screen; otherwise the id comes from the intent. The refresh layout's
 * state decides whether setList replaces the rows or appends to them, and a failed load more steps
 * the page back.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.LawyerDocApi;
import cn.selvator.lawservices.http.response.LawDoc;
import cn.selvator.lawservices.http.response.LawyerDoc;
import cn.selvator.lawservices.ui.adapter.LawyerDocAdapter;
import cn.selvator.lawservices.utils.MMKVHelper;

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

public final class LawyerCaseManagerActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rec)
    public RecyclerView rec;
    public LawyerDocAdapter adapter;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    /**
     * Id whose documents are listed; it is -1 when a non-lawyer opens the screen without an id
     * extra.
     */
    public int id;
    public int page = 1,size = 10;
    public View mNotDataView;

    @Override
    public int getLayoutId() {
        return R.layout.title_smart_rec_activity;
    }

    @Override
    public void initView() {
        if(MMKVHelper.INSTANCE.decodeBoolean("is_lawyer")){
            // The stored lawyer_id string must hold a valid integer, because parseInt throws on a
            // missing or non-numeric value.
            id =  Integer.parseInt(MMKVHelper.INSTANCE.decodeString("lawyer_id"));
            setTitle("经典案例");
            setRightTitle("上传案例");
        }else {
            id = getIntent().getIntExtra("id",-1);
            setTitle("经典案例");
            setRightTitle("");
        }
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        initRec();
    }

    private void initRec(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        adapter = new LawyerDocAdapter();
        rec.setLayoutManager(linearLayoutManager);
        rec.setAdapter(adapter);
        mNotDataView = getLayoutInflater().inflate(R.layout.empty_view, rec, false);

        adapter.addChildClickViewIds(R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                LawDoc info = (LawDoc)adapter.getData().get(position);

                Intent i = new Intent();
                // The detail screen receives the document's bookId under the key id, not the row
                // position.
                i.putExtra("id",info.getBookId());
                i.setClass(getContext(),DocDetailActivity1.class);
                startActivity(i);


            }
        });

    }

    @Override
    public void initData() {
        smart.autoRefresh();
    }

    @Override
    public void onRightClick(View view) {
        // Request code 100 is passed, but onActivityResult checks only the result code.
        startActivityForResult(new Intent(this, UpLawyerDocActivity.class), 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 200 from any request reloads the list from page 1, so a newly uploaded
        // document appears.
        if(resultCode == 200){
            smart.autoRefresh();
        }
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
                .api(new LawyerDocApi(id).setPage(page).setSize(size))
                .request(new HttpCallback<HttpData<LawyerDoc>>(this) {
                    @Override
                    public void onSucceed(HttpData<LawyerDoc> result) {
                        setList(result.getData().getBooks());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        RefreshState refreshState = smart.getState();
                        if (refreshState.isOpening && refreshState.isFooter) {
                            // Rolling back only after a failed footer load keeps page pointing at
                            // the last page actually shown; a failed refresh stays at page 1.
                            page--;
                        }
                        finshResfesh();
                    }

                });
    }

    /**
     * Replaces the rows when the header is opening and appends them when the footer is opening; a
     * response that arrives in any other state is not shown.
     */
    private void setList(List<LawDoc> list){
        RefreshState refreshState = smart.getState();
        if (refreshState.isOpening && refreshState.isHeader) {
            if(list.size()==0){
                toast(R.string.no_more_data);
                adapter.setList(null);
                adapter.setEmptyView(mNotDataView);
            }
            // A short first page also sets the empty view, which the adapter displays only while
            // its list is empty. With 4 rows the list shows them and the refresh ends with no more
            // data, while 10 rows leave load more enabled.
            if(list.size()<size){
                adapter.setList(list);
                adapter.setEmptyView(mNotDataView);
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
     * Finishes whichever indicator is opening and does nothing when neither is.
     */
    private void finshResfesh(){
        RefreshState refreshState = smart.getState();
        if (refreshState.isOpening && refreshState.isHeader) {
            smart.finishRefresh();
        } else if (refreshState.isOpening && refreshState.isFooter) {
            smart.finishLoadMore();
        }
    }
}
