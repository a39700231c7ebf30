/*
 * Lists orders page by page from OrderApi for the type in its arguments, and lets the user act on
 * each row according to its status. Refresh and load-more follow the same page logic as the Q&A
 * lists: page is reset or advanced, getData posts the request, and setResult uses the
 * SmartRefreshLayout state to replace or append rows and to stop loading on a short page. Row
 * views lead to the detail screen, cancel, pay, confirm, mail upload or review. Cancel and confirm
 * report success by posting an OrderChangeEvent on the default EventBus instead of reloading here.
 * Payment fetches a model from PushOrderApi and passes its fields to the WeChat open SDK.
 */
package cn.selvator.lawservices.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyFragment;
import cn.selvator.lawservices.event.OrderChangeEvent;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.CancelOrderApi;
import cn.selvator.lawservices.http.request.OrderApi;
import cn.selvator.lawservices.http.request.PushOrderApi;
import cn.selvator.lawservices.http.request.SureOrderApi;
import cn.selvator.lawservices.http.response.OrderInfo;
import cn.selvator.lawservices.http.response.OrderList;
import cn.selvator.lawservices.http.response.WXPayModel;
import cn.selvator.lawservices.ui.activity.CopyActivity;
import cn.selvator.lawservices.ui.activity.OrderDetailActivity;
import cn.selvator.lawservices.ui.activity.PJActivity;
import cn.selvator.lawservices.ui.activity.SendMailActivity;
import cn.selvator.lawservices.ui.adapter.OrderAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class OrderFragment extends MyFragment<CopyActivity> implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    public OrderAdapter adapter;
    /**
     * page is the number sent with the next request; a failed load-more steps it back. Any page
     * shorter than size (10) ends load-more.
     */
    public int page = 1;
    public int size = 10;
    public int type;
    /**
     * Empty-state view inflated in initRec. rec is passed only for layout parameters, with
     * attachToRoot false.
     */
    public View notDataView;

    @Override
    public int getLayoutId() {
        return R.layout.refreash_activity;
    }

    @Override
    public void initView() {
        // Arguments exist only when the fragment is built through newInstance. A missing key gives
        // -1.
        type = getArguments().getInt("type", -1);
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        initRec();


    }

    @Override
    public void initData() {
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
        // The old rows are cleared before the request, so a failed refresh leaves an empty list.
        adapter.setList(null);
        getData();

    }

    private void getData() {
        // A type of 0 is sent as null rather than "0". Any other value, including the -1 default,
        // is sent as its decimal string; for example, 2 becomes "2".
        EasyHttp.post(this).api(new OrderApi(type == 0 ? null : String.valueOf(type)).setPage(page)).request(new HttpCallback<HttpData<OrderList>>(this) {
            @Override
            public void onSucceed(HttpData<OrderList> data) {
                setResult(data.getData().getRecords());
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                RefreshState state = smart.getState();
                // Only a failed load-more rolls page back: a failed page 4 request leaves page at
                // 3, so the retry asks for 4 again.
                if (state.isOpening && state.isFooter) {
                    page--;
                }
                finshResfesh();
            }
        });
    }

    /**
     * Example with size 10: a refresh returning 4 rows fills the list and ends load-more, while 10
     * rows replace the list through the else branch with loading still on. A load-more returning 4
     * rows appends them and shows the footer's no-more-data state. If no indicator is opening, the
     * records are dropped.
     */
    private void setResult(List<OrderInfo> list) {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            if (list.size() == 0) {
                toast(R.string.no_more_data);
            }
            if (list.size() < size) {
                adapter.setList(list);
                smart.finishRefreshWithNoMoreData();
            }
            if (list.size() < size) {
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
     * Closes whichever indicator is opening, without the no-more-data flag.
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
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        adapter = new OrderAdapter();
        rec.setLayoutManager(manager);
        rec.setAdapter(adapter);
        notDataView = getLayoutInflater().inflate(
                R.layout.empty_view, rec, false);
        // Three child views are registered. The switch below routes by the clicked view's id, and
        // position indexes the adapter's current data.
        adapter.addChildClickViewIds(R.id.ll_item, R.id.tv_cancel, R.id.tv_right);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                OrderInfo info = (OrderInfo) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.ll_item:
                        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                        intent.putExtra("id", info.getId());
                        startActivity(intent);
                        break;
                    case R.id.tv_cancel:
                        goCancleOrder(info.getId());
                        break;
                    case R.id.tv_right:
                        // Status 1 pays. Status 2 mails for orderType 7 or confirms for orderType
                        // 3. Status 3 opens the review screen for orderType 3. Any other status or
                        // orderType combination does nothing.
                        switch (info.getStatus()) {
                            case 1:
                                goPay(info.getId());
                                break;
                            case 2://待确认
                                //电子函件 上传凭证
                                if (info.getOrderType() == 7) {
                                    Intent mail = new Intent(getContext(), SendMailActivity.class);
                                    mail.putExtra("url", info.getFilePath());
                                    // The id and order number are sent as String extras, so the
                                    // receiver must read them as strings.
                                    mail.putExtra("orderId", info.getId() + "");
                                    mail.putExtra("orderNo", info.getOrderNo() + "");
                                    startActivity(mail);
                                }
                                //直接确认
                                if (info.getOrderType() == 3) {
                                    sureToFinishOrder(info.getId());
                                }
                                break;
                            case 3://待评价
                                if (info.getOrderType() == 3) {

                                    Intent intent1 = new Intent(getContext(), PJActivity.class);
                                    // The whole row model is passed under the "bean" extra.
                                    intent1.putExtra("bean", info);
                                    startActivity(intent1);

                                }
                                break;

                        }
                        break;
                }
            }
        });

    }

    public static OrderFragment newInstance(int type) {
        OrderFragment fg = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fg.setArguments(bundle);
        return fg;
    }

    //刷新
    public void refresh() {
        smart.autoRefresh();
    }

    /**
     * Lets the host set the inherited mLoading flag.
     */
    public void setmLoading(boolean mLoading) {
        this.mLoading = mLoading;
    }

    /**
     * Only a response code of 200 counts as success. The list is not reloaded here; the change is
     * announced with OrderChangeEvent(true).
     */
    private void goCancleOrder(int orderId) {
        EasyHttp.post(this).api(new CancelOrderApi(orderId)).request(new HttpCallback<HttpData>(this) {
            @Override
            public void onSucceed(HttpData data) {
                if (data.getCode() == 200) {
                    toast("订单已取消");
                    EventBus.getDefault().post(new OrderChangeEvent(true));
                }
            }
        });
    }

    /**
     * Asks the server for the payment model of this order. A response with no data is ignored, and
     * no payment request is sent.
     */
    private void goPay(int orderId) {
        EasyHttp.post(this).api(new PushOrderApi(orderId)).request(new HttpCallback<HttpData<WXPayModel>>(this) {
            @Override
            public void onSucceed(HttpData<WXPayModel> data) {
                if (data.getData() != null) {
                    goWX(data.getData());
                }
            }
        });
    }

    private void goWX(WXPayModel resultData) {

        // The SDK object is created with the appid returned by the server, not a constant.
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), resultData.getAppid());
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // Every PayReq field is copied one to one from the server model, including its
                // sign; nothing is computed on the device.
                final PayReq request = new PayReq();
                request.appId = resultData.getAppid();
                request.partnerId = resultData.getPartnerid();
                request.prepayId = resultData.getPrepayid();
                request.packageValue = resultData.getPackageInfo();
                request.nonceStr = resultData.getNoncestr();
                request.timeStamp = resultData.getTimestamp();
                request.sign = resultData.getSign();
                api.sendReq(request);
            }
        };

        // sendReq runs on a new background thread, so goWX returns at once. The runnable captures
        // api and resultData.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 确认完成
     */
    private void sureToFinishOrder(int id) {
        // Posts SureOrderApi. On code 200 it toasts and posts OrderChangeEvent(true), as
        // cancelling does.
        EasyHttp.post(this).api(new SureOrderApi(id)).request(new HttpCallback<HttpData>(this) {
            @Override
            public void onSucceed(HttpData data) {
                if (data.getCode() == 200) {
                    toast("确认完成");
                    EventBus.getDefault().post(new OrderChangeEvent(true));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
