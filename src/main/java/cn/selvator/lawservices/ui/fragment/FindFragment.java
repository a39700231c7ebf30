/*
 * Shows a paged news list under four shortcut buttons and opens a tapped item in BrowserActivity.
 * initView wires the SmartRefreshLayout listeners and the adapter, then the autoRefresh in
 * initData calls onRefresh, which resets page to 1 and calls getInfo. getInfo posts FindNewsApi
 * for the current page. setResult and onFail then read the layout state to tell a pull-to-refresh
 * (header) from a load-more (footer) and close the one that is open. page is the cursor these
 * callbacks share, and it moves by one per load-more.
 */
package cn.selvator.lawservices.ui.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyFragment;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.FindNewsApi;
import cn.selvator.lawservices.http.response.FindModel;
import cn.selvator.lawservices.http.response.PageHelperModel;
import cn.selvator.lawservices.ui.activity.BrowserActivity;
import cn.selvator.lawservices.ui.activity.HomeActivity;
import cn.selvator.lawservices.ui.activity.LawDocActivity;
import cn.selvator.lawservices.ui.activity.LawDocActivity1;
import cn.selvator.lawservices.ui.activity.LawyerToolsActivity;
import cn.selvator.lawservices.ui.activity.MFDActivity;
import cn.selvator.lawservices.ui.adapter.FindAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.textview.MaterialTextView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public final class FindFragment extends MyFragment<HomeActivity> implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    public FindAdapter adapter;
    @BindView(R.id.tv_1)
    public MaterialTextView tv1;
    @BindView(R.id.tv_2)
    public MaterialTextView tv2;
    @BindView(R.id.tv_3)
    public MaterialTextView tv3;
    @BindView(R.id.tv_4)
    public MaterialTextView tv4;
    /**
     * One-based page cursor sent with each request. It is reset to 1 on refresh, incremented
     * before each load-more and stepped back when a load-more fails.
     */
    public int page = 1;
    /**
     * Threshold for spotting the last page: a response with fewer than 10 records ends paging. The
     * value is only compared and is not sent with the request.
     */
    public int size = 10;

    public static FindFragment newInstance() {
        return new FindFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.find_fragment;
    }

    @Override
    public void initData() {
        // Starts the header refresh, which calls onRefresh and so loads the first page.
        smart.autoRefresh();
    }

    @Override
    public void initView() {
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        // Lets the footer call onLoadMore by itself when the list is scrolled near its end.
        smart.setEnableAutoLoadMore(true);
        initRec();
    }

    private void initRec() {
        rec.setHasFixedSize(true);
        rec.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FindAdapter();
        rec.setAdapter(adapter);
        // Only taps on the ll_item view inside each row reach the child click listener below.
        adapter.addChildClickViewIds(R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // position indexes the adapter's current data, and the row's content field is what
                // gets passed to BrowserActivity.start.
                FindModel model= (FindModel) adapter.getData().get(position);
                BrowserActivity.start(getActivity(),model.getContent());
            }
        });
    }

    /**
     * Closes whichever indicator is opening: the header after a refresh or the footer after a
     * load-more. It does nothing when neither is opening.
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
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page=1;
        // Clearing the rows before the request means a failed refresh leaves an empty list rather
        // than the previous rows.
        adapter.setList(null);
        getInfo();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced before the request so getInfo asks for the next page. onFail undoes this if the
        // request fails.
        page++;
        getInfo();
    }

    private void getInfo() {
        EasyHttp.post(this)
                .api(new FindNewsApi(page))
                .request(new HttpCallback<HttpData<PageHelperModel<FindModel>>>(this) {
                    @Override
                    public void onSucceed(HttpData<PageHelperModel<FindModel>> response) {
                        // Only the records list of the paged wrapper is used. setResult decides
                        // whether it replaces the list or is appended.
                        setResult(response.getData().getRecords());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Only a failed load-more rolls page back, so the next load-more retries
                        // the same page. For example, page 3 fails and drops to 2, and the next
                        // load-more asks for 3 again. The page > 1 check keeps the cursor from
                        // dropping below 1.
                        if (smart.getState().isFooter && page > 1) {
                            page--;
                        }
                        finshResfesh();
                    }
                });
    }

    /**
     * The layout state tells which action produced the result. A page shorter than size ends
     * paging. For example, 7 records on refresh replace the list and close the header with
     * no-more-data, which stops load-more, while exactly 10 close it normally and keep load-more
     * on.
     */
    private void setResult(List<FindModel> result) {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            if (result.size() == 0) {
                // An empty first page also falls into the shorter-than-size branch below, so the
                // list is set empty and marked as having no more data.
                toast(R.string.no_more_data);
            }
            if (result.size() < size) {
                adapter.setList(result);
                smart.finishRefreshWithNoMoreData();
            } else {
                finshResfesh();
                adapter.setList(result);
            }
        } else if (state.isOpening && state.isFooter) {
            // On load-more the records are appended. A short page, such as 4 records, closes the
            // footer with no-more-data, so scrolling stops asking for pages.
            if (result.size() < size) {
                adapter.addData(result);
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finshResfesh();
                adapter.addData(result);
            }
        }
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @OnClick({R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4})
    public void onClick(View view) {
        Intent intent = new Intent();
        // Each shortcut view opens its own screen. The two document screens get a fixed integer
        // extra under the key id.
        switch (view.getId()) {
            case R.id.tv_1:
                intent.setClass(getContext(), LawDocActivity.class);
                intent.putExtra("id", 78);
                startActivity(intent);
                break;
            case R.id.tv_2:
                goMFD();

                break;
            case R.id.tv_3:
                intent.setClass(getContext(), LawDocActivity1.class);
                intent.putExtra("id", 76);
                startActivity(intent);
                break;
            case R.id.tv_4:
                startActivity(LawyerToolsActivity.class);

                break;

        }
    }

    private void goMFD(){

        startActivity(MFDActivity.class);

    }


    private void openJS() {
        PackageInfo model = getAllApps("Calculator", "calculator");
        if (model != null) {
            Intent intent = new Intent();
            try {
                intent = getActivity().getPackageManager().getLaunchIntentForPackage(model.packageName);
                startActivity(intent);
            } catch (Exception e) {
                toast("打开失败");
            }
        } else {
            Toast.makeText(getContext(), "未找到计算器", Toast.LENGTH_SHORT).show();
        }
    }

    private PackageInfo getAllApps(String msg1, String msg2) {
        List<PackageInfo> pinfo = getActivity().getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            PackageInfo model = pinfo.get(i);
            if (model.packageName.contains(msg1)
                    || model.packageName.contains(msg2))
                return model;
        }
        return null;

    }
}
