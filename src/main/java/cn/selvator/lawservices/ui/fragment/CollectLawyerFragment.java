/*
 * Shows a paged list of collected lawyers fetched by the CollectApi request for the category
 * passed in through newInstance. Pull-to-refresh and load-more on the SmartRefreshLayout both call
 * getData, which posts the current page number. setResult then replaces or appends adapter rows,
 * depending on whether the header or the footer is open, and closes that indicator. The page
 * counter is shared state: onRefresh resets it to 1, onLoadMore raises it before requesting, and a
 * failed load-more rolls it back. Tapping a row's avatar previews the logo, tapping the row opens
 * lawyer details, and a service-type dialog routes a chosen service to a screen, the dialer or
 * chat depending on stored membership flags.
 */
package cn.selvator.lawservices.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyFragment;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.CollectApi;
import cn.selvator.lawservices.http.request.LawyerServiceTypeApi;
import cn.selvator.lawservices.http.response.LawyerInfo;
import cn.selvator.lawservices.http.response.LawyerServiceType;
import cn.selvator.lawservices.ui.activity.BeforAdvisoryActivity;
import cn.selvator.lawservices.ui.activity.CopyActivity;
import cn.selvator.lawservices.ui.activity.CreateCaseActivity;
import cn.selvator.lawservices.ui.activity.ImagePreviewActivity;
import cn.selvator.lawservices.ui.activity.LawyerDetailActivity;
import cn.selvator.lawservices.ui.adapter.LawyerAdapter1;
import cn.selvator.lawservices.ui.dialog.AdvsoryDialog;
import cn.selvator.lawservices.utils.MMKVHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏律师列表
 */
public final class CollectLawyerFragment extends MyFragment<CopyActivity> implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    /**
     * Page sent with the next request; it starts at 1 and is changed only by onRefresh, onLoadMore
     * and a failed load-more.
     */
    public int page = 1;
    /**
     * Expected page length: a response with fewer rows than this marks the end of the list.
     */
    public int size = 10;
    /**
     * Category sent to CollectApi; initView reads it from the arguments, and it is -1 when absent.
     */
    public int type;
    public LawyerAdapter1 adapter;
    /**
     * Shown by the adapter when a refresh returns no rows; initRec inflates it once, with rec as
     * parent for layout params but not attached.
     */
    public View mNotDataView;


    /**
     * Closes whichever indicator is open, the header via finishRefresh or the footer via
     * finishLoadMore, and does nothing when neither is open.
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
        EasyHttp.post(this).api(new CollectApi(type).setPage(page))
                .request(new HttpCallback<HttpData<List<LawyerInfo>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LawyerInfo>> data) {
                        setResult(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        final RefreshState state = smart.getState();
                        if (state.isOpening && state.isFooter) {
                            // Undo the increment onLoadMore made so the next pull asks for the
                            // same page again: page 2 went to 3, failed, and goes back to 2.
                            page--;
                        }
                        finshResfesh();
                    }
                });
    }

    /**
     * Fetches the service types offered by lawyer id; an empty list only shows a toast, otherwise
     * the dialog is built from the list and keeps the lawyer for the intents it builds.
     */
    private void getLayServiceType(int id, final LawyerInfo lawyerModel) {
        EasyHttp.post(this).api(new LawyerServiceTypeApi(id)).request(new HttpCallback<HttpData<List<LawyerServiceType>>>(this) {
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

    private void initRec() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rec.setLayoutManager(manager);
        adapter = new LawyerAdapter1();
        rec.setAdapter(adapter);
        mNotDataView = getLayoutInflater().inflate(R.layout.empty_view, rec, false);

        adapter.addChildClickViewIds(R.id.iv_avatar, R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // position indexes the adapter's current data, which setResult fills only with
                // LawyerInfo rows, so the cast holds.
                LawyerInfo data = ((LawyerInfo) adapter.getData().get(position));
                switch (view.getId()) {
                    case R.id.iv_avatar:
                        ArrayList<String> list = new ArrayList<>();
                        list.add(data.getLogo());
                        // With a single logo in the list, list.size() - 1 is 0, so the preview
                        // opens on that image.
                        ImagePreviewActivity.start(getAttachActivity(), list, list.size() - 1);
                        break;
                    case R.id.ll_item:
                        Intent intent = new Intent(getContext(), LawyerDetailActivity.class);
                        intent.putExtra("id", data.getId());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * The arguments bundle is the only source of type; initView reads it back under the same
     * "type" key.
     */
    public static CollectLawyerFragment newInstance(int type) {
        CollectLawyerFragment fragment = new CollectLawyerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setResult(List<LawyerInfo> result) {
        final RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            // An empty refresh shows the toast and the empty view, then still reaches the size
            // check below, where 0 < size ends the list.
            if (result.size() == 0) {
                toast(R.string.no_more_data);
                adapter.setList(null);
                adapter.setEmptyView(mNotDataView);
            }
            // Example with size 10: 7 rows mean the last page, so the list is replaced and
            // load-more is closed with no more data; 10 rows leave load-more available.
            if (result.size() < size) {
                adapter.setList(result);
                smart.finishRefreshWithNoMoreData();
            } else {
                finshResfesh();
                adapter.setList(result);
            }
        } else if (state.isOpening && state.isFooter) {
            if (result.size() < size) {
                adapter.addData(result);
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finshResfesh();
                adapter.addData(result);
            }
        }
    }

    private void showTypeDialog(List<LawyerServiceType> date, final LawyerInfo lawyerModel) {
        new AdvsoryDialog.Builder(getContext()).setListener(new AdvsoryDialog.OnListener() {
            @Override
            public void onSelected(BaseDialog dialog, final LawyerServiceType model) {
                Intent intent = new Intent();
                // isVIP is read only for the log line; the branch below depends on the other two
                // flags.
                Boolean isVIP = MMKVHelper.INSTANCE.decodeBoolean("isVIP");
                Boolean persin_vip = MMKVHelper.INSTANCE.decodeBoolean("persin_vip");
                Boolean company_vip = MMKVHelper.INSTANCE.decodeBoolean("company_vip");
                EasyLog.print("isvip=" + isVIP);
                // Only when both membership flags are false and the service's isOrder is not 1
                // does the choice build an intent with price, name and lawyer extras; otherwise
                // the else branch contacts the lawyer directly.
                if (!persin_vip && !company_vip && model.getIsOrder() != 1) {
                    String desc = "";
                    switch (model.getServiceType()) {
                        case 1:

                            intent.setClass(getActivity(), BeforAdvisoryActivity.class);
                            intent.putExtra("price", model.getMoney() + "");
                            intent.putExtra("name", "电话咨询");
                            intent.putExtra("id", model.getId() + "");
                            intent.putExtra("lawyer", lawyerModel);
                            break;
                        case 3:
                            intent.setClass(getActivity(), BeforAdvisoryActivity.class);
                            intent.putExtra("price", model.getMoney() + "");
                            intent.putExtra("name", "图文咨询");
                            intent.putExtra("id", model.getId() + "");
                            intent.putExtra("lawyer", lawyerModel);
                            break;
                        case 2:
                            intent.putExtra("name", "视频咨询");
                            break;
                        case 4:
                            intent.setClass(getActivity(), CreateCaseActivity.class);
                            break;
                    }

                    intent.putExtra("type", 3);
                    // Example: times 3 and unit 7 give "7天3次", times 0 gives "不限次数", and a service
                    // type of 0 then appends the fixed suffix.
                    desc = model.getTimes() == 0 ? "不限次数" : model.getUnit() + "天" + model.getTimes() + "次";
                    desc = desc + (model.getServiceType() == 0 ? ",不限时长" : "");
                    intent.putExtra("desc", desc);
                    intent.putExtra("lawyer", lawyerModel);
                    // An activity starts only when a case set a target class; otherwise the dialog
                    // just closes.
                    if (intent.getComponent() != null) {
                        startActivity(intent);
                    }

                } else {
                    switch (model.getServiceType()) {
                        case 1:
                            goTelephone(lawyerModel.getMobile());
                            break;
                        case 2:
                            intent.putExtra("name", "视频咨询");
                            break;
                        case 3:
                            // Chat needs the lawyer's IM id; when it is empty a toast is shown
                            // instead.
                            if (TextUtils.isEmpty(lawyerModel.getImId())) {
                                toast("律师忙");
                            } else {
                                goToZx(lawyerModel.getImId(), lawyerModel.getName());
                            }
                            break;
                        case 4:
                            intent.setClass(getActivity(), CreateCaseActivity.class);
                            startActivity(intent);
                            break;
                    }
                }
                // Dismissed after every choice, whether or not a screen opened.
                dialog.dismiss();
            }
        }).setDate(date).show();
    }

    /**
     * 跳到拨打电话界面
     */
    @Override
    public void goTelephone(String phone) {
        Intent intent = new Intent();
        // ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
        intent.setAction(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.refreash_activity;
    }

    @Override
    public void initData() {
        // Opens the header programmatically, which fires onRefresh and so loads the first page.
        smart.autoRefresh();
    }

    @Override
    public void initView() {
        // Must be set before any request, because getData passes type to CollectApi.
        type = getArguments().getInt("type", -1);
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        // Lets the footer fire onLoadMore on its own when the list is scrolled to its end.
        smart.setEnableAutoLoadMore(true);
        initRec();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request; onFail reverts it if this load fails.
        page++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Old rows are cleared before page 1 arrives, so a failed refresh leaves an empty list
        // rather than stale rows.
        adapter.setList(null);
        getData();
    }
}
