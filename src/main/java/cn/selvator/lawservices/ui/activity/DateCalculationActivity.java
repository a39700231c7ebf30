/*
 * Provides two date tools: shifting a picked base date forwards or backwards by a typed number of
 * days, and counting the days between a picked start date and end date. Dates come from DateDialog
 * through showData, whose type argument routes each pick to the base, start or end field; each
 * field holds milliseconds and is -1 until a date is chosen. The first result is recomputed
 * whenever the base date, the day count or the direction radio changes. The second is recomputed
 * on each start or end pick and shows a toast until both dates are set.
 */
package cn.selvator.lawservices.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioGroup;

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

import java.util.Calendar;

/**
 * 时间计算器
 */

public final class DateCalculationActivity extends MyActivity {

    @BindView(R.id.sb_date)  public SettingBar     sbDate;
    @BindView(R.id.et_day)  public ClearEditText   etDay;
    @BindView(R.id.sb_result)  public SettingBar     sbResult;
    @BindView(R.id.rb_1)  public MaterialRadioButton rb1;
    @BindView(R.id.rb_2)  public MaterialRadioButton rb2;
    @BindView(R.id.rg)  public RadioGroup         rg;
    @BindView(R.id.tv_date)  public MaterialTextView tvDate;
    @BindView(R.id.sb_start)  public SettingBar     sbStart;
    @BindView(R.id.sb_endate)  public SettingBar     sbEndate;
    @BindView(R.id.sb_result_2)  public SettingBar     sbResult2;
    @BindView(R.id.tv_end_date)  public MaterialTextView tvEndDate;
    @BindView(R.id.tv_start_date)  public MaterialTextView tvStartDate;

    /**
     * Set by the radio group: true (rb_1) subtracts the days and false (rb_2) adds them.
     */
    public boolean isBefore     = true;
    /**
     * Base date for the first tool, at midnight of the picked day; -1 means no date has been
     * picked yet.
     */
    public long    timeInMillis = -1;

    /**
     * Start and end dates for the interval tool, each -1 until picked.
     */
    public long startTimeMillis = -1;
    public long endTimeMillis   = -1;

    @Override
    public int getLayoutId() {
        return R.layout.date_calculatuon_activity;
    }

    @Override
    public void initView() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The day count is read first so that changing the direction recomputes at once
                // when a count is already typed.
                String str = etDay.getText().toString();
                switch (i) {
                    case R.id.rb_1: {
                        isBefore = true;
                        break;
                    }
                    case R.id.rb_2: {
                        isBefore = false;
                        break;
                    }
                    default:
                        break;
                }
                if (!TextUtils.isEmpty(str)) {
                    calculationDate(str);
                }
            }
        });

        etDay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field also wipes the old result rather than leaving an outdated one
                // on screen.
                if (TextUtils.isEmpty(editable.toString())) {
                    toast("请输入天数");
                    sbResult.setRightText("");
                    return;
                }
                calculationDate(editable.toString());
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    @OnClick({R.id.sb_date, R.id.sb_start, R.id.sb_endate})
    public void onClick(View view) {
        switch (view.getId()) {
            // Type 1 picks the base date, 2 the interval start and 3 the interval end.
            case R.id.sb_date: {
                showData(1);
                break;
            }
            case R.id.sb_start: {
                showData(2);
                break;
            }
            case R.id.sb_endate: {
                showData(3);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 第一个时间计算
     */
    private void calculationDate(String str) {
        // If no base date has been picked, a typed count only shows a toast and leaves the result
        // unchanged.
        if (timeInMillis == -1) {
            toast("请选择开始时间");
            return;
        }
        long day = Long.parseLong(str.toString());

        long resultTime = 0;
        if (isBefore) {
            // Example: with isBefore set and "5" typed, the result is timeInMillis minus 5 times
            // AppConfig.ONE_DAY_MILL, shown together with the direction word.
            resultTime = timeInMillis - day * AppConfig.ONE_DAY_MILL;
        } else {
            resultTime = timeInMillis + day * AppConfig.ONE_DAY_MILL;
        }
        sbResult.setRightText((isBefore ? "往前" : "往后") + str + "天,那天是" + TimeUtils.formatDate(resultTime));
    }

    /**
     * 第二个时间计算
     */
    private void calculationDate2() {
        if (startTimeMillis == -1 || endTimeMillis == -1) {
            toast("请确认起始时间");
            return;
        }

        long result = endTimeMillis - startTimeMillis;
        // An end date before the start date is rejected and the previous result is cleared; equal
        // dates give 0 days.
        if (result < 0) {
            toast("结束时间不能晚于开始时间");
            sbResult2.setRightText("");
            return;
        }
        // Integer division drops any partial day, so a span of 2.5 times ONE_DAY_MILL is reported
        // as 2.
        sbResult2.setRightText("间隔时间为" + (endTimeMillis - startTimeMillis) / AppConfig.ONE_DAY_MILL + "天");
    }

    private void showData(final int type) {
        new DateDialog.Builder(this)
                .setTitle(getString(R.string.date_title))
                // 确定按钮文本
                .setConfirm(getString(R.string.common_confirm))
                // 设置取消按钮文本
                .setCancel(getString(R.string.common_cancel))
                .setListener(new DateDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, int year, int month, int day) {
                        // The calendar is cleared, so the date is set at midnight.
                        Calendar instance = Calendar.getInstance();
                        instance.clear();
                        instance.set(Calendar.YEAR, year);
                        // Calendar months are zero-based, so the dialog's month is shifted down by
                        // one, e.g. 3 becomes Calendar index 2.
                        instance.set(Calendar.MONTH, month - 1);
                        instance.set(Calendar.DATE, day);
                        switch (type) {
                            case 1: {
                                timeInMillis = instance.getTimeInMillis();
                                tvDate.setText(TimeUtils.formatDate(instance.getTimeInMillis()));
                                String str = etDay.getText().toString();
                                // Picking a base date recomputes the result only when a day count
                                // is already typed.
                                if (!TextUtils.isEmpty(str)) {
                                    calculationDate(str);
                                }
                                break;
                            }
                            case 2: {
                                startTimeMillis = instance.getTimeInMillis();
                                tvStartDate.setText(TimeUtils.formatDate(instance.getTimeInMillis()));
                                // Both interval picks call calculationDate2, which shows a toast
                                // until the other date is also set.
                                calculationDate2();
                                break;
                            }
                            case 3: {
                                endTimeMillis = instance.getTimeInMillis();
                                tvEndDate.setText(TimeUtils.formatDate(instance.getTimeInMillis()));
                                calculationDate2();
                                break;
                            }
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        toast("取消了");
                    }
                })
                .show();
    }
}
