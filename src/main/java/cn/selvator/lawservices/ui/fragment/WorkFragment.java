/*
 * Lets the user pick contract services and sums their price before ordering. getInfo loads the
 * service groups, and covertList turns them into a two-level tree of FirstNode groups with
 * unchosen SecondNode children for NodeTreeAdapter. Selection changes arrive as HeTongEvent on the
 * main thread through EventBus, registered in initView and unregistered in onDestroy; onEventBus
 * keeps maps and nowPrice in step and updates both price labels. The submit button requires at
 * least one selection, then goToMakeOrder joins the chosen ids and names and opens the order
 * screen.
 */
package cn.selvator.lawservices.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyFragment;
import cn.selvator.lawservices.event.HeTongEvent;
import cn.selvator.lawservices.helper.EventBusManager;
import cn.selvator.lawservices.http.model.FirstNode;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.model.SecondNode;
import cn.selvator.lawservices.http.request.GetHeTApi;
import cn.selvator.lawservices.http.response.HeTongInfo;
import cn.selvator.lawservices.http.response.HeTongList;
import cn.selvator.lawservices.ui.activity.CopyActivity;
import cn.selvator.lawservices.ui.activity.MakeHeTongOrderActivity;
import cn.selvator.lawservices.ui.adapter.node.NodeTreeAdapter;
import cn.selvator.lawservices.utils.DataExtUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class WorkFragment extends MyFragment<CopyActivity> {

    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.tv_nr)
    public TextView tvNr;
    @BindView(R.id.tv_js)
    public TextView tvJs;
    @BindView(R.id.tv_gf)
    public TextView tvGf;
    @BindView(R.id.tv_order_price)
    public TextView tvOrderPrice;
    @BindView(R.id.tv_price)
    public TextView tvPrice;

    /**
     * Service kind from the arguments, -1 when absent; it picks the description texts and the
     * order name prefix.
     */
    public int type;
    public NodeTreeAdapter nodeAdapter;
    /**
     * Chosen services keyed by id, in the order they were first chosen; this order sets the order
     * of ids and names sent to the order screen.
     */
    public LinkedHashMap<Integer, SecondNode> maps = new LinkedHashMap<>();
    /**
     * Running total shown in the labels, changed by each event rather than recomputed from maps.
     */
    public double nowPrice = 0;
    public double realPrice = 0;
    public StringBuffer sbId;
    public StringBuffer sbName;

    @Override
    public void initData() {
        getInfo();
    }

    @Override
    public void initView() {
        EventBusManager.register(this);
        type = getArguments().getInt("type", -1);
        rec.setLayoutManager(new LinearLayoutManager(getActivity()));
        nodeAdapter = new NodeTreeAdapter();
        rec.setAdapter(nodeAdapter);
        nodeAdapter.addChildClickViewIds();
        nodeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int i) {
                EasyLog.print(i + (((BaseNode) adapter.getData().get(i)).toString()));
            }
        });
        // Shows the starting total of 0 before any selection.
        tvOrderPrice.setText(String.format("￥ %s", DataExtUtils.getValue(nowPrice)));
        // 1: 合同起草, 2: 合同审核
        switch (type) {
            case 1:
                tvNr.setText(Html.fromHtml(getString(R.string.htqc_jj)));
                tvJs.setText(Html.fromHtml(getString(R.string.htqc_desc)));
                tvGf.setText(Html.fromHtml(getString(R.string.htqc_gf)));
                break;
            case 2:
                tvNr.setText(Html.fromHtml(getString(R.string.htsh_jj)));
                tvJs.setText(Html.fromHtml(getString(R.string.htsh_desc)));
                tvGf.setText(Html.fromHtml(getString(R.string.htsh_gf)));
                break;
        }
    }

    public static WorkFragment newInstance(int type) {
        WorkFragment worksFragment = new WorkFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        worksFragment.setArguments(bundle);
        return worksFragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.work_fragment;
    }


    private void getInfo() {
        final PostRequest postRequest = EasyHttp.post(this).api(new GetHeTApi());
        postRequest.request(new HttpCallback<HttpData<List<HeTongList>>>(this) {
            @Override
            public void onSucceed(HttpData<List<HeTongList>> data) {
                covertList(data.getData());
            }
        });
    }

    private void covertList(List<HeTongList> data) {
        // Each HeTongList group becomes one FirstNode and each of its services one SecondNode
        // holding id, name and price, all unchosen; group and service order is kept.
        int size = data.size();
        List<BaseNode> baseNodeList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            List<BaseNode> secondNodeList = new ArrayList<>();
            List<HeTongInfo> serviceList = data.get(i).getServiceList();
            for (int j = 0; j < serviceList.size(); j++) {
                SecondNode secondNode = new SecondNode();
                secondNode.setChoose(false);
                secondNode.setId(serviceList.get(j).getId());
                secondNode.setName(serviceList.get(j).getName());
                secondNode.setPrice(serviceList.get(j).getPrice());
                secondNodeList.add(secondNode);
            }
            FirstNode firstNode = new FirstNode();
            firstNode.setName(data.get(i).getName());
            firstNode.setServiceList(secondNodeList);
            baseNodeList.add(firstNode);
        }
        nodeAdapter.setList(baseNodeList);
    }

    @Override
    public void onDestroy() {
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.tv_sumit)
    public void onClick() {
        // goToMakeOrder strips a trailing comma and so needs at least one entry, which this check
        // guarantees.
        if (maps.size() > 0) {
            goToMakeOrder();
        } else {
            toast("请选择服务项目");
        }

    }

    private void goToMakeOrder() {
        sbId = new StringBuffer();
        sbName = new StringBuffer();
        // Types other than 1 and 2 add no prefix to the name.
        switch (type) {
            case 1:
                sbName.append("合同起草-");
                break;
            case 2:
                sbName.append("合同审核-");
                break;
        }
        realPrice = 0;
        for (Map.Entry<Integer, SecondNode> entry : maps.entrySet()) {
            sbId.append(entry.getValue().getId()).append(",");
            // BigDecimal.valueOf goes through each double's shortest decimal string, so 100.1 plus
            // 200.2 gives 300.3 rather than the plain double sum 300.29999999999995.
            realPrice = BigDecimal.valueOf(realPrice).add(BigDecimal.valueOf(entry.getValue().getPrice())).doubleValue();
            sbName.append(entry.getValue().getName()).append(",");
        }
        // 去除末尾的逗号
        String idStr = sbId.toString();
        String id = idStr.substring(0, idStr.length() - 1);
        // Example: ids 3 and 7 named A and B with type 1 give id 3,7 and name 合同起草-A,B.
        String name = sbName.substring(0, sbName.length() - 1);
        Intent intent = new Intent(getContext(), MakeHeTongOrderActivity.class);
        // The order screen receives type 6 and the price as a string.
        intent.putExtra("type", 6);
        intent.putExtra("price", realPrice + "");
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        startActivity(intent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(HeTongEvent event) {
        SecondNode secondNode = event.getEntity();
        if (secondNode.isChoose()) {
            // put returns any entry already stored for this id, and its price is taken back out,
            // so a repeated choose event does not count twice: choosing id 5 at 200 twice leaves
            // nowPrice at 200.
            SecondNode previous = maps.put(secondNode.getId(), secondNode);
            nowPrice += secondNode.getPrice() - (previous == null ? 0 : previous.getPrice());
        } else {
            SecondNode removed = maps.remove(Integer.valueOf(secondNode.getId()));
            // Unchoosing an id not in maps changes nothing; otherwise the stored price is
            // subtracted.
            nowPrice -= removed == null ? 0 : removed.getPrice();
        }
        // With nothing chosen the labels show a fixed 0 instead of formatting nowPrice, which is
        // left as it is.
        if (maps.size() == 0) {
            tvPrice.setText("");
            tvOrderPrice.setText("￥ 0");
        } else {
            tvPrice.setText(String.format("￥ %s", DataExtUtils.getValue(nowPrice)));
            tvOrderPrice.setText(String.format("￥ %s", DataExtUtils.getValue(nowPrice)));

        }

    }

}
