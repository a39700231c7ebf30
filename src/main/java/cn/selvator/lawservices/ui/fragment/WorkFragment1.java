/*
 * Loads contract review services from the server, shows them as a two-level tree of groups and
 * items, and keeps a running total of the items chosen. Choices arrive as HeTongEvent messages on
 * the event bus. onEventBus keeps maps and nowPrice in step as items are chosen or unchosen. On
 * submit, the chosen items are offered in a SelectDialog, and the confirmed ones are summed and
 * passed to MakeHeTongOrderActivity. initView registers for events and onDestroy unregisters.
 */
package cn.selvator.lawservices.ui.fragment;

import android.content.Intent;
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
import cn.selvator.lawservices.ui.dialog.SelectDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class WorkFragment1 extends MyFragment<CopyActivity> {

    public NodeTreeAdapter nodeAdapter;

    @BindView(R.id.rec)
    public RecyclerView rec;
    /**
     * Chosen items keyed by node id, in the order they were first chosen; its values become the
     * dialog's list.
     */
    public LinkedHashMap<Integer, SecondNode> maps = new LinkedHashMap<>();
    @BindView(R.id.tv_nr)
    public TextView tvNr;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_order_price)
    public TextView tvOrderPrice;
    /**
     * Rebuilt on every goToMakeOrder call to collect the confirmed ids.
     */
    public StringBuffer sbId;

    /**
     * nowPrice is the sum of the prices in maps, kept by onEventBus; realPrice is the sum of only
     * the items confirmed in the dialog.
     */
    public double nowPrice = 0, realPrice = 0;

    public static WorkFragment1 newInstance() {
        return new WorkFragment1();
    }

    @Override
    public int getLayoutId() {
        return R.layout.work_fragment1;
    }

    @Override
    public void initView() {
        // Registers before the list is loaded, so no choice event is missed.
        EventBusManager.register(this);
        rec.setLayoutManager(new LinearLayoutManager(getActivity()));
        nodeAdapter = new NodeTreeAdapter();
        rec.setAdapter(nodeAdapter);

        nodeAdapter.addChildClickViewIds();
        nodeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                EasyLog.print(position + adapter.getData().get(position).toString());
            }
        });

        // With nowPrice at 0 both labels start as "￥ 0.0", because %s prints the double's
        // toString.
        tvPrice.setText(String.format("￥ %s", nowPrice));
        tvOrderPrice.setText(String.format("￥ %s", nowPrice));
    }

    @Override
    public void initData() {
        getInfo();
    }

    @OnClick(R.id.tv_submit)
    public void onClick() {
        // With nothing chosen, a toast is shown and the dialog never opens.
        if (maps.size() > 0) {
            new SelectDialog.Builder(getContext())
                    .setTitle("请确认选择的合同")
                    .setList(new ArrayList<>(maps.values()))
                    .setMaxSelect(5)
                    .setListener(new SelectDialog.OnListener<SecondNode>() {
                        @Override
                        public void onCancel(BaseDialog dialog) {
                            toast("取消了");
                        }

                        @Override
                        public void onSelected(BaseDialog dialog, HashMap<Integer, SecondNode> data) {
                            goToMakeOrder(data);
                        }
                    }).show();
        } else {
            toast("请选择服务项目");
        }
    }

    private void goToMakeOrder(HashMap<Integer, SecondNode> data) {
        sbId = new StringBuffer();
        realPrice = 0;
        // Summing in BigDecimal avoids double drift: prices 0.1 and 0.2 give 0.3 here, where
        // adding the doubles gives 0.30000000000000004.
        BigDecimal sum = BigDecimal.ZERO;
        for (Map.Entry<Integer, SecondNode> entry : data.entrySet()) {
            sbId.append(entry.getValue().getId()).append(",");
            sum = sum.add(BigDecimal.valueOf(entry.getValue().getPrice()));
        }
        realPrice = sum.doubleValue();
        // For confirmed ids 3 and 7, the buffer holds "3,7,", which is cut to "3,7".
        String substring = sbId.toString();
        // Drop the trailing comma
        String id = substring.substring(0, substring.length() - 1);
        Intent intent = new Intent(getContext(), MakeHeTongOrderActivity.class);
        intent.putExtra("type", 6);
        // The price goes as text, so a total of 150 arrives as "150.0".
        intent.putExtra("price", realPrice + "");
        intent.putExtra("id", id);
        intent.putExtra("name", "合同审核");
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the view goes away, so no event reaches the released labels.
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    /**
     * A contract item was selected or deselected
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(HeTongEvent event) {
        SecondNode entity = event.getEntity();
        if (entity.isChoose()) {
            // put returns any item already stored under this id, and its price is taken back off,
            // so a repeated choose event does not count twice. From 100 with a price of 30, the
            // first event gives 130 and a repeat gives 130 + 30 − 30 = 130.
            SecondNode previous = maps.put(entity.getId(), entity);
            nowPrice = nowPrice + entity.getPrice() - (previous == null ? 0 : previous.getPrice());
        } else {
            // Unchoosing an id that was never stored subtracts 0 and leaves the total as it was.
            SecondNode removed = maps.remove(entity.getId());
            nowPrice = nowPrice - (removed == null ? 0 : removed.getPrice());
        }
        // Both labels always show the same running total.
        tvPrice.setText(String.format("￥ %s", nowPrice));
        tvOrderPrice.setText(String.format("￥ %s", nowPrice));
    }

    private void getInfo() {
        EasyHttp.post(this)
                .api(new GetHeTApi())
                .request(new HttpCallback<HttpData<List<HeTongList>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<HeTongList>> data) {
                        // Only a successful response rebuilds the tree; failures are left to the
                        // callback's default handling.
                        covertList(data.getData());
                    }
                });
    }

    /**
     * Maps each HeTongList to a FirstNode whose children are SecondNodes copied from its service
     * list, then replaces the adapter's data with the new tree.
     */
    private void covertList(List<HeTongList> data) {
        List<FirstNode> entity1 = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            List<BaseNode> entity2 = new ArrayList<>();
            List<HeTongInfo> serviceList = data.get(i).getServiceList();
            for (int j = 0; j < serviceList.size(); j++) {
                SecondNode secondNode = new SecondNode();
                // Every freshly loaded item starts unchosen, whatever maps still holds from
                // earlier events.
                secondNode.setChoose(false);
                secondNode.setId(serviceList.get(j).getId());
                secondNode.setName(serviceList.get(j).getName());
                secondNode.setPrice(serviceList.get(j).getPrice());
                entity2.add(secondNode);
            }
            FirstNode firstNode = new FirstNode();
            firstNode.setName(data.get(i).getName());
            firstNode.setServiceList(entity2);
            entity1.add(firstNode);
        }
        nodeAdapter.setList(entity1);

    }
}
