/*
 * Estimates a range for the arbitration filing fee from a typed amount, or opens the basis-clause
 * page. The fee starts from a flat part for the first 1000. For each band in STEPS, the share of
 * the amount inside that band is multiplied by the band's low and high rates and added to the
 * minimum and maximum.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.utils.DataExtUtils;

/**
 * 仲裁费计算：按《仲裁委员会仲裁收费办法》的案件受理费表分段累计
 */
public final class ArbitrationFeeActivity extends MyActivity {

    /**
     * 每段：下限、上限、最低比例、最高比例；1000 元以下的部分收 40～100 元
     */
    private static final double[][] STEPS = {
            {1000, 50000, 0.04, 0.05},
            {50000, 100000, 0.03, 0.04},
            {100000, 200000, 0.02, 0.03},
            {200000, 500000, 0.01, 0.02},
            {500000, 1000000, 0.005, 0.01},
            {1000000, Double.MAX_VALUE, 0.0025, 0.005},
    };

    @BindView(R.id.et_arbitration_amount)
    public EditText etAmount;
    @BindView(R.id.tv_arbitration_result)
    public TextView tvResult;

    @Override
    public int getLayoutId() {
        return R.layout.arbitration_fee_activity;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.tv_arbitration_calculate, R.id.tv_arbitration_basis})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_arbitration_basis) {
            Intent intent = new Intent(this, BasisClauseActivity.class);
            intent.putExtra("code", 10086);
            startActivity(intent);
            return;
        }
        double amount;
        try {
            amount = Double.parseDouble(etAmount.getText().toString().trim());
        } catch (NumberFormatException e) {
            toast("请输入正确的金额");
            return;
        }
        // The minimum and maximum start at the flat 40 and 100 charged for the part up to 1000.
        double min = 40;
        double max = 100;
        for (double[] step : STEPS) {
            // An amount at or below 1000, including zero or a negative number, matches no band and
            // leaves the range at 40~100.
            if (amount > step[0]) {
                // Example: an amount of 60000 puts 49000 in the first band and 10000 in the
                // second, so min = 40 + 1960 + 300 = 2300 and max = 100 + 2450 + 400 = 2950.
                double part = Math.min(amount, step[1]) - step[0];
                min += part * step[2];
                max += part * step[3];
            }
        }
        // Both ends are rounded to two decimals before formatting.
        tvResult.setText("仲裁案件受理费,合计 " + DataExtUtils.getValue(Math.round(min * 100) / 100.0)
                + "~" + DataExtUtils.getValue(Math.round(max * 100) / 100.0) + "元");
    }
}
