/*
 * Lists document categories for an id from the intent, with pull-to-refresh only and no paging.
 * initData starts an automatic refresh, and onRefresh clears the list and requests the full
 * category list through DocTypeApi. Each response replaces the list and closes the refresh
 * indicator. Tapping a category with no entries shows a toast; otherwise it opens LawDocActivity
 * with the category's catId as its id.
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
import cn.selvator.lawservices.http.request.DocTypeApi;
import cn.selvator.lawservices.http.response.DocModel;
import cn.selvator.lawservices.ui.adapter.LawDocAdapter2;
import cn.selvator.lawservices.ui.view.SpaceItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public final  class LawDocActivity1 extends MyActivity  implements OnRefreshListener {

    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;


    /**
     * Taken from the intent with a default of -1 and sent unchanged to DocTypeApi.
     */
    public int id;

    public LawDocAdapter2 adapter;
    @Override
    public int getLayoutId() {
        return R.layout.lawyer_lib_activity;
    }

    @Override
    public void initView() {
        setTitle("合同查询");
        id = getIntent().getIntExtra("id", -1);
        smart.setOnRefreshListener(this);
        initRec();
    }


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
                .api(new DocTypeApi(id))
                .request(new HttpCallback<HttpData<List<DocModel>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<DocModel>> data) {
                        // Replaces the list in one step, because the whole category list comes
                        // back in a single response.
                        finshResfesh();
                        adapter.setList(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // onRefresh has already cleared the list, so after a failure it stays
                        // empty until the next refresh.
                        finshResfesh();
                    }
                });
    }


    @Override
    public void initData() {
        // Triggers onRefresh, which performs the first load.
        smart.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        adapter.setList(null);
        getData();
    }



    private void initRec() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        adapter = new LawDocAdapter2();
        rec.addItemDecoration(new SpaceItemDecoration(0, 4, true));
        rec.setLayoutManager(linearLayoutManager);
        rec.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                DocModel item = (DocModel) adapter.getData().get(position);
                // A category with a count of zero is not opened, so the user never sees an empty
                // document list.
                if (item.getCategoryCount()==0){

                    toast("暂无内容,敬请期待");
                }else {
                    Intent intent = new Intent();
                    // LawDocActivity reads this catId as "id" both to choose its title and to
                    // request documents; for example, catId 78 shows "法律法规".
                    intent.putExtra("id",item.getCatId());
                    intent.setClass(getContext(), LawDocActivity.class);
                    startActivity(intent);
                }



            }
        });
    }


}
