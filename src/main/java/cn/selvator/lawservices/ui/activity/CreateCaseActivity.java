/*
 * Collects a case request made of a title, a description, five choices picked from dialogs, and
 * contact fields. Name and mobile are filled and locked from the user data in AppInfoViewModel.
 * The choice rows share typeList, which is refilled before each bottom dialog opens, and the
 * chosen string is written straight into that row's text view. checkEdit treats "请选择" as
 * unselected, and goCreate reads every value back from the views to build the CreateCaseApi post.
 */
package cn.selvator.lawservices.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.CreateCaseApi;
import cn.selvator.lawservices.http.response.UserModel;
import cn.selvator.lawservices.ui.dialog.AddressDialog;
import cn.selvator.lawservices.ui.dialog.BottomDialog;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.google.android.material.textview.MaterialTextView;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;

import java.util.ArrayList;

/*
* 提交案件
* */
public final class CreateCaseActivity extends MyActivity {

    @BindView(R.id.tv_name)
    ClearEditText etName;
    @BindView(R.id.tv_desc)
    ClearEditText etDesc;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.tv_type)
    MaterialTextView tvType;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    @BindView(R.id.tv_money)
    MaterialTextView tvMoney;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_address)
    MaterialTextView tvAddress;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_time)
    MaterialTextView tvTime;
    @BindView(R.id.ll_pay_intent)
    LinearLayout llPayIntent;
    @BindView(R.id.tv_pay_intent)
    MaterialTextView tvPayIntent;
    @BindView(R.id.tv_u_name)
    ClearEditText tvUName;
    @BindView(R.id.tv_u_phone)
    ClearEditText tvUPhone;
    @BindView(R.id.tv_u_email)
    ClearEditText tvUEmail;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private AppInfoViewModel appInfoViewModel;

    /**
     * Reused for every choice dialog, and its contents are replaced on each row tap.
     */
    private ArrayList<String> typeList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.create_case_activity;
    }

    @Override
    public void initView() {
        // The view model comes from the application scope instead of this activity, so the user
        // data is shared beyond this screen.
        appInfoViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
        // The observer is tied to this activity's lifecycle and refills the contact fields each
        // time the user data changes.
        appInfoViewModel.getDatas().observe(this, new Observer<UserModel>() {
            @Override
            public void onChanged(UserModel data) {
                tvUName.setText(data.getRealName());
                // The name and mobile fields come from the account and are disabled so the user
                // cannot edit them.
                tvUName.setEnabled(false);
                tvUPhone.setText(data.getMobile());
                tvUPhone.setEnabled(false);
            }
        });

    }

    @Override
    public void onSucceed(Object result) {
        super.onSucceed(result);
    }

    @Override
    public void initData() {

    }


    @OnClick({R.id.ll_type, R.id.ll_money, R.id.ll_address, R.id.ll_time, R.id.ll_pay_intent, R.id.tv_kf, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_type:
                // Clearing the list first stops options from the previously opened row from
                // carrying over.
                typeList.clear();
                typeList.add("一般委托");
                typeList.add("加急委托");
                typeList.add("推荐委托");
                showBottomDialog(typeList, tvType);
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
            case R.id.ll_address:
                setAddress();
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
            case R.id.tv_kf:
                goToKf();
                break;
            case R.id.tv_submit:
                checkEdit();
                break;

        }
    }

    private void checkEdit() {
        if (TextUtils.isEmpty(etName.getText().toString())) {
            toast("委托事项不能为空");
            return;
        }
        if (TextUtils.isEmpty(etDesc.getText().toString())) {
            toast("委托内容不能为空");
            return;
        }

        // Each choice counts as missing while its view still shows exactly "请选择", because the
        // dialogs only ever replace that text.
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

        // Email is not checked here and may be sent empty.
        if (TextUtils.isEmpty(tvUName.getText().toString())) {
            toast("请输入正确的名字");
            return;
        }
        // The number must be 1, then 3 to 9, then nine more digits, with an optional leading 0.
        // "13812345678" and "013812345678" both pass. The text is trimmed here and goCreate
        // sends it trimmed as well.
        if (!tvUPhone.getText().toString().trim().matches("0?(13|14|15|16|17|18|19)[0-9]{9}")) {
            toast("请输入正确的手机号码");
            return;
        }
        goCreate();

    }

    private void goCreate() {

        EasyHttp.post(this)
                .api(new CreateCaseApi(
                        etName.getText().toString(),
                        etDesc.getText().toString(),
                        tvType.getText().toString().equals("一般委托") ? "1" :
                                tvType.getText().toString().equals("加急委托")?"2":"3",
                        tvMoney.getText().toString(),
                        tvAddress.getText().toString(),
                        tvTime.getText().toString(),
                        tvPayIntent.getText().toString(),
                        tvUName.getText().toString(),
                        tvUEmail.getText().toString(),
                        tvUPhone.getText().toString().trim()
                )).request(new HttpCallback<HttpData>(this) {
            @Override
            public void onSucceed(HttpData data) {
                // Code 200 closes the screen. Any other code shows the server's data field as the
                // message, and failures fall to the default callback handling.
                if (data.getCode()==200){
                    toast("提交成功!!稍后会有客服或者律师联系您!!");
                    finish();
                }else {
                    toast(data.getData().toString());
                }
            }
        });
    }


    private void setAddress() {
        new AddressDialog.Builder(this)
                .setTitle(getString(R.string.address_title))
                .setListener(new AddressDialog.OnListener() {

                    @Override
                    public void onSelected(BaseDialog dialog, String province, String city, String area) {
                        // The parts are joined with no separator, so the shown and submitted
                        // address is province, city and area run together.
                        tvAddress.setText(province + city + area);
                    }
                })
                .show();

    }

    private void showBottomDialog(ArrayList<String> list, TextView tv) {
        new BottomDialog.Builder(this)
                .setDate(list)
                .setListener(new BottomDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, String date) {
                        // The dialog is closed first, then the chosen text goes into the row view
                        // passed in, which is what checkEdit and goCreate read.
                        dialog.dismiss();
                        tv.setText(date);
                    }
                })
                .show();
    }


}
