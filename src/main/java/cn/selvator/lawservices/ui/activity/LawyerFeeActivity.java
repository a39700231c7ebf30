/*
 * Lets the user pick a city and a fee category from bottom-sheet dialogs, then shows a lawyer fee
 * computed by LawyerFeeUtils. The chosen city and fee type sit in two public fields. The dialog
 * listeners overwrite them, and calculate reads them. initData seeds the fee type with the first
 * entry of the fee-type list and shows both labels. The city starts at XIAN. The basis button
 * opens BasisClauseActivity with the current city's name and code as extras.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.ui.dialog.BottomFeeTypeDialog;
import cn.selvator.lawservices.utils.CityCode;
import cn.selvator.lawservices.utils.LawyerFeeUtils;

import com.hjq.base.BaseDialog;

import java.util.Arrays;

/**
 * 律师费计算：按地区和案件类型；填了涉案金额的民事、行政案件按比例分段计算，否则按件收费
 */
public final class LawyerFeeActivity extends MyActivity {

    @BindView(R.id.tv_fee_city)
    public TextView tvCity;
    @BindView(R.id.tv_fee_type)
    public TextView tvType;
    @BindView(R.id.et_fee_amount)
    public EditText etAmount;
    @BindView(R.id.tv_fee_result)
    public TextView tvResult;

    /**
     * Default city, shown on the label by initData and replaced only through the city dialog.
     */
    public CityCode.City city = CityCode.City.XIAN;
    /**
     * Null until initData runs. calculate reads feeType.code, so initData must run before any
     * calculation.
     */
    public LawyerFeeUtils.FeeType feeType;

    @Override
    public int getLayoutId() {
        return R.layout.lawyer_fee_activity;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // Requires getFeeType() to return at least one entry. Seeding here means calculate has a
        // type even if the user never opens the type dialog.
        feeType = LawyerFeeUtils.getFeeType().get(0);
        tvCity.setText(city.getName());
        tvType.setText(feeType.toString());
    }

    @OnClick({R.id.tv_fee_city, R.id.tv_fee_type, R.id.tv_fee_calculate, R.id.tv_fee_basis})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_fee_city:
                // The choices are every CityCode.City constant in declaration order. The listener
                // updates the field and the label together so they never disagree.
                new BottomFeeTypeDialog.Builder(this)
                        .setDate(Arrays.asList(CityCode.City.values()))
                        .setListener(new BottomFeeTypeDialog.OnListener<CityCode.City>() {
                            @Override
                            public void onSelected(BaseDialog dialog, CityCode.City value) {
                                city = value;
                                tvCity.setText(value.getName());
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            case R.id.tv_fee_type:
                // Same dialog as the city case, fed with the fee-type list. toString of the chosen
                // value becomes the label text.
                new BottomFeeTypeDialog.Builder(this)
                        .setDate(LawyerFeeUtils.getFeeType())
                        .setListener(new BottomFeeTypeDialog.OnListener<LawyerFeeUtils.FeeType>() {
                            @Override
                            public void onSelected(BaseDialog dialog, LawyerFeeUtils.FeeType value) {
                                feeType = value;
                                tvType.setText(value.toString());
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            case R.id.tv_fee_calculate:
                calculate();
                break;
            case R.id.tv_fee_basis:
                Intent intent = new Intent(this, BasisClauseActivity.class);
                // The receiving activity gets the selected city through the extras "name" and
                // "code".
                intent.putExtra("name", city.getName());
                intent.putExtra("code", city.getCode());
                startActivity(intent);
                break;
        }
    }

    private void calculate() {
        // Trimming makes input that is only spaces count as empty, which sends it to the per-case
        // price.
        String amount = etAmount.getText().toString().trim();
        // 刑事案件只按件收费
        if (TextUtils.isEmpty(amount) || feeType.code == 2) {
            // The per-case price depends only on the city code and fee-type code. Any typed amount
            // is ignored here, so a criminal case with "50000" still gets the per-case price.
            tvResult.setText(LawyerFeeUtils.getPrice(city.getCode(), feeType.code));
            return;
        }
        try {
            // The amount-based path passes only the city code and the raw amount text. If it
            // throws NumberFormatException, for example on "12a", the toast asks for a valid
            // amount and the previous result stays on screen.
            tvResult.setText(LawyerFeeUtils.getFeeByCityCode(city.getCode(), amount));
        } catch (NumberFormatException e) {
            toast("请输入正确的金额");
        }
    }
}
