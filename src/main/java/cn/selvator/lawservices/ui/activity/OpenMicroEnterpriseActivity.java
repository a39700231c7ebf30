/*
 * Shows one enterprise membership offer and lets the user order it, using the id passed in the
 * launching intent. initView reads that id, picks the matching image and wires the pull-to-refresh
 * listener. initData then starts a refresh, which reaches getInfo through onRefresh. A successful
 * reply fills the name and price views through setPrice and stores the chosen entry in info. The
 * order button only works once info is set.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import cn.selvator.lawservices.ui.adapter.ServiceInfoAdapter;
import cn.selvator.lawservices.utils.DataExtUtils;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;

import java.util.List;

public final class OpenMicroEnterpriseActivity extends MyActivity implements  OnRefreshListener  {
    public ServiceInfoAdapter serviceInfoAdapter ;
    @BindView(R.id.iv_fwx)
    public ImageView ivFwx;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_price_top)
    public TextView tvPriceTop;
    /**
     * 服务信息
     */
    @BindView(R.id.rec_desc)
    public RecyclerView recDesc;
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
     * 立即领取
     */
    @BindView(R.id.tv_choose)
    public TextView tvChoose;
    /**
     * Set only for the five ids listed in initView; for any other id it stays null when loadImg
     * runs.
     */
    public String url;
    /**
     * Membership type id from the intent, or -1 when the extra is absent; it is also the key sent
     * in the request.
     */
    public int id;
    /**
     * Read from MMKV, with an empty string when nothing is stored.
     */
    public String memberId;
    @Override
    public int getLayoutId()
    {
        return R.layout.open_micro_enterprise_activity;
    }
    @Override
    public void initData()
    {
        // Shows the refresh header and fires onRefresh, so the first load goes through the same
        // path as a manual pull.
        smart.autoRefresh();
    }
    @Override
    public void initView()
    {
        // Must be set before initData's autoRefresh, or that refresh would never call getInfo.
        smart.setOnRefreshListener(this);
        memberId= MMKV.defaultMMKV().getString("memberId","");
        id=getIntent().getIntExtra("id",-1);
        // pick the service image for the membership type id
        switch (id){
            case 3:
                url="https://oss-files.example/vip/vip_service/qiye_gaoji.png";
                break;
            case 17:
                url="https://oss-files.example/vip/vip_service/qiye.png";
                break;
            case 7:
                url="https://oss-files.example/vip/vip_service/qiye_3.png";
                break;
            case 8:
                url="https://oss-files.example/vip/vip_service/qiye_4.png";
                break;
            case 9:
                url="https://oss-files.example/vip/vip_service/qiye_5.png";
                break;
        }
        tvServiceDesc.setText(Html.fromHtml(getString(R.string.legal_service_desc)));
        loadImg();
    }
    private void initRec()
    {
        LinearLayoutManager  layoutManager=new LinearLayoutManager(this);
        recDesc.setLayoutManager(layoutManager);
        serviceInfoAdapter=new ServiceInfoAdapter();
        recDesc.setAdapter(serviceInfoAdapter);
    }
    private void loadImg()
    {
        // SIZE_ORIGINAL on both axes makes Glide decode the image at its own size instead of the
        // ImageView's size.
        GlideApp.with(getContext())
                .load(url)
                .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                .into(ivFwx);
    }
    public LegalAdviserInfo info;
    /**
     * Id of the entry the server returned, which may differ from the intent's id; it is the id
     * passed on to the order screen.
     */
    public int realVipId;
    /**
     * Title, name label and both price labels all come from this one entry. Both prices show the
     * original price, formatted e.g. as "￥99元" when getValue returns "99".
     */
    private void setPrice(LegalAdviserInfo info){
        this.info=info;
        realVipId=info.getId();
        setTitle(info.getName());
        tvPrice.setText(String.format("￥%s元",DataExtUtils.getValue(info.getOriginalPrice())));
        tvName.setText(info.getName());
        tvPriceTop.setText(String.format("￥%s元",DataExtUtils.getValue(info.getOriginalPrice())));
    }
    public void getInfo(){
        // The int id is sent as text, e.g. 17 becomes "17".
        PostRequest postRequest = EasyHttp.post(this).api(new LegalAdviserApi(id+""));
        postRequest.request(new HttpCallback<HttpData<LegalAdviserRespons>>(this)
        {
            @Override
            public void onSucceed(HttpData<LegalAdviserRespons> result)
            {
                // Only code 200 updates the views; the first entry of memberTypeList is treated as
                // the offer for this id.
                if (result.getCode() == 200)
                {
                    LegalAdviserRespons data=result.getData();
                    List<LegalAdviserInfo> memberTypeList = data.getMemberTypeList();
                    LegalAdviserInfo adviserInfo = memberTypeList.get(0);
                    setPrice(adviserInfo);
                }
                // Runs whatever the code, so the refresh header closes on a non-200 reply as well
                // as on success.
                smart.finishRefresh();
            }

            @Override
            public void onFail(Exception e)
            {
                super.onFail(e);
                // Also closes the header on a network or parse failure after the base class
                // handles the error.
                smart.finishRefresh();
            }
        });
    }
    @OnClick({R.id.tv_choose})
    public void onClick() {
        // info is null until a 200 reply has arrived, so a tap before loading finishes only shows
        // a toast.
        if (info==null){
            toast("请稍后再试");
            return;
        }
            Intent intent = new Intent(this, MakeOrderActivity.class);
            intent.putExtra("id", realVipId);
            intent.putExtra("type",1);
            intent.putExtra("name",info.getName());
            // price is passed as the string from getValue, while discountPrice is passed as the
            // raw field value.
            intent.putExtra("price",DataExtUtils.getValue(info.getOriginalPrice()));
            intent.putExtra("discountPrice",info.getDiscountPrice());
            startActivity(intent);
    }
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout)
    {
       // Every refresh, automatic or pulled, sends a new request.
       getInfo();
    }
}
