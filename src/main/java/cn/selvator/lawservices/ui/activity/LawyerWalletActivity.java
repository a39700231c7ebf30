/*
 * Shows the lawyer's wallet: one POST request fills the available and total amounts and an order
 * list, and tapping an order opens a detail dialog. The list adapter is created in initRec and
 * filled by getInfo, so initData must run them in that order. The right title button hands the
 * shown available amount on to TxActivity.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.LawyerWalletApi;
import cn.selvator.lawservices.http.response.LawyerWalletModel;
import cn.selvator.lawservices.ui.adapter.LawyerWalletAdapter;
import cn.selvator.lawservices.ui.dialog.OrderInfoDialog;
import cn.selvator.lawservices.utils.DataExtUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

/**
 *    desc   : 律师钱包
 */
public final class LawyerWalletActivity extends MyActivity{

    @BindView(R.id.tv_totle)
    public TextView tvTotle;
    @BindView(R.id.tv_lj)
    public TextView tvLj;
    @BindView(R.id.rec)
    public RecyclerView rec;

    @Override
    public int getLayoutId() {
        return R.layout.lawyer_wallet_activity;
    }

    @Override
    public void initView() {

    }

    /**
     * Posts LawyerWalletApi and fills the two amount labels and the order list from the response.
     */
    private void getInfo(){
        EasyHttp.post(this)
                .api(new LawyerWalletApi())
                .request(new HttpCallback<HttpData<LawyerWalletModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<LawyerWalletModel> data) {
                        LawyerWalletModel lawyerWalletModel=data.getData();
                        // Both amounts are updated only when the model and its order list are
                        // non-null; otherwise the labels keep their layout text and only a "no
                        // data" toast appears.
                        if(lawyerWalletModel!=null&&lawyerWalletModel.getOrderlist()!=null){
                            tvTotle.setText(DataExtUtils.getValue(lawyerWalletModel.getAvailableAmount()));
                            tvLj.setText(DataExtUtils.getValue(lawyerWalletModel.getAllAmount()));
                            // An empty order list leaves the adapter's earlier contents in place
                            // and only shows a toast.
                            if(lawyerWalletModel.getOrderlist().size()>0){
                                adapter.setList(lawyerWalletModel.getOrderlist());
                            }else{
                                toast("暂时没有数据");
                            }
                        }else{
                            toast("暂时没有数据");
                        }
                    }
                });
    }

    /**
     * Created in initRec, so getInfo's callback relies on initRec having run first.
     */
    public LawyerWalletAdapter adapter;

    private void initRec(){
        rec.setHasFixedSize(true);
        rec.setFocusableInTouchMode(false);
        rec.setNestedScrollingEnabled(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        adapter=new LawyerWalletAdapter();
        rec.setLayoutManager(layoutManager);
        rec.setAdapter(adapter);
        // Only taps on the row view ll_item reach the child click listener below.
        adapter.addChildClickViewIds(R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapterq, @NonNull View view, int position) {
                // The position indexes the adapter's current data, which getInfo set to the
                // model's order list, so the cast to OrderlistDTO holds for rows it filled.
                LawyerWalletModel.OrderlistDTO item= (LawyerWalletModel.OrderlistDTO) adapterq.getData().get(position);
                goShowDialog(item);
            }
        });
    }

    private void goShowDialog(LawyerWalletModel.OrderlistDTO item){
        OrderInfoDialog.Builder dialog = new OrderInfoDialog.Builder(this)
                .setCancel(null)
                .setInfo(item);
        dialog.show();
    }

    @Override
    public void initData() {
        initRec();
        getInfo();
    }

    @Override
    public void onRightClick(View view) {
        Intent intent = new Intent(this, TxActivity.class);
        // Passes the available amount exactly as displayed, which is the layout's text if getInfo
        // has not yet succeeded.
        intent.putExtra("count",""+tvTotle.getText().toString());
        startActivity(intent);
    }
}
