/*
 * Shows the recommended Q&A feed: a paged list from RecommendApi1 with type "recommend" in a
 * SmartRefreshLayout, above a TextBannerView filled from DynaicApi. initData loads the banner once
 * and starts a refresh. Refresh and load-more then drive getData and setResult with the same page
 * logic as the other list fragments. The fragment registers with EventBus in initView and
 * unregisters in onDestroy, and while registered, a successful CreateQaSuccEvent reloads the list
 * from page 1. Tapping a row opens QADetailActivity for its quiz id.
 */
package cn.selvator.lawservices.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyFragment;
import cn.selvator.lawservices.event.CreateQaSuccEvent;
import cn.selvator.lawservices.helper.EventBusManager;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.DynaicApi;
import cn.selvator.lawservices.http.request.RecommendApi1;
import cn.selvator.lawservices.http.response.DynaicModel;
import cn.selvator.lawservices.http.response.QAModel;
import cn.selvator.lawservices.http.response.QAModelOut;
import cn.selvator.lawservices.ui.activity.CopyActivity;
import cn.selvator.lawservices.ui.activity.QADetailActivity;
import cn.selvator.lawservices.ui.adapter.QAAdapter1;
import cn.selvator.lawservices.ui.widget.banner.TextBannerView;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class RecommendFragment extends MyFragment<CopyActivity> implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    public RecyclerView rec;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout smart;
    public QAAdapter1 qaAdapter1;
    @BindView(R.id.tv_notice)
    public TextBannerView tvNotice;
    /**
     * page is the number sent with the next request; a failed load-more steps it back. A page
     * shorter than size (10) turns load-more off.
     */
    public int page = 1;
    public int size = 10;
    @BindView(R.id.tv_ask_an)
    public AppCompatTextView tvAskAn;

    @Override
    public int getLayoutId() {
        return R.layout.recommend_fragment;
    }

    @Override
    public void initView() {
        // EventBus throws if the same subscriber registers twice, so the check lets initView run
        // again on a rebuilt view without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBusManager.register(this);
        }
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        initRec();
    }

    @Override
    public void initData() {
        // The banner is loaded only here, not in onRefresh, so pulling down updates the list but
        // not the notices.
        getDT();
        smart.autoRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Clearing first means a failed refresh leaves the list empty.
        qaAdapter1.setList(null);
        getData();

    }

    private void getDT() {
        EasyHttp.post(this).api(new DynaicApi()).request(new HttpCallback<HttpData<List<DynaicModel>>>(this) {
            @Override
            public void onSucceed(HttpData<List<DynaicModel>> data) {
                // A null or empty list leaves the banner's current items unchanged.
                if (data.getData() != null && data.getData().size() > 0) {
                    tvNotice.setDatas(data.getData());
                }
            }
        });
    }

    private void getData() {
        EasyHttp.post(this).api(new RecommendApi1().setType("recommend").setPage(page)).request(new HttpCallback<HttpData<QAModelOut>>(this) {
            @Override
            public void onSucceed(HttpData<QAModelOut> data) {
                setResult(data.getData().getRecords());
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                RefreshState state = smart.getState();
                // Only a failed load-more rolls page back, so page 2 failing leaves page at 1, and
                // the next load-more asks for 2 again.
                if (state.isOpening && state.isFooter) {
                    page--;
                }
                finshResfesh();
            }
        });
    }

    /**
     * Example with size 10: a refresh returning 3 rows fills the list and ends load-more, while 10
     * rows replace it with loading still on. A load-more returning 3 rows appends them and ends
     * further loading. If no indicator is opening, the records are dropped.
     */
    private void setResult(List<QAModel> list) {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            if (list.size() == 0) {
                toast(R.string.no_more_data);
            }
            if (list.size() < size) {
                qaAdapter1.setList(list);
                smart.finishRefreshWithNoMoreData();
            }
            if (list.size() < size) {
                smart.finishRefreshWithNoMoreData();
            } else {
                finshResfesh();
                qaAdapter1.setList(list);
            }


        } else if (state.isOpening && state.isFooter) {
            if (list.size() < size) {
                qaAdapter1.addData(list);
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finshResfesh();
                qaAdapter1.addData(list);
            }
        }
    }

    /**
     * Closes whichever indicator is opening without setting no-more-data.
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
        // setHasFixedSize tells RecyclerView that its own size does not depend on the adapter's
        // contents. Turning off focusable-in-touch-mode keeps a touch from giving the list focus.
        rec.setHasFixedSize(true);
        rec.setFocusableInTouchMode(false);
        rec.setNestedScrollingEnabled(true);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        qaAdapter1 = new QAAdapter1();
        rec.setLayoutManager(manager);
        rec.setAdapter(qaAdapter1);
        // Only taps on ll_item reach the listener; position indexes the adapter's current data.
        qaAdapter1.addChildClickViewIds(R.id.ll_item);
        qaAdapter1.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                QAModel model = (QAModel) adapter.getData().get(position);
                Intent intent = new Intent(getContext(), QADetailActivity.class);
                intent.putExtra("id", model.getQuizId());
                startActivity(intent);
            }
        });
    }

    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }

    /**
     * Delivered on the main thread because autoRefresh touches views. Only an event whose isOk is
     * true triggers the reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEvent(CreateQaSuccEvent event) {
        if (event.isOk()) {
            smart.autoRefresh();
        }

    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from calling setEvent on a destroyed
        // fragment.
        EventBusManager.unregister(this);
        super.onDestroy();
    }
}
