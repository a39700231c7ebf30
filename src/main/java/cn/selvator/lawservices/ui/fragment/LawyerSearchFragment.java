/*
 * Lists the options of one service category fetched from the server, lets the user choose one, and
 * starts an order for it. newInstance stores the category id in the arguments under "type".
 * initView reads the id back, fills the description texts for ids 100 and 113, and builds the
 * list. initData then posts GetHeTApi with that id as the parent id, so it relies on initView
 * having set id first. Tapping a row marks it chosen and copies its price, id and name into fields
 * that onClick checks before opening MakeHeTongOrderActivity.
 */
package cn.selvator.lawservices.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyFragment;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.GetHeTApi;
import cn.selvator.lawservices.http.response.HeTongInfo;
import cn.selvator.lawservices.ui.activity.CopyActivity;
import cn.selvator.lawservices.ui.activity.MakeHeTongOrderActivity;
import cn.selvator.lawservices.ui.adapter.LawyerSearchAdapter;
import cn.selvator.lawservices.utils.DataExtUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.List;

public final class LawyerSearchFragment extends MyFragment<CopyActivity>{

    @BindView(R.id.tv_gf)
    public TextView tvGf;
    @BindView(R.id.tv_jj)
    public TextView tvJj;
    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_order_price)
    public TextView tvOrderPrice;
    @BindView(R.id.tv_buy_now)
    public TextView tvBuyNow;
    /**
     * Created in initRec. Both the request callback and the row listener replace its list.
     */
    public LawyerSearchAdapter adapter;

    /**
     * Category id read from the arguments. It is -1 when no "type" argument was given.
     */
    public int id;

    /**
     * Category title used as the first part of the order name. It is assigned only for ids 100 and
     * 113.
     */
    public String name;

    /**
     * Price of the chosen row as text. It is null until a row is tapped.
     */
    public String price;

    /**
     * A value of -1 here, or an empty childName, means no row has been chosen yet, and onClick
     * refuses to continue in that state.
     */
    public int childId = -1;

    public String childName = "";

    public static LawyerSearchFragment newInstance(int id) {
        // type 100 律师函 113 律师查档
        LawyerSearchFragment fragment = new LawyerSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        getInfo();
    }

    /**
     * Sends the category id as a string parent id. On success the returned list replaces the
     * adapter contents. Failures are left to HttpCallback's default handling.
     */
    private void getInfo() {
        EasyHttp.post(this)
                .api(new GetHeTApi().setPid("" + id))
                .request(new HttpCallback<HttpData<List<HeTongInfo>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<HeTongInfo>> result) {
                        adapter.setList(result.getData());
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.lawyers_search_fragment;
    }

    @Override
    public void initView() {
        // The default of -1 matches neither switch case, so without an argument the description
        // texts stay as the layout defines them.
        id = getArguments().getInt("type", -1);
        // The order price stays blank until a row is picked.
        tvOrderPrice.setText("");
        initRec();

        switch (id) {
            case 100:
                name = "律师函";
                // Html.fromHtml parses the string resources so their markup shows as styled text.
                tvJj.setText(Html.fromHtml(getString(R.string.lsh_jj)));
                tvDesc.setText(Html.fromHtml(getString(R.string.lsh_js)));
                tvGf.setText(Html.fromHtml(getString(R.string.lsh_gf)));
                break;
            case 113:
                name = "律师查档";
                tvJj.setText(Html.fromHtml(getString(R.string.lawyer_jz_jj)));
                tvDesc.setText(Html.fromHtml(getString(R.string.lawyer_jz_js)));
                tvGf.setText(Html.fromHtml(getString(R.string.lawyer_jz_gf)));
                break;
        }

    }

    private void initRec() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rec.setLayoutManager(manager);
        adapter = new LawyerSearchAdapter();
        rec.setAdapter(adapter);
        // Only taps on a row's ll_item view reach the listener below.
        adapter.addChildClickViewIds(R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                List<HeTongInfo> data = adapter.getData();
                // Keeps a single selection. For example, tapping position 2 of 4 rows leaves the
                // chosen flags as false, false, true, false.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setChoose(position == i);
                }
                // Passing the modified list back to setList redraws the rows so the new flags
                // show.
                adapter.setList(data);
                HeTongInfo info = (HeTongInfo) adapter.getData().get(position);
                // Both price views show the same value, formatted through DataExtUtils.getValue.
                tvPrice.setText(DataExtUtils.getValue(info.getPrice()));
                tvOrderPrice.setText(DataExtUtils.getValue(info.getPrice()));

                // The order receives the raw price text, not the formatted display value.
                price = "" + info.getPrice();
                childId = info.getId();
                childName = info.getName();
            }
        });
    }

    @OnClick(R.id.tv_buy_now)
    public void onClick() {
        // All three selection fields must be set. If any is missing, a toast is shown and no order
        // is started.
        if (TextUtils.isEmpty(price) || childId == -1 || TextUtils.isEmpty(childName)) {
            toast("请选择服务类型");
            return;
        }
        Intent intent = new Intent(getContext(), MakeHeTongOrderActivity.class);
        intent.putExtra("type", 6);
        intent.putExtra("price", "" + price);
        intent.putExtra("id", "" + childId);
        // The order name joins category and option with a hyphen, so category A and option B give
        // "A-B".
        intent.putExtra("name", name + "-" + childName);
        startActivity(intent);
    }
}
