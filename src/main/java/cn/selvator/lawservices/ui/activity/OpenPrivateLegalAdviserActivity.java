/*
 * Lists private legal adviser plans in a two-column grid and lets the user pick one and order it.
 * A refresh requests the fixed member type "18". The reply's first plan is selected, priced and
 * shown. Tapping a grid item changes the selection, the price label and the header image.
 * Selection state is shared through adviserInfo, load365 and each item's choose flag. The order
 * button sends whichever plan adviserInfo holds.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.LegalAdviserApi;
import cn.selvator.lawservices.http.response.LegalAdviserInfo;
import cn.selvator.lawservices.http.response.LegalAdviserRespons;
import cn.selvator.lawservices.ui.adapter.PrivateLegalAdviserAdapter;
import cn.selvator.lawservices.ui.adapter.ServiceInfoAdapter;
import cn.selvator.lawservices.ui.view.GridSpaceItemDecoration;
import cn.selvator.lawservices.utils.DataExtUtils;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;

import java.util.List;

public final class OpenPrivateLegalAdviserActivity extends MyActivity implements  OnRefreshListener  {
    public ServiceInfoAdapter serviceInfoAdapter ;
    @BindView(R.id.iv_fwx)
    public ImageView ivFwx;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    @BindView(R.id.rec)
    public RecyclerView rec;
    /**
     * 会员说明
     */
    @BindView(R.id.tv_service_desc)
    public TextView tvServiceDesc;
    /**
     * 联系专属顾问
     */
    @BindView(R.id.tv_desc)
    public TextView tvDesc;

    /**
     * 金额
     */
    @BindView(R.id.tv_price)
    public TextView  tvPrice;
    /**
     * 立即领取
     */
    @BindView(R.id.tv_choose)
    public TextView tvChoose;
    public String memberId;
    /**
     * Holds the plans returned by getInfo; each item's choose flag marks the current selection.
     */
    public PrivateLegalAdviserAdapter adviserAdapter;
    @Override
    public int getLayoutId()
    {
        return R.layout.legal_personal_activity;
    }
    @Override
    public void initData()
    {
        // Starts the first load through onRefresh, which needs the listener set in initView.
        smart.autoRefresh();
    }
    @Override
    public void initView()
    {
        memberId= MMKV.defaultMMKV().getString("memberId","");
        smart.setOnRefreshListener(this);
        tvServiceDesc.setText(Html.fromHtml(getString(R.string.legal_service_desc)));
        initRec();
    }
    private void initRec(){

        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),2);
        // Adds 16-unit gaps for the two-column grid; the span count matches the GridLayoutManager.
        rec.addItemDecoration(new GridSpaceItemDecoration(16,2));
        rec.setLayoutManager(gridLayoutManager);
        adviserAdapter=new PrivateLegalAdviserAdapter();
        rec.setAdapter(adviserAdapter);
        // Without registering ll_item, the child click listener below would not be called for taps
        // on the item.
        adviserAdapter.addChildClickViewIds(R.id.ll_item);
        adviserAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                List<LegalAdviserInfo> data = adapter.getData();
                setPrice(data.get(position));
                // Leaves exactly one item chosen, e.g. tapping position 1 of three sets the flags
                // to false, true, false.
                for (int i=0; i < data.size(); i++) {
                    LegalAdviserInfo legalAdviserInfo = data.get(i);
                    if (i==position)
                        legalAdviserInfo.setChoose(true);
                    else
                        legalAdviserInfo.setChoose(false);
                }
                // Only the first plan uses the first image; any other position switches to the
                // second one.
                if(position==0){
                    load365=true;
                }else {
                    load365=false;
                }
                adviserInfo=data.get(position);
                // Passing the same list back makes the adapter redraw, so the new choose flags
                // show.
                adviserAdapter.setList(data);
                loadImg();
            }
        });
    }
    /**
     * Picks which of the two header images loadImg shows; true matches the first plan, which is
     * selected after each load.
     */
    public boolean load365=true;
    private void loadImg()
    {

        GlideApp.with(getContext())
                .load(load365?"https://oss-files.example/vip/vip_service/person.png":"https://oss-files.example/vip/vip_service/siren.png")
                .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                .into(ivFwx);
    }


    private void setPrice(LegalAdviserInfo info){
        // Unlike the enterprise screen, no unit suffix is added, e.g. "￥99" when getValue returns
        // "99".
        tvPrice.setText("￥"+DataExtUtils.getValue(info.getOriginalPrice()));
    }
    private void getInfo() {
        // The member type id is fixed here, not read from the intent.
        PostRequest postRequest = EasyHttp.post(this).api(new LegalAdviserApi("18"));
        postRequest.request(new HttpCallback<HttpData<LegalAdviserRespons>>(this) {
            @Override
            public void onSucceed(HttpData<LegalAdviserRespons> result) {
                // Only code 200 changes the list; the refresh header is closed either way.
                if (result.getCode() == 200) {
                    LegalAdviserRespons data = result.getData();
                    List<LegalAdviserInfo> datalist = data.getMemberTypeList();
                    setPrice(datalist.get(0));
                    // Resets the selection to the first plan on every refresh, even if another
                    // plan was picked before.
                    datalist.get(0).setChoose(true);
                    adviserAdapter.setList(datalist);
                    adviserInfo=datalist.get(0);
                    // Keeps the image in step with the reset selection.
                    load365=true;
                    loadImg();
                }
                smart.finishRefresh();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                smart.finishRefresh();
            }
        });
    }
    /**
     * The plan the order button will send; null until the first successful load.
     */
    public LegalAdviserInfo adviserInfo;

    @OnClick(R.id.tv_choose)
    public void onClick() {
        if (adviserInfo==null){
            toast("请稍后再试");
            return;
        }
        Intent intent = new Intent(this, MakeOrderActivity.class);
        // Uses the plan's own id from the reply, so the order follows whichever grid item is
        // selected.
        intent.putExtra("id", adviserInfo.getId());
        intent.putExtra("type",1);
        intent.putExtra("name",adviserInfo.getName());
        intent.putExtra("price",DataExtUtils.getValue(adviserInfo.getOriginalPrice()));
        intent.putExtra("discountPrice",adviserInfo.getDiscountPrice());
        startActivity(intent);
    }
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout)  {
       getInfo();
    }
}
