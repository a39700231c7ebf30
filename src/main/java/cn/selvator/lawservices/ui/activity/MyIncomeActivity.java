/*
 * Shows an income summary passed in by the caller, plus a list of income entries fetched from the
 * server. initView reads the PromoteCenter extra, fills the amount fields and builds the adapter;
 * initData then requests the entries. The same PromoteCenter is kept in a field, so the withdraw
 * tap can forward the available amount without a new request. Other taps show a toast or open the
 * income detail screen.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.MyIncomeApi;
import cn.selvator.lawservices.http.response.MyIncodeRespons;
import cn.selvator.lawservices.http.response.PromoteCenter;
import cn.selvator.lawservices.ui.adapter.IncomeAdapter;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.List;

public final class MyIncomeActivity extends MyActivity {
    @BindView(R.id.tv_mid_today)
    public TextView tvMidToday;
    @BindView(R.id.tv_member)
    public TextView tvMember;
    @BindView(R.id.tv_goods)
    public TextView tvGoods;
    @BindView(R.id.tv_top_today)
    public TextView tvTopToday;
    @BindView(R.id.tv_tx)
    public TextView tvTx;
    @BindView(R.id.tv_syye)
    public TextView tvSyye;
    @BindView(R.id.tv_ljey)
    public TextView tvLjey;
    @BindView(R.id.tv_detail)
    public TextView tvDetail;
    @BindView(R.id.rec)
    public RecyclerView rec;
    public IncomeAdapter adapter;
    /**
     * Summary received in the "bean" extra; onViewClicked reads its available amount.
     */
    public PromoteCenter data;

    @Override
    public int getLayoutId() {
        return R.layout.my_income_activity;
    }

    @Override
    public void initView() {
        // The caller must pass a PromoteCenter as a Serializable extra under "bean"; every amount
        // shown below comes from it.
        PromoteCenter bean = (PromoteCenter) getIntent().getSerializableExtra("bean");
        data = bean;
        // Today's amount goes into two separate fields. Concatenating "" turns each value into a
        // String, so setText shows it as text.
        tvMidToday.setText(bean.getTodayAmount() + "");
        tvTopToday.setText(bean.getTodayAmount() + "");
        tvSyye.setText(bean.getAvailableAmount() + "");
        tvLjey.setText(bean.getAllAmount() + "");
        initRec();
    }

    @Override
    public void initData() {
        getDetail();
    }

    private void getDetail() {
        // Fetches only page 1 of income entries; this screen loads no further pages.
        EasyHttp.post(this).api(new MyIncomeApi(1)).request(new HttpCallback<HttpData<List<MyIncodeRespons>>>(MyIncomeActivity.this) {
            @Override
            public void onSucceed(HttpData<List<MyIncodeRespons>> data) {
                // A null or empty list leaves the adapter unchanged and shows a toast instead.
                if (data.getData() != null && data.getData().size() > 0)
                    adapter.setList(data.getData());
                else
                    toast("没有数据");
            }
        });
    }

    private void initRec() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        adapter = new IncomeAdapter();
        rec.setLayoutManager(linearLayoutManager);
        rec.setAdapter(adapter);
    }


    @OnClick({R.id.tv_ljey, R.id.tv_goods, R.id.tv_detail, R.id.tv_tx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_goods:
                toast("暂未开放");
                break;
            case R.id.tv_tx:
                Intent intent = new Intent(MyIncomeActivity.this,TxActivity.class);
                // The available amount goes to TxActivity as a String in the "count" extra, built
                // by string concatenation.
                intent.putExtra("count",data.getAvailableAmount()+"");
                startActivity(intent);
                break;
            case R.id.tv_detail:
                startActivity(IncomeDetailActivity.class);
                break;
        }
    }
}
