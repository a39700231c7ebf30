/*
 * Shows consultation categories in a three-column grid, loaded from SpeedConsultingApi. The screen
 * starts an automatic refresh, and onRefresh runs getInfo to fetch the categories. A code-200
 * reply fills the adapter and turns pull-to-refresh off. Tapping a cell opens
 * GoFastAdvisoryActivity with that cell's category id.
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
import cn.selvator.lawservices.http.request.SpeedConsultingApi;
import cn.selvator.lawservices.http.response.DocModel;
import cn.selvator.lawservices.ui.adapter.SpeedConsultingAdapter;
import cn.selvator.lawservices.ui.view.GridSpaceItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public final class FastAdvisoryActivity1 extends MyActivity implements OnRefreshListener, OnItemChildClickListener {

    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;

    public SpeedConsultingAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fast_advsory_activity1;
    }

    @Override
    public void initView() {
        smart.setOnRefreshListener(this);
        initRec();
    }

    @Override
    public void initData() {
        // autoRefresh plays the header animation and calls onRefresh, so the first load takes the
        // same path as a manual pull.
        smart.autoRefresh();
    }

    private void initRec() {
        GridLayoutManager gridlayoutManager = new GridLayoutManager(getContext(), 3);
        adapter = new SpeedConsultingAdapter();
        rec.addItemDecoration(new GridSpaceItemDecoration(1,3));
        rec.setLayoutManager(gridlayoutManager);
        rec.setAdapter(adapter);
        // Only taps on the R.id.ll_item view inside each cell reach onItemChildClick.
        adapter.addChildClickViewIds(R.id.ll_item);
        adapter.setOnItemChildClickListener(this);
    }

    private void getInfo() {
        EasyHttp.post(this)
                .api(new SpeedConsultingApi())
                .request(new HttpCallback<HttpData<List<DocModel>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<DocModel>> data) {
                        // The header is closed before the code check, so it stops spinning
                        // whatever code the server returns.
                        smart.finishRefresh();
                        if (data.getCode() == 200) {
                            // After a code-200 load, refresh is disabled, so the grid is fetched
                            // at most once per screen; a non-200 reply leaves refresh on so the
                            // user can pull again.
                            smart.setEnableRefresh(false);
                            adapter.setList(data.getData());
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Refresh stays enabled after a failure, so pulling down retries the
                        // request.
                        smart.finishRefresh();
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getInfo();
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The id comes from the adapter's current data at the tapped position and is sent as a
        // String under "id", so catId 7 is sent as "7".
        int catId = ((DocModel) adapter.getData().get(position)).getCatId();
        Intent intent = new Intent(FastAdvisoryActivity1.this, GoFastAdvisoryActivity.class);
        intent.putExtra("id", String.valueOf(catId));
        startActivity(intent);

    }
}
