/*
 * A liquidated-damages interest calculator: the user enters a principal, a rate and its unit, and
 * picks a start and an end date, and the screen shows the day span, the daily rate and the total
 * interest. Every input change leads to goCalculation. The rate-unit radio group, the two text
 * watchers and the date dialog's selection callback all call it. It reads the current field text
 * and the shared calculationType and date fields, and returns early until everything is filled in.
 * The result is rebuilt from scratch into the shared StringBuilder each time and written as the
 * right text of the result bar.
 */
package cn.selvator.lawservices.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.other.AppConfig;
import cn.selvator.lawservices.ui.dialog.DateDialog;
import cn.selvator.lawservices.utils.TimeUtils;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;
import com.hjq.base.BaseDialog;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.ClearEditText;

import java.math.BigDecimal;
import java.util.Calendar;

public final class LiquidatedDamagesActivity extends MyActivity {


    @BindView(R.id.rb_1)
    public MaterialRadioButton rb1;
    @BindView(R.id.rb_2)
    public MaterialRadioButton rb2;
    @BindView(R.id.rb_3)
    public MaterialRadioButton rb3;
    @BindView(R.id.rg)
    public RadioGroup rg;
    @BindView(R.id.tv_suffix)
    public TextView tvSuffix;
    @BindView(R.id.et_ll)
    public ClearEditText etLl;
    @BindView(R.id.et_money)
    public ClearEditText etMoney;

    @BindView(R.id.tv_start_date)
    public MaterialTextView tvStartDate;
    @BindView(R.id.sb_start)
    public SettingBar sbStart;
    @BindView(R.id.tv_end_date)
    public MaterialTextView tvEndDate;
    @BindView(R.id.sb_endate)
    public SettingBar sbEndate;
    @BindView(R.id.sb_result)
    public SettingBar sbResult;


    /**
     * Rate unit of the entered percentage: 1 means per year, 2 per month, 3 per day. Any value
     * other than 1 or 2 leaves the rate undivided, which is how the daily case works.
     */
    public int calculationType = 3;

    /**
     * Reused output buffer; goCalculation empties it first, so text from an earlier run never
     * piles up.
     */
    public StringBuilder sb = new StringBuilder();
    /**
     * -1 marks a date not yet picked; goCalculation does nothing while either date still holds it.
     */
    public long startTimeMillis = -1L;
    public long endTimeMillis = -1L;

    @Override
    public int getLayoutId() {
        return R.layout.damages_activity;
    }

    @Override
    public void initView() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked button sets both the unit used in the maths and the suffix shown
                // after the rate field. The recalculation right after makes the result follow the
                // new unit.
                switch (i) {
                    case R.id.rb_1:
                        calculationType = 1;
                        tvSuffix.setText("%/年");
                        break;
                    case R.id.rb_2:
                        calculationType = 2;
                        tvSuffix.setText("%/月");
                        break;
                    case R.id.rb_3:
                        calculationType = 3;
                        tvSuffix.setText("%/日");
                        break;
                }
                goCalculation();
            }
        });
        etLl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field triggers no recalculation, so the last result stays on screen
                // until the field holds text again.
                if (!TextUtils.isEmpty(s.toString())) {
                    goCalculation();
                }
            }
        });
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    goCalculation();
                }
            }
        });
    }


    /**
     * Builds a three-line result: day span, daily rate, total interest. Missing inputs return
     * silently. Zero or unparsable numbers and a negative span show a toast instead. sbResult is
     * only updated when every check passes.
     */
    private void goCalculation() {
        sb.setLength(0);

        String moneyValue = etMoney.getText().toString();
        String llValue = etLl.getText().toString();

        if (TextUtils.isEmpty(moneyValue) || TextUtils.isEmpty(llValue)) {
            return;
        }
        // Both dates must have been picked through the dialog before anything is computed.
        if (startTimeMillis == -1L || endTimeMillis == -1L) {
            return;
        }
        // Compares the raw text to "0" exactly, before any number parsing.
        if (moneyValue.equals("0") || llValue.equals("0")) {
            toast("请输入有效数字");
            return;
        }
        // Each picked date is set to the start of its day, so the clock time at which it was
        // picked does not count.
        long value = endTimeMillis - startTimeMillis;
        // A start date later than the end date gives a negative span; the run stops with a toast.
        if (value < 0) {
            toast("开始时间不能早于结束时间");
            return;
        }
        // Long division drops any remainder, and the quotient is what the next line reports as the
        // day count.
        value = value / AppConfig.ONE_DAY_MILL;
        sb.append("间隔日期为").append(value).append("天").append("\n");


        BigDecimal bigDecimal;
        BigDecimal money;
        try {
            // Parsing happens after the day line is appended, but a failure such as "1.2.3"
            // returns before setRightText. The half-built text is never shown.
            bigDecimal = new BigDecimal(llValue);
            money = new BigDecimal(moneyValue);
        } catch (NumberFormatException e) {
            toast("请输入有效数字");
            return;
        }
        // Turns the entered rate into a daily percentage, kept to 4 decimals and rounded down.
        // Yearly divides by 360, so 3.6 gives 0.0100, shown as 0.01. Monthly divides by 30. Yearly
        // 5 gives 0.0138 after truncation. Daily has no case and is used as entered.
        switch (calculationType) {
            case 1:
                bigDecimal = bigDecimal.divide(new BigDecimal("360"), 4, BigDecimal.ROUND_DOWN);
                break;
            case 2:
                bigDecimal = bigDecimal.divide(new BigDecimal("30"), 4, BigDecimal.ROUND_DOWN);
                break;
        }
        sb.append("日利率为").append(bigDecimal.stripTrailingZeros().toPlainString()).append("%").append("\n");

        // Total = principal × days × daily rate × 0.01, because the rate is a percentage. It is
        // cut to 4 decimals and trailing zeros are stripped. Example: 10000 × 30 × 0.01 × 0.01 =
        // 30. toPlainString prints "30" rather than the "3E+1" that stripTrailingZeros would
        // otherwise yield.
        String end = money.multiply(new BigDecimal(value)).multiply(bigDecimal).multiply(new BigDecimal("0.01")).setScale(4, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString();
        sb.append("利息总额为").append(end).append("元");

        sbResult.setRightText(sb.toString());
    }

    @Override
    @OnClick({R.id.sb_endate, R.id.sb_start})
    public void onClick(View view) {
        // The start bar opens the dialog in mode 1 and the end bar in mode 2.
        switch (view.getId()) {
            case R.id.sb_start:
                showData(1);
                break;
            case R.id.sb_endate:
                showData(2);
                break;
        }
    }

    /**
     * type 1 stores the pick as the start date, type 2 as the end date. Any other value updates
     * neither but still recalculates.
     */
    private void showData(int type) {
        new DateDialog.Builder(this)
                .setTitle(getString(R.string.date_title))
                // 确定按钮文本
                .setConfirm(getString(R.string.common_confirm))
                // 取消按钮文本
                .setCancel(getString(R.string.common_cancel))
                .setListener(new DateDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, int year, int month, int day) {
                        // clear() wipes every field of the fresh Calendar, so only the year, month
                        // and day set below shape the millis. The month is shifted down by one
                        // because Calendar.MONTH counts January as 0.
                        Calendar calendar = Calendar.getInstance();
                        calendar.clear();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month - 1);
                        calendar.set(Calendar.DAY_OF_MONTH, day);

                        switch (type) {
                            case 1:
                                startTimeMillis = calendar.getTimeInMillis();
                                tvStartDate.setText(TimeUtils.formatDate(calendar.getTimeInMillis()));
                                break;
                            case 2:
                                endTimeMillis = calendar.getTimeInMillis();
                                tvEndDate.setText(TimeUtils.formatDate(calendar.getTimeInMillis()));
                                break;
                        }
                        // Runs after either pick; until the other date is also set, goCalculation
                        // returns without output.
                        goCalculation();

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        // Cancelling keeps any previously picked date and leaves the result
                        // untouched.
                        toast("取消了");
                    }
                })
                .show();
    }

    @Override
    public void initData() {

    }

}
