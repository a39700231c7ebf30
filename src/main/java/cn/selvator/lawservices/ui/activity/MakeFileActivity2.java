/*
 * Collects the details of a loan agreement through a form, submits them to the server and opens
 * the generated document. Field text is copied into the shared lvshihanVO object in two ways: the
 * radio group and the date dialog write their values the moment the user picks them, and
 * checkInput copies the remaining text fields only when the submit button is tapped. goUp then
 * posts the filled object together with the intent's id. On success, goFile forwards the returned
 * file path and file id, plus the original id and price, to DocDetailActivity2.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.MakeFileApi;
import cn.selvator.lawservices.http.response.LvshihanVO;
import cn.selvator.lawservices.http.response.MakeFileModel;
import cn.selvator.lawservices.ui.dialog.DateDialog;
import cn.selvator.lawservices.ui.widget.BrowserView;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;

/**
 * Implements OnCheckedChangeListener so that the loan-method radio group writes its choice
 * straight into lvshihanVO, as key2.
 */
public final class MakeFileActivity2 extends MyActivity
        implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.yg_jk_type)
    public RadioGroup ygJkType;
    @BindView(R.id.rb8)
    public RadioButton rb8;
    @BindView(R.id.rb9)
    public RadioButton rb9;
    @BindView(R.id.rb10)
    public RadioButton rb10;
    @BindView(R.id.rb11)
    public RadioButton rb11;
    @BindView(R.id.iv_lsh)
    public ImageView ivLsh;
    @BindView(R.id.et_jk_reasen)
    public ClearEditText etJkReasen;
    @BindView(R.id.web)
    public BrowserView web;
    @BindView(R.id.et_jkr_name)
    public ClearEditText etJkrName;
    @BindView(R.id.et_bg_name)
    public ClearEditText etBgName;
    @BindView(R.id.et_id_no)
    public ClearEditText etIdNo;
    @BindView(R.id.et_price_totle)
    public ClearEditText etPriceTotle;
    @BindView(R.id.et_price)
    public ClearEditText etPrice;
    @BindView(R.id.et_price_1)
    public ClearEditText etPrice1;
    @BindView(R.id.tv_jk_date)
    public TextView tvJkDate;
    @BindView(R.id.btn_login)
    public AppCompatButton btnLogin;

    public AppInfoViewModel appInfoViewModel;
    public LvshihanVO lvshihanVO;

    /**
     * Read from the launching intent. It is sent as the MakeFileApi parameter and passed on
     * unchanged to the document screen, as is price.
     */
    public String id;
    public String price;

    @Override
    public int getLayoutId() {
        return R.layout.make_file_activity2;
    }

    @Override
    public void initView() {
        // A single object is created per screen and updated in place by the listeners and by
        // checkInput, so earlier picks survive until the form is submitted.
        lvshihanVO = new LvshihanVO();
        id = getIntent().getStringExtra("id");
        price = getIntent().getStringExtra("price");

        appInfoViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);

        // The same image URL is opened full-screen when this view is tapped.
        GlideApp.with(this).load("https://files.example" +
                "/makefile/%E5%80%9F%E6%AC%BE%E5%8D%8F%E8%AE%AE.png")
                .into(ivLsh);

        ygJkType.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * Checks the fields in a fixed order and stops at the first failure after showing a toast.
     * Every field that passes before that point has already been written into lvshihanVO. Those
     * values are overwritten on the next attempt, so a partial write does no harm.
     */
    private void checkInput() {


        if (TextUtils.isEmpty(etJkReasen.getText().toString().trim())) {
            toast("请填写借款原因");
            return;
        }
        lvshihanVO.setKey1(etJkReasen.getText().toString().trim());

        if (TextUtils.isEmpty(etJkrName.getText().toString().trim())) {
            toast("请填写出借人姓名");
            return;
        }
        lvshihanVO.setKey3(etJkrName.getText().toString().trim());

        // key2 has no text field behind it. It stays empty until one of the four radio buttons
        // fires onCheckedChanged, so this check blocks submission until a method is picked.
        if (TextUtils.isEmpty(lvshihanVO.getKey2())) {
            toast("请选择借款方式");
            return;
        }

        if (TextUtils.isEmpty(etBgName.getText().toString().trim())) {
            toast("请填写借款人姓名");
            return;
        }
        lvshihanVO.setKey9(etBgName.getText().toString().trim());

        // Rejects blank input and any text whose length is not exactly 18 characters, counted
        // after trimming.
        if (TextUtils.isEmpty(etIdNo.getText().toString().trim()) || etIdNo.getText().toString().trim().length() != 18) {
            toast("请填借款人身份证号");
            return;
        }
        lvshihanVO.setKey10(etIdNo.getText().toString().trim());

        if (TextUtils.isEmpty(etPriceTotle.getText().toString().trim())) {
            toast("请填写总金额");
            return;
        }
        lvshihanVO.setKey4(etPriceTotle.getText().toString().trim());

        if (TextUtils.isEmpty(etPrice.getText().toString().trim())) {
            toast("请填写借款利息");
            return;
        }
        lvshihanVO.setKey5(etPrice.getText().toString().trim());

        if (TextUtils.isEmpty(etPrice1.getText().toString().trim())) {
            toast("请填写逾期利息");
            return;
        }
        lvshihanVO.setKey12(etPrice1.getText().toString().trim());

        // Only the displayed text is checked here. key6 to key8 were already set by the date
        // dialog at the moment it filled this view.
        if (TextUtils.isEmpty(tvJkDate.getText().toString().trim())) {
            toast("请选择借款日期");
            return;
        }

        goUp();
    }

    private void goUp() {

        // The callback is bound to this activity. Only the success path is handled here, so a
        // failed request leaves the user on the filled form.
        EasyHttp.post(this)
                .api(new MakeFileApi(id).setV2(lvshihanVO))
                .request(new HttpCallback<HttpData<MakeFileModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<MakeFileModel> data) {
                        toast("文档创建成功");
                        // Assumes the response carries a non-null data body. The file id is an int
                        // and is passed as an int extra.
                        goFile(data.getData().getFilePath(), data.getData().getFileId());
                    }
                });
    }

    /**
     * Both id and price are forwarded so that the document screen can place an order for the same
     * item.
     */
    private void goFile(String url, int fileId) {
        Intent it = new Intent(getContext(), DocDetailActivity2.class);
        it.putExtra("url", url);
        it.putExtra("id", id);
        it.putExtra("fileId", fileId);
        it.putExtra("price", price);
        startActivity(it);
    }

    @Override
    @OnClick({R.id.btn_login, R.id.iv_lsh, R.id.tv_jk_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                checkInput();
                break;
            case R.id.iv_lsh:
                ImagePreviewActivity.start(this,
                        "https://files.example" +
                                "/makefile/%E5%80%9F%E6%AC%BE%E5%8D%8F%E8%AE%AE.png");
                break;
            case R.id.tv_jk_date:
                showTime(1);
                break;
        }
    }

    /**
     * Year, month and day are stored as separate strings in key6, key7 and key8. The label joins
     * them with dashes and no zero padding, so a single-digit month or day shows as one digit.
     */
    private void showTime(final int type) {
        DateDialog.Builder builder = new DateDialog.Builder(this)
                .setTitle(getString(R.string.date_title))
                // 确定按钮文本
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new DateDialog.OnListener() {

                    @Override
                    public void onSelected(BaseDialog dialog, int year, int month, int day) {
                        EasyLog.print("time" + year+"-"+month+"-"+day);
                        lvshihanVO.setKey6(year + "");
                        lvshihanVO.setKey7(month + "");
                        lvshihanVO.setKey8(day + "");
                        tvJkDate.setText(year+"-"+month+"-"+day);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        toast("取消了");
                    }
                });
        builder.show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each radio button to the method text stored in key2. A checked id outside these
        // four leaves key2 as it was.
        switch (checkedId) {
            case R.id.rb8:
                lvshihanVO.setKey2("现金");
                break;
            case R.id.rb9:
                lvshihanVO.setKey2("银行卡转账");
                break;
            case R.id.rb10:
                lvshihanVO.setKey2("支付宝转账");
                break;
            case R.id.rb11:
                lvshihanVO.setKey2("微信转账");
                break;
        }
        EasyLog.print(checkedId + "");
    }
}
