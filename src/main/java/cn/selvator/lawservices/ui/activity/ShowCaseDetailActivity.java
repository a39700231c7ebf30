/*
 * Collects a case request from a form and posts it to the server. Tapping a row loads fixed
 * options into the shared typeList and opens a bottom dialog, and the chosen option is written
 * into that row's text view. The address row opens an address picker instead. Submit runs
 * checkEdit, which stops at the first invalid field with a toast and calls goCreate only when
 * every check passes. goCreate reads the values back from the views, maps the type label to a
 * code, and closes the screen when the server answers with code 200.
 */
package cn.selvator.lawservices.ui.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.CreateCaseApi;
import cn.selvator.lawservices.ui.dialog.AddressDialog;
import cn.selvator.lawservices.ui.dialog.BottomDialog;

import com.google.android.material.textview.MaterialTextView;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;

import java.util.ArrayList;

@SuppressLint("NonConstantResourceId")
public final class ShowCaseDetailActivity extends MyActivity {
    @BindView(R.id.tv_name)
    public ClearEditText etName;
    @BindView(R.id.tv_desc)
    public ClearEditText etDesc;
    @BindView(R.id.ll_type)
    public LinearLayout llType;
    @BindView(R.id.tv_type)
    public MaterialTextView tvType;
    @BindView(R.id.ll_money)
    public LinearLayout llMoney;
    @BindView(R.id.tv_money)
    public MaterialTextView tvMoney;
    @BindView(R.id.ll_address)
    public LinearLayout llAddress;
    @BindView(R.id.tv_address)
    public MaterialTextView tvAddress;
    @BindView(R.id.ll_time)
    public LinearLayout llTime;
    @BindView(R.id.tv_time)
    public MaterialTextView tvTime;
    @BindView(R.id.ll_pay_intent)
    public LinearLayout llPayIntent;
    @BindView(R.id.tv_pay_intent)
    public MaterialTextView tvPayIntent;
    @BindView(R.id.tv_u_name)
    public ClearEditText tvUName;
    @BindView(R.id.tv_u_phone)
    public ClearEditText tvUPhone;
    @BindView(R.id.tv_u_email)
    public ClearEditText tvUEmail;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    /**
     * Option list shared by every bottom dialog on this screen. Each row tap clears and refills it
     * before opening the dialog, so options from an earlier tap never carry over.
     */
    public ArrayList<String> typeList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.show_case_detail_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * One handler for all six clickable views, chosen by view id. The type, money, time and
     * pay-intent rows each load their own fixed options and target text view. The money and
     * pay-intent rows load the same seven options.
     */
    @OnClick({R.id.ll_type, R.id.ll_address, R.id.ll_money, R.id.ll_time, R.id.ll_pay_intent, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_type:
                typeList.clear();
                typeList.add("一般委托");
                typeList.add("加急委托");
                typeList.add("推荐委托");
                showBottomDialog(typeList, tvType);
                break;
            case R.id.ll_address:
                setAddress();
                break;
            case R.id.ll_money:
                typeList.clear();
                typeList.add("面议");
                typeList.add("5万以下");
                typeList.add("5-10万");
                typeList.add("10-30万");
                typeList.add("30-50万");
                typeList.add("50-100万");
                typeList.add("100万以上");
                showBottomDialog(typeList, tvMoney);
                break;
            case R.id.ll_time:
                typeList.clear();
                typeList.add("1天");
                typeList.add("3天");
                typeList.add("7天");
                typeList.add("15天");
                typeList.add("30天");
                typeList.add("60天");
                typeList.add("90天");
                typeList.add("180天");
                showBottomDialog(typeList, tvTime);
                break;
            case R.id.ll_pay_intent:
                typeList.clear();
                typeList.add("面议");
                typeList.add("5万以下");
                typeList.add("5-10万");
                typeList.add("10-30万");
                typeList.add("30-50万");
                typeList.add("50-100万");
                typeList.add("100万以上");
                showBottomDialog(typeList, tvPayIntent);
                break;
            case R.id.tv_submit:
                checkEdit();
                break;
        }
    }

    @Override
    public void onSucceed(Object result) {
        super.onSucceed(result);
    }

    /**
     * Checks the fields in screen order and returns at the first failure, so each tap shows at
     * most one toast. A picker field counts as not chosen while its text still equals "请选择".
     */
    private void checkEdit() {
        if (TextUtils.isEmpty(etName.getText().toString())) {
            toast("委托事项不能为空");
            return;
        }
        if (TextUtils.isEmpty(etDesc.getText().toString())) {
            toast("委托内容不能为空");
            return;
        }
        if (tvType.getText().toString().equals("请选择")) {
            toast("请选择委托类型");
            return;
        }
        if (tvMoney.getText().toString().equals("请选择")) {
            toast("请选择标的金额");
            return;
        }
        if (tvAddress.getText().toString().equals("请选择")) {
            toast("请选择案件地点");
            return;
        }
        if (tvTime.getText().toString().equals("请选择")) {
            toast("请选择案件时效");
            return;
        }
        if (tvPayIntent.getText().toString().equals("请选择")) {
            toast("请选择付费意向");
            return;
        }
        // The raw, untrimmed name must be 2 to 5 characters long. For example, "AB" (2) passes,
        // while "A" (1) and a 6-character name fail.
        if (TextUtils.isEmpty(tvUName.getText().toString()) || tvUName.getText().toString().length() < 2 || tvUName.getText().toString().length() > 5) {
            toast("请输入正确的名字");
            return;
        }
        // String.matches needs the whole trimmed phone to fit: an optional leading 0, then 13 to
        // 19, then nine digits. So 13812345678 and 013812345678 pass, 12812345678 fails at its
        // second digit, and a 10-digit number fails the digit count.
        if (!tvUPhone.getText().toString().trim().matches("0?(13|14|15|16|17|18|19)[0-9]{9}")) {
            toast("请输入正确的手机号码");
            return;
        }

        goCreate();
    }

    /**
     * Sends every form value as text in CreateCaseApi's argument order, with email before phone.
     * The type label becomes a code: 一般委托 gives "1", 加急委托 gives "2", and anything else gives "3",
     * so choosing 推荐委托 sends "3".
     */
    private void goCreate() {
        EasyHttp.post(this).api(new CreateCaseApi(etName.getText().toString(),
                etDesc.getText().toString(), tvType.getText().toString().equals("一般委托") ? "1" :
                tvType.getText().toString().equals("加急委托") ? "2": "3", tvMoney.getText().toString(),
                tvAddress.getText().toString(), tvTime.getText().toString(), tvPayIntent.getText().toString(),
                tvUName.getText().toString(), tvUEmail.getText().toString(), tvUPhone.getText().toString())).request(new HttpCallback<HttpData>(this) {
            @Override
            public void onSucceed(HttpData data) {
                // Code 200 shows the success toast and closes the screen. Any other code shows the
                // response data as the message and keeps the form filled, so the user can submit
                // again.
                if (data.getCode() == 200) {
                    toast("提交成功!!稍后会有客服或者律师联系您!!");
                    finish();
                } else {
                    toast(data.getData().toString());
                }
            }
        });
    }

    /**
     * Only province and city are joined into tvAddress and the area is dropped, so "广东省" and "深圳市"
     * become "广东省深圳市".
     */
    private void setAddress() {
        new AddressDialog.Builder(this)
                .setTitle(getString(R.string.address_title))
                .setListener(new AddressDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, String province, String city, String area) {
                        tvAddress.setText(province + city);
                    }
                })
                .show();
    }

    /**
     * Dismisses the dialog and writes the chosen string into tv. checkEdit later compares that
     * text against "请选择".
     */
    private void showBottomDialog(ArrayList<String> list, TextView tv) {
        new BottomDialog.Builder(this)
                .setDate(list)
                .setListener(new BottomDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, String string) {
                        dialog.dismiss();
                        tv.setText(string);
                    }
                }).show();
    }
}
