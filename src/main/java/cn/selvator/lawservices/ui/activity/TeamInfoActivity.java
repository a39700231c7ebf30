/*
 * Shows a team summary (four counts) and a paged list of team members filtered by a category code.
 * initData fetches the summary once through getTop and starts a refresh, and each of the four
 * summary tiles sets a new category and refreshes again. A refresh resets page to 1 and clears the
 * list, while load-more increments page; both call getMain, whose result goes to setResult.
 * setResult reads the SmartRefreshLayout state (header or footer opening) to decide whether to
 * replace or append rows and whether to mark the end of data. Tapping a member opens
 * MyTeamActivity for its id when it has children, otherwise it offers to phone the member.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.TeamInfoApi;
import cn.selvator.lawservices.http.request.TeamListApi;
import cn.selvator.lawservices.http.response.MyTeamInfo;
import cn.selvator.lawservices.http.response.MyTeamRespons;
import cn.selvator.lawservices.http.response.TeamInfo;
import cn.selvator.lawservices.ui.adapter.MyTeamAdapter;
import cn.selvator.lawservices.ui.dialog.MessageDialog;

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

import java.util.List;

public final class TeamInfoActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Created in initRec; replaced wholesale on refresh and appended to on load-more.
     */
    public MyTeamAdapter adapter;
    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;

    @BindView(R.id.tv_team_count)
    public TextView tvTeamCount;
    //会员总数
    @BindView(R.id.tv_vip_count)
    public TextView tvVipCount;
    //今日新增
    @BindView(R.id.tv_team_today)
    public TextView tvTeamToday;
    //今日新增VIP
    @BindView(R.id.tv_team_today_vip)
    public TextView tvTeamTodayVip;

    /**
     * Category code sent with every list request, set in onClick: 1 for the team-count tile, 3 for
     * VIP count, 2 for today's new, 4 for today's new VIP.
     */
    public int type = 1;

    /**
     * One-based page number, rolled back in getMain's onFail when a load-more fails.
     */
    public int page = 1;
    /**
     * Expected page length, used only locally: a response shorter than this is treated as the last
     * page.
     */
    public int size = 15;

    /**
     * Shown as the adapter's empty view when a refresh returns no records.
     */
    public View notDataView;


    @Override
    public int getLayoutId() {
        return R.layout.team_info_activity;
    }

    @Override
    public void initView() {
        // Listeners must be registered before initData calls autoRefresh, or the first load would
        // never reach onRefresh.
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        initRec();
    }

    @Override
    public void initData() {
        getTop();
        // autoRefresh opens the header and calls onRefresh, which loads page 1 with the default
        // type 1.
        smart.autoRefresh();

    }

    @OnClick({R.id.ll_team_count, R.id.ll_vip_count, R.id.ll_team_today, R.id.ll_team_today_vip})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_team_count:
                type = 1;
                break;
            case R.id.ll_vip_count:
                type = 3;
                break;
            case R.id.ll_team_today:
                type = 2;
                break;
            case R.id.ll_team_today_vip:
                type = 4;
                break;
        }
        // Refreshing resets page to 1 and clears old rows, so the new category never mixes with
        // the previous one.
        smart.autoRefresh();
    }


    private void getTop() {
        EasyHttp.post(this).api(new TeamInfoApi()).request(new HttpCallback<HttpData<TeamInfo>>(this) {
            @Override
            public void onSucceed(HttpData<TeamInfo> data) {
                // Concatenating with an empty string turns each count into text before it is set.
                tvTeamCount.setText(data.getData().getAgentCount() + "");
                tvVipCount.setText(data.getData().getVipAllCount() + "");
                tvTeamToday.setText(data.getData().getTodayAddCount() + "");
                tvTeamTodayVip.setText(data.getData().getTodayVipAddCount() + "");
            }
        });
    }

    private void goNext(String id) {
        Intent intent = new Intent(this, MyTeamActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    private void initRec() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        adapter = new MyTeamAdapter();
        rec.setLayoutManager(manager);
        rec.setAdapter(adapter);
        // Inflated against rec without attaching it, so the empty view gets RecyclerView layout
        // params.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, rec, false);
        adapter.addChildClickViewIds(R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // position indexes the adapter's current data, which holds only MyTeamInfo items.
                MyTeamInfo info = (MyTeamInfo) adapter.getData().get(position);
                if (info.getChildCount() > 0) {
                    goNext(info.getMemberId());
                } else {
                    showMessage(info.getMobile());
                }
            }
        });

    }

    private void showMessage(String phone) {
        // Accepts an 11-digit number whose first two digits are 13 through 19, optionally preceded
        // by a 0; anything else only shows the error toast.
        if (!phone.matches("0?(13|14|15|16|17|18|19)[0-9]{9}")) {
            toast("电话号码错误");
            return;
        }
        new MessageDialog.Builder(getContext())
                .setTitle("拨打电话")
                .setMessage("他并没有下级,要拨打电话\n" + phone + "?")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        goTelephone(phone);
                    }
                })
                .show();
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Clearing before the request means stale rows vanish even if the request later fails.
        adapter.setList(null);
        getMain();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request; onFail undoes it so the same page is retried next time.
        page++;
        getMain();
    }

    private void getMain() {
        EasyHttp.post(this).api(new TeamListApi().setPage(page).setType(type)).request(new HttpCallback<HttpData<MyTeamRespons>>(this) {
            @Override
            public void onSucceed(HttpData<MyTeamRespons> data) {
                setResult(data.getData().getRecords());
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                RefreshState state = smart.getState();
                // Only a failed load-more rolls the page back; a failed refresh keeps page 1.
                if (state.isOpening && state.isFooter) {
                    page--;
                }
                finshResfesh();
            }
        });
    }

    /**
     * Stops whichever indicator is currently open; does nothing if neither header nor footer is
     * opening.
     */
    private void finshResfesh() {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            smart.finishRefresh();
        } else if (state.isOpening && state.isFooter) {
            smart.finishLoadMore();
        }
    }

    private void setResult(List<MyTeamInfo> list) {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            // An empty refresh shows the empty view, then falls through: 0 < 15 takes the next
            // branch, which sets the empty list and ends with no more data.
            if (list.size() == 0) {
                toast(R.string.no_more_data);
                adapter.setList(null);
                adapter.setEmptyView(notDataView);
            }
            // Example: 10 records (< 15) replace the list and disable load-more; 15 records finish
            // the refresh normally so the next page can load.
            if (list.size() < size) {
                adapter.setList(list);
                smart.finishRefreshWithNoMoreData();
            } else {
                finshResfesh();
                adapter.setList(list);
            }

        } else if (state.isOpening && state.isFooter) {
            // Load-more appends instead of replacing; a short page such as 7 records ends loading
            // for good.
            if (list.size() < size) {
                adapter.addData(list);
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finshResfesh();
                adapter.addData(list);
            }
        }
    }
}
