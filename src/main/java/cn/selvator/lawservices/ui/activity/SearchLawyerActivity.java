/*
 * Shows lawyers matching a search key from the launching intent in a pull-to-refresh list that
 * loads results page by page. A refresh, whether pulled or started by initData, resets page to 1
 * and clears the rows. A load-more increments page. Both then call getData, which posts the key
 * and page and hands the reply to setResult. setResult and finshResfesh read the refresh layout's
 * current state to tell a header refresh from a footer load, so they must run while that indicator
 * is still open. Tapping an avatar previews the lawyer's logo, and tapping a row opens the
 * lawyer's details.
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
import cn.selvator.lawservices.http.request.FastLawyersApi;
import cn.selvator.lawservices.http.request.LawyerServiceTypeApi;
import cn.selvator.lawservices.http.response.LawyerInfo;
import cn.selvator.lawservices.http.response.LawyerServiceType;
import cn.selvator.lawservices.ui.adapter.LawyerAdapter;
import cn.selvator.lawservices.ui.dialog.AdvsoryDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public final class SearchLawyerActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    @BindView(R.id.rec)
    public RecyclerView rec;
    public LawyerAdapter adapter;
    public View mNotDataView;
    /**
     * Search text from the "key" extra, sent unchanged with every page request.
     */
    public String key;
    /**
     * page is the 1-based page the next request asks for. size is the page length setResult checks
     * against: a reply shorter than 10 is taken as the last page.
     */
    public int page = 1, size = 10;
    public String categoryId="";

    @Override
    public int getLayoutId() {
        return R.layout.title_smart_rec_activity;
    }

    @Override
    public void initData() {
      // Starts a header refresh, which calls onRefresh and so loads page 1 when the screen opens.
      smart.autoRefresh();
    }

    @Override
    public void initView() {
        key = getIntent().getStringExtra("key");
        setTitle("律师搜索");
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        // Lets the footer load start on its own when the list is scrolled to its end, without a
        // pull.
        smart.setEnableAutoLoadMore(true);
        initRec();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request. onFail steps it back if this load fails, so the next
        // load-more asks for the same page again.
        page++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Empties the list before page 1 is fetched, so a failed refresh leaves no rows on screen.
        adapter.setList(null);
        getData();
    }

    private void getData() {
        EasyHttp.post(this)
                .api(new FastLawyersApi(key,page))
                .request(new HttpCallback<HttpData<List<LawyerInfo>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LawyerInfo>> data) {
                        setResult(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // State is read while the footer is still loading, so only a failed
                        // load-more rolls page back. A failed refresh keeps page at 1.
                        RefreshState state = smart.getState();
                        if (state.isOpening && state.isFooter) {
                            page--;
                        }
                        // Closes whichever indicator is open, so the spinner does not stay up
                        // after an error.
                        finshResfesh();
                    }
                });
    }

    private void getLayServiceType(int id, LawyerInfo lawyerModel) {
        EasyHttp.post(this)
                .api(new LawyerServiceTypeApi(id))
                .request(new HttpCallback<HttpData<List<LawyerServiceType>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LawyerServiceType>> data) {
                        if (data.getData().size() == 0) {
                            toast("暂不支持服务");
                        } else {
                            showTypeDialog(data.getData(), lawyerModel);
                        }
                    }
                });
    }

    private void showTypeDialog(List<LawyerServiceType> list, LawyerInfo lawyerModel) {
        new AdvsoryDialog.Builder(getContext())
                .setListener(new AdvsoryDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, LawyerServiceType type) {
                        Intent intent = new Intent(getContext(), MakeOrderActivity.class);
                        intent.putExtra("type", 3);
                        intent.putExtra("id", "" + type.getId());
                        intent.putExtra("price", "" + type.getMoney());
                        intent.putExtra("serviceId", type.getServiceType());
                        intent.putExtra("desc", (type.getTimes() == 0 ? "不限次数" : type.getUnit() + "天" + type.getTimes() + "次")
                                + (type.getServiceType() == 0 ? ",不限时长" : ""));
                        switch (type.getServiceType()) {
                            case 1:
                                intent.putExtra("name", "电话咨询");
                                break;
                            case 2:
                                intent.putExtra("name", "视频咨询");
                                break;
                            case 3:
                                intent.putExtra("name", "图文咨询");
                                break;
                            case 4:
                                intent.putExtra("name", "案件委托");
                                break;
                        }
                        intent.putExtra("lawyer", lawyerModel);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .setDate(list)
                .show();
    }

    /**
     * Applies one page according to which indicator is open: a refresh replaces the rows and a
     * load-more appends them. A short page, for example 7 rows against size 10, closes the
     * indicator with the no-more-data flag, which stops further load-more. A full page of 10 only
     * closes it.
     */
    private void setResult(List<LawyerInfo> list) {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            // An empty first page shows a toast and the empty view. The next branch then also
            // runs, since 0 < size, so it sets the empty list and marks no more data.
            if (list.size() == 0) {
                toast(R.string.no_more_data);
                adapter.setList(null);
                adapter.setEmptyView(mNotDataView);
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

    /**
     * Ends an open header refresh or footer load and does nothing if neither is open.
     */
    private void finshResfesh() {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            smart.finishRefresh();
        } else if (state.isOpening && state.isFooter) {
            smart.finishLoadMore();
        }
    }

    private void initRec() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        adapter = new LawyerAdapter();
        rec.setLayoutManager(manager);
        rec.setAdapter(adapter);
        // Inflated with rec only for layout params and not attached. setResult installs it as the
        // empty view.
        mNotDataView = getLayoutInflater().inflate(R.layout.empty_view, rec, false);
        // Only these two child views report clicks to the listener below.
        adapter.addChildClickViewIds(R.id.iv_avatar,R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The adapter parameter shadows the field. The cast relies on the adapter holding
                // LawyerInfo rows.
                LawyerInfo infoModel = (LawyerInfo) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_avatar:
                        ArrayList<String> list = new ArrayList<>();
                        list.add(infoModel.getLogo());
                        // The list holds one image, so the start index list.size()-1 is 0.
                        ImagePreviewActivity.start(getContext(),list,list.size()-1);
                        break;
                    case R.id.ll_item:
                        Intent intent = new Intent(getContext(), LawyerDetailActivity.class);
                        intent.putExtra("id",infoModel.getId());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

}
