/*
 * Shows year, month and day pickers preset to today and reports the chosen values through
 * OnListener. Changing the year or month recomputes the last valid day, so the day column always
 * matches the real month length. Confirm and cancel both dismiss before notifying.
 */
package cn.selvator.lawservices.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.aop.SingleClick;

import com.hjq.base.BaseDialog;

import java.util.Calendar;

/**
 * 日期选择对话框，默认今天；月份从 1 开始
 */
public final class DateDialog {

    public static final class Builder
            extends UIDialog.Builder<Builder> implements NumberPicker.OnValueChangeListener {

        private final NumberPicker mYearView;
        private final NumberPicker mMonthView;
        private final NumberPicker mDayView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.date_dialog);
            mYearView = findViewById(R.id.np_date_year);
            mMonthView = findViewById(R.id.np_date_month);
            mDayView = findViewById(R.id.np_date_day);

            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // If the current year is Y, the selectable years run from Y-100 to Y+50.
            mYearView.setMinValue(year - 100);
            mYearView.setMaxValue(year + 50);
            mYearView.setValue(year);
            mMonthView.setMinValue(1);
            mMonthView.setMaxValue(12);
            // Calendar.MONTH is zero-based, so one is added to fit the 1..12 picker.
            mMonthView.setValue(calendar.get(Calendar.MONTH) + 1);
            mDayView.setMinValue(1);
            // The day maximum must be set before the day value. Otherwise setValue would clamp
            // today's day to the picker's earlier maximum.
            updateDays();
            mDayView.setValue(calendar.get(Calendar.DAY_OF_MONTH));
            mYearView.setOnValueChangedListener(this);
            // The day picker has no listener, because the day never changes the other columns.
            mMonthView.setOnValueChangedListener(this);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            updateDays();
        }

        /**
         * 天数随年月变化，例如 2020 年 2 月有 29 天
         */
        private void updateDays() {
            Calendar calendar = Calendar.getInstance();
            // clear() drops time fields and any leftover day, and the day is fixed at 1. That way
            // a lenient rollover cannot move the month, as would happen with day 31 in February.
            calendar.clear();
            calendar.set(mYearView.getValue(), mMonthView.getValue() - 1, 1);
            // When the new maximum is below the current day, NumberPicker clamps the value. For
            // example, day 31 becomes 30 when April is chosen.
            mDayView.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_ui_confirm) {
                autoDismiss();
                if (mListener != null) {
                    mListener.onSelected(getDialog(), mYearView.getValue(), mMonthView.getValue(), mDayView.getValue());
                }
            } else if (id == R.id.tv_ui_cancel) {
                autoDismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }
    }

    public interface OnListener {

        /**
         * 选择完日期后回调
         */
        void onSelected(BaseDialog dialog, int year, int month, int day);

        /**
         * 点击取消时回调
         */
        void onCancel(BaseDialog dialog);
    }
}
