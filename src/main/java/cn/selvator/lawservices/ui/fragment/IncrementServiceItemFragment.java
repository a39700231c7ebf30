/*
 * Shows one purchasable service item, picked by a negative type code passed to newInstance, and
 * starts an order for it. initView reads type and fills three text views from HTML string
 * resources. initData then posts GetHeTApi with that type as pid and keeps the price, id and name
 * of the first HeTongInfo returned. Tapping buy now sends those stored values to
 * MakeHeTongOrderActivity, so the click only goes through after the request has succeeded.
 */
package cn.selvator.lawservices.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyFragment;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.GetHeTApi;
import cn.selvator.lawservices.http.response.HeTongInfo;
import cn.selvator.lawservices.ui.activity.CopyActivity;
import cn.selvator.lawservices.ui.activity.MakeHeTongOrderActivity;
import cn.selvator.lawservices.utils.DataExtUtils;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.List;

public final class IncrementServiceItemFragment extends MyFragment<CopyActivity> {
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_jj)
    public TextView tvJj;
    @BindView(R.id.tv_js)
    public TextView tvJs;
    @BindView(R.id.tv_gf)
    public TextView tvGf;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.tv_buy_now)
    public TextView tvBuyNow;
    @BindView(R.id.tv_order_price)
    public TextView tvOrderPrice;
    public String id;
    public String name;
    public int type;
    /**
     * Stays null until initData succeeds. onClick refuses to order while it is empty.
     */
    public String price;
    /**
     * -1 marks that no item has been loaded yet. onClick rejects the order while it holds this
     * value.
     */
    public int childId=-1;
    /**
     * Empty until loaded. It is checked in onClick together with price and childId.
     */
    public String childName="";

    public static IncrementServiceItemFragment newInstance(int type) {
        IncrementServiceItemFragment fragment = new IncrementServiceItemFragment();
        Bundle args=new Bundle();
        args.putInt("type",type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // Depends on type already being read in initView. The code is sent as text, so -3 becomes
        // pid "-3".
        EasyHttp.post(this)
                .api(new GetHeTApi().setPid("" + type))
                .request(new HttpCallback<HttpData<List<HeTongInfo>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<HeTongInfo>> response) {
                        List<HeTongInfo> result = response.getData();
                        // Null or empty data shows an error toast and leaves price, childId and
                        // childName unset, so buy now is refused later.
                        if (result == null || result.size() == 0) {
                            toast("数据有误");
                            return;
                        }
                        // Only the first entry is used, and any further entries are ignored.
                        HeTongInfo model=response.getData().get(0);
                        // The same formatted price fills both the detail price and the order bar
                        // price.
                        tvPrice.setText(DataExtUtils.getValue(model.getPrice()));
                        tvOrderPrice.setText(DataExtUtils.getValue(model.getPrice()));
                        // The raw price is kept as text for the order intent, apart from the
                        // formatted display value.
                        price=""+model.getPrice();
                        childId=model.getId();
                        childName=model.getName();
                    }
                });
    }

    @Override
    public void initView() {
        Bundle args = getArguments();
        type = args.getInt("type", -1);
        // Each code from -3 to -9 picks its own three string resources. Any other code, including
        // the -1 used when the argument is missing, leaves the three views unchanged.
        switch (type) {
            case -3:
                // Html.fromHtml turns the markup inside the string resources into styled text.
                tvJj.setText(Html.fromHtml(getString(R.string.lawyer_mdm_jj)));
                tvJs.setText(Html.fromHtml(getString(R.string.lawyer_mdm_js)));
                tvGf.setText(Html.fromHtml(getString(R.string.lawyer_mdm_gf)));
                break;
            case -4:
                tvJj.setText(Html.fromHtml(getString(R.string.lawyer_jz_jj)));
                tvJs.setText(Html.fromHtml(getString(R.string.lawyer_jz_js)));
                tvGf.setText(Html.fromHtml(getString(R.string.lawyer_jz_gf)));
                break;
            case -5:
                tvJj.setText(Html.fromHtml(getString(R.string.lawyer_xshm_jj)));
                tvJs.setText(Html.fromHtml(getString(R.string.lawyer_xshm_js)));
                tvGf.setText(Html.fromHtml(getString(R.string.lawyer_xshm_gf)));
                break;
            case -6:
                tvJj.setText(Html.fromHtml(getString(R.string.lawyer_sstj_jj)));
                tvJs.setText(Html.fromHtml(getString(R.string.lawyer_sstj_js)));
                tvGf.setText(Html.fromHtml(getString(R.string.lawyer_sstj_gf)));
                break;
            case -7:
                tvJj.setText(Html.fromHtml(getString(R.string.lawyer_zdss_jj)));
                tvJs.setText(Html.fromHtml(getString(R.string.lawyer_zdss_js)));
                tvGf.setText(Html.fromHtml(getString(R.string.lawyer_zdss_gf)));
                break;
            case -8:
                tvJj.setText(Html.fromHtml(getString(R.string.lawyer_jzdc_jj)));
                tvJs.setText(Html.fromHtml(getString(R.string.lawyer_jzdc_js)));
                tvGf.setText(Html.fromHtml(getString(R.string.lawyer_jzdc_gf)));
                break;
            case -9:
                tvJj.setText(Html.fromHtml(getString(R.string.lawyer_pt_jj)));
                tvJs.setText(Html.fromHtml(getString(R.string.lawyer_pt_js)));
                tvGf.setText(Html.fromHtml(getString(R.string.lawyer_pt_gf)));
                break;
            default:

                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.increment_service_item_fragment;
    }

    @OnClick(R.id.tv_buy_now)
    public void onClick() {
        // All three values must have come from a successful initData. Otherwise an error toast is
        // shown and no screen opens.
        if (TextUtils.isEmpty(price) || childId==-1 || TextUtils.isEmpty(childName)){
            toast("服务项错误");
            return;
        }
        Intent intent=new Intent(getContext(), MakeHeTongOrderActivity.class);
        // Sends order type 6 with price, id and name. childId is converted to text, so 12 becomes
        // "12".
        intent.putExtra("type",6);
        intent.putExtra("price",""+price);
        intent.putExtra("id",""+childId);
        intent.putExtra("name",childName);
        startActivity(intent);
    }
}
