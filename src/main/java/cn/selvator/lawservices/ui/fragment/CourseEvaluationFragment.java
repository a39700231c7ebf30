/*
 * Lists evaluations for the course whose id comes from newInstance, loading pages of 15 through
 * MoreEvaluationApi into EvaluationAdapter1. Refresh and load-more share the page counter and the
 * same getData and setResult pair. Refresh resets to page 1 and replaces rows, load-more advances
 * the page and appends, and a failed load-more steps the page back. The host activity can call
 * setRefresh to reload from the top.
 */
package cn.selvator.lawservices.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyFragment;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.MoreEvaluationApi;
import cn.selvator.lawservices.http.response.MoreEvaluationModel;
import cn.selvator.lawservices.ui.activity.CourseDetailActivity;
import cn.selvator.lawservices.ui.adapter.EvaluationAdapter1;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public final class CourseEvaluationFragment extends MyFragment<CourseDetailActivity> implements
        OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    public EvaluationAdapter1 qaAdapter1;
    public int page = 1;
    /**
     * Page length used to detect the last page: fewer than 15 returned rows end load-more.
     */
    public int size = 15;
    /**
     * Course id read from the arguments in initView, -1 when absent, and sent with every request.
     */
    public int id;

    /**
     * Host activity reference set in initRec by casting getActivity, so the fragment must be
     * attached to a CourseDetailActivity or that cast throws.
     */
    public CourseDetailActivity courseDetailActivity;

    /**
     * Closes whichever refresh indicator is currently open; it does nothing when neither header
     * nor footer is open.
     */
    private void finshResfesh() {
        final RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            smart.finishRefresh();
        } else if (state.isOpening && state.isFooter) {
            smart.finishLoadMore();
        }
    }

    private void getData() {
        EasyHttp.post(this).api(new MoreEvaluationApi(id, 2, page)).request(new HttpCallback<HttpData<MoreEvaluationModel>>(this) {
            @Override
            public void onSucceed(HttpData<MoreEvaluationModel> data) {
                CourseDetailActivity activity = courseDetailActivity;
                setResult(data.getData().getRecords());
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                final RefreshState state = smart.getState();
                if (state.isOpening && state.isFooter) {
                    // Roll back the page onLoadMore advanced, so the next attempt fetches the same
                    // page.
                    page--;
                }
                finshResfesh();
            }
        });
    }

    private void initRec() {
        // setHasFixedSize tells RecyclerView that adapter changes do not change its own size;
        // nested scrolling stays on so it scrolls together with an enclosing scrolling parent.
        rec.setHasFixedSize(true);
        rec.setFocusableInTouchMode(false);
        rec.setNestedScrollingEnabled(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        qaAdapter1 = new EvaluationAdapter1();
        rec.setLayoutManager(manager);
        rec.setAdapter(qaAdapter1);
        courseDetailActivity = (CourseDetailActivity) getActivity();
    }

    public static CourseEvaluationFragment newInstance(int id) {
        CourseEvaluationFragment fragment = new CourseEvaluationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setResult(List<MoreEvaluationModel.RecordsBean> result) {
        final RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            if (result.size() == 0) {
                toast(R.string.no_more_data);
            }
            // Example: 9 rows on refresh replace the list and mark no more data, while 15 rows
            // keep load-more available.
            if (result.size() < size) {
                qaAdapter1.setList(result);
                smart.finishRefreshWithNoMoreData();
            } else {
                finshResfesh();
                qaAdapter1.setList(result);
            }
        } else if (state.isOpening && state.isFooter) {
            // Load-more appends instead of replacing, under the same short-page rule.
            if (result.size() < size) {
                qaAdapter1.addData(result);
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finshResfesh();
                qaAdapter1.addData(result);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.smart_view;
    }

    @Override
    public void initData() {
        smart.autoRefresh();
    }

    @Override
    public void initView() {
        id = getArguments().getInt("id", -1);
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        initRec();
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Clearing before the request means a failed refresh shows an empty list instead of stale
        // rows.
        qaAdapter1.setList(null);
        getData();
    }

    /**
     * Public entry for the host to reload; autoRefresh opens the header, which calls onRefresh and
     * restarts at page 1.
     */
    public void setRefresh() {
        smart.autoRefresh();
    }

}
