/*
 * Membership purchase screen for one of two products, chosen by the "type" extra. A value of 1
 * selects private-lawyer pricing and privileges; any other value, including the default -1,
 * selects the enterprise-adviser ones. initView reads the type, then initTQList builds both
 * privilege lists, picks the name, price pair and artwork, and calls setTQList to apply the
 * current tier. Tapping the VIP or SVIP card flips isVip and reapplies setTQList, which updates
 * name, nowPrice, id and the card backgrounds. The buy button sends these values to
 * MakeOrderActivity, and the scrim callback recolours the title bar as the header collapses.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.response.TQModel;
import cn.selvator.lawservices.ui.adapter.TQAdapter;
import cn.selvator.lawservices.ui.widget.XCollapsingToolbarLayout;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.google.android.material.textview.MaterialTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @packageName: cn.selvator.lawservices.ui.activity
 * @className: OpenMemberActivity
 * @describe:开通会员
 */
public final class OpenMemberActivity extends MyActivity implements XCollapsingToolbarLayout.OnScrimsListener {


    @BindView(R.id.iv_bg)
    public AppCompatImageView ivBg;
    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.ll_vip)
    public LinearLayout llVip;
    @BindView(R.id.ll_svip)
    public LinearLayout llSvip;
    @BindView(R.id.ctl_home_bar)
    public XCollapsingToolbarLayout ctlHomeBar;
    @BindView(R.id.tb_home_title)
    public Toolbar tbHomeTitle;
    @BindView(R.id.titlebar)
    public TitleBar titlebar;
    @BindView(R.id.tv_vip_price)
    public TextView tvVipPrice;
    @BindView(R.id.tv_svip_price)
    public TextView tvSvipPrice;
    @BindView(R.id.ll_buy)
    public LinearLayout llBuy;
    @BindView(R.id.tv_more)
    public MaterialTextView tvMore;
    @BindView(R.id.tv_now_price)
    public TextView tvNowPrice;
    @BindView(R.id.tv_look)
    public MaterialTextView tvLook;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_vip_desc)
    public TextView tvVipDesc;
    public AppInfoViewModel appInfoViewModel;
    public TQAdapter tqAdapter;
    /**
     * 当前选择的是VIP还是SVIP
     */
    public boolean isVip = true;
    /**
     * 私人律师特权
     */
    public List<TQModel> vipList = new ArrayList<>();
    /**
     * 企业顾问特权
     */
    public List<TQModel> svipList = new ArrayList<>();
    /**
     * 1私人律师、其他企业顾问
     * 私人律师：365、665
     * 企业顾问：3650、6650
     */
    public int nowType;
    /**
     * goMakeOrder parses this as an integer, so it must hold digits by the time the user buys.
     * setTQList fills it from the prices array.
     */
    public String id;
    /**
     * Price of the selected tier. It is shown in two labels and sent with the order.
     */
    public String nowPrice;
    /**
     * Always two entries: index 0 is the VIP price and index 1 the SVIP price.
     */
    public String[] prices;
    public String name;
    /**
     * 不带VIP/SVIP前缀的产品名
     */
    private String baseName;

    @Override
    public boolean isStatusBarDarkFont() {
        // The screen starts with light status bar text; onScrimsStateChange switches to dark text
        // when the header collapses.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.open_member_activity;
    }

    @Override
    public void initView() {
        ImmersionBar.setTitleBar(getActivity(), tbHomeTitle);
        // Must be read before initTQList, which branches on it.
        nowType = getIntent().getIntExtra("type", -1);
        ctlHomeBar.setOnScrimsListener(this);
        initRec();
        // initRec has to run first, because initTQList passes a list to tqAdapter.
        initTQList();
    }

    private void initRec() {
        rec.setHasFixedSize(true);
        rec.setFocusableInTouchMode(false);
        rec.setNestedScrollingEnabled(true);
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        tqAdapter = new TQAdapter();
        rec.setLayoutManager(lm);
        rec.setAdapter(tqAdapter);
    }

    private void initTQList() {
        vipList.add(new TQModel(R.mipmap.vip1_icc, R.mipmap.vip1_tip_ic,
                true, getString(R.string.ge_vip_title_1), getString(R.string.ge_vip_1)));
        vipList.add(new TQModel(R.mipmap.vip2_ic, R.mipmap.vip2_tip_ic,
                true, getString(R.string.ge_vip_title_2), getString(R.string.ge_vip_2)));
        vipList.add(new TQModel(R.mipmap.vip3_ic, R.mipmap.vip3_tip_ic,
                true, getString(R.string.ge_vip_title_3), getString(R.string.ge_vip_3)));
        vipList.add(new TQModel(R.mipmap.vip4_ic, R.mipmap.vip5_tip_ic,
                true, getString(R.string.ge_vip_title_4), getString(R.string.ge_vip_4)));
        vipList.add(new TQModel(R.mipmap.vip5_ic, 0,
                false, getString(R.string.ge_vip_title_5), getString(R.string.ge_vip_5)));


        svipList.add(new TQModel(R.mipmap.vip1_icc, R.mipmap.vip1_tip_ic,
                true, getString(R.string.qe_vip_title_1), getString(R.string.qe_vip_1)));
        svipList.add(new TQModel(R.mipmap.vip2_ic, R.mipmap.vip2_tip_ic,
                true, getString(R.string.qe_vip_title_2), getString(R.string.qe_vip_2)));
        svipList.add(new TQModel(R.mipmap.vip3_ic, R.mipmap.vip3_tip_ic,
                true, getString(R.string.qe_vip_title_3), getString(R.string.qe_vip_3)));
        svipList.add(new TQModel(R.mipmap.vip4_ic, R.mipmap.vip4_tip_ic,
                true, getString(R.string.qe_vip_title_4), getString(R.string.qe_vip_4)));
        svipList.add(new TQModel(R.mipmap.vip5_ic, 0,
                false, getString(R.string.qe_vip_title_5), getString(R.string.qe_vip_5)));
        svipList.add(new TQModel(R.mipmap.vip6_ic, R.mipmap.vip5_tip_ic,
                true, getString(R.string.qe_vip_title_6), getString(R.string.qe_vip_6)));
        svipList.add(new TQModel(R.mipmap.vip7_ic, 0,
                false, getString(R.string.qe_vip_title_7), getString(R.string.qe_vip_7)));

        // For example, type 1 gives prices 365 and 665, while type 2 or a missing extra gives 3650
        // and 6650.
        if (nowType == 1) {
            name = "示例法务私人律师";
            prices = new String[]{"365", "665"};
            tvVipDesc.setText("享全年专属私人律师服务");
            ivBg.setImageResource(R.mipmap.privider_lawyer);
            tqAdapter.setNewInstance(vipList);
        } else {
            name = "示例法务企业顾问";
            prices = new String[]{"3650", "6650"};
            tvVipDesc.setText("享全年专属企业顾问服务");
            ivBg.setImageResource(R.mipmap.company_lawyer);
            tqAdapter.setNewInstance(svipList);
        }
        // Keeping the unprefixed name lets setTQList prepend VIP or SVIP on every switch without
        // the prefixes stacking up.
        baseName = name;
        nowPrice = prices[0];
        tvVipPrice.setText("￥ " + prices[0]);
        tvSvipPrice.setText("￥ " + prices[1]);
        tvPrice.setText("￥ " + nowPrice);
        // isVip starts true, so this first call selects the VIP tier; for type 1 that means the
        // name "VIP" plus the base name and a price of 365.
        setTQList();
    }


    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {
        // When shown is true the header has collapsed behind the scrim, so a dark status bar font,
        // black back icon and visible title are used; otherwise the title is cleared.
        if (shown) {
            //标题栏收起时使用深色状态栏字体和黑色返回图标
            getStatusBarConfig().statusBarDarkFont(true).init();
            titlebar.setLeftIcon(R.drawable.bar_arrows_left_black);
            titlebar.setTitle("开通会员");
            titlebar.setTitleColor(getResources().getColor(R.color.black));
        } else {
            //标题栏展开时使用浅色状态栏字体和白色返回图标
            getStatusBarConfig().statusBarDarkFont(false).init();
            titlebar.setLeftIcon(R.drawable.bar_arrows_left_white);
            titlebar.setTitle("");
        }
    }

    @OnClick({R.id.ll_vip, R.id.ll_svip, R.id.ll_buy, R.id.tv_look, R.id.tv_xy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_vip:
                // setTQList is reapplied only on a real change, so repeated taps on the selected
                // card do nothing.
                if (!isVip) {
                    isVip = true;
                    setTQList();
                }
                break;
            case R.id.ll_svip:
                if (isVip) {
                    isVip = false;
                    setTQList();
                }
                break;
            case R.id.ll_buy:
                goMakeOrder();
                break;
            case R.id.tv_look:
                Intent vipIntent = new Intent(this, VipDiffActivity.class);
                // Passes the same product type so the comparison screen shows the product on this
                // screen.
                vipIntent.putExtra("type", nowType);
                startActivity(vipIntent);
                break;
            case R.id.tv_xy:
                BrowserActivity.start(this, "https://www.legal-portal.example/index/ysxy.html");
                break;
        }
    }

    @Override
    public void initData() {
    }

    private void setTQList() {

        if (isVip) {
            name = "VIP" + baseName;
            nowPrice = prices[0];
            id = prices[0];
            llVip.setBackgroundResource(R.mipmap.vip_1_ic);
            llSvip.setBackgroundResource(R.mipmap.svip_0_ic);
        } else {
            name = "SVIP" + baseName;
            nowPrice = prices[1];
            id = prices[0];
            llVip.setBackgroundResource(R.mipmap.vip_0_ic);
            llSvip.setBackgroundResource(R.mipmap.svip_1_ic);
        }
        tvPrice.setText("￥ " + nowPrice);
        tvNowPrice.setText("￥ " + nowPrice);

    }


    /**
     * Sends a fixed type of 1 together with the selected tier's price and prefixed name. id is
     * converted with Integer.parseInt, which throws NumberFormatException if it is not numeric.
     */
    private void goMakeOrder() {
        Intent intent = new Intent(getContext(), MakeOrderActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("price", nowPrice);
        intent.putExtra("id", Integer.parseInt(id));
        intent.putExtra("name", name);
        startActivity(intent);
    }
}
