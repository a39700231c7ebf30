/*
 * Introduces a consultation service before it is ordered, showing the service name and a price.
 * Clicking the button first checks for real-name details, then forwards the intent's extras to
 * MakeServiceOrderActivity. Users whose real name or card number is empty are sent to
 * AddMyInfoActivity instead, and no order screen opens.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.response.UserModel;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.google.android.material.textview.MaterialTextView;

public final class BeforAdvisoryActivity extends MyActivity {
    @BindView(R.id.tv_1)
    public MaterialTextView tv1;
    @BindView(R.id.tv_2)
    public MaterialTextView tv2;
    @BindView(R.id.tv_3)
    public MaterialTextView tv3;
    @BindView(R.id.tv_go_zx)
    public TextView tvGoZx;
    public AppInfoViewModel appInfoViewModel;
    public String name;
    public String price;
    public String id;
    public String vipprice;


    @Override
    public int getLayoutId() {
        return R.layout.before_advisory_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        appInfoViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");
        price = getIntent().getStringExtra("price");
        vipprice = getIntent().getStringExtra("vip");
        // checkIsVip chooses which of the two price extras is shown. For example, with price "99"
        // and vip "69", a VIP sees ￥69 and anyone else sees ￥99.
        tvGoZx.setText("开始" + name + "￥" + (checkIsVip() ? vipprice : price));
        setTitle(name);
        tv1.setText("快速响应，高效沟通");
        tv2.setText("24小时内，不限时长、不限次数电话咨询");
        tv3.setText("专业律师接听，有问必答");
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @OnClick(R.id.tv_go_zx)
    public void onViewClicked() {
        // Reads the user held in the app-scoped AppInfoViewModel. Both the real name and the card
        // number must be non-empty to continue.
        UserModel value = appInfoViewModel.getDatas().getValue();
        if (TextUtils.isEmpty(value.getRealName()) || TextUtils.isEmpty(value.getCardNo())) {
            toast("使用该服务需要填写实名信息!!!");
            startActivity(AddMyInfoActivity.class);
            return;
        }
        // Both prices are forwarded so the order screen has each one, along with desc, type (-1 if
        // absent) and the lawyer extra unchanged.
        Intent intent = new Intent(this, MakeServiceOrderActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("price", price);
        intent.putExtra("vip", vipprice);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("desc", getIntent().getStringExtra("desc"));
        intent.putExtra("type", getIntent().getIntExtra("type", -1));
        intent.putExtra("lawyer", getIntent().getSerializableExtra("lawyer"));
        startActivity(intent);
    }
}
