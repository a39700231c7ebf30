package cn.selvator.lawservices.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects input that would leave more than the set number of digits after the decimal point.
 */
public class PointLengthFilter implements InputFilter {

    private int mDecimalLength = 2;

    public void setDecimalLength(int length) {
        mDecimalLength = length;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        int point = result.indexOf('.');
        if (point >= 0 && result.length() - point - 1 > mDecimalLength) {
            return "";
        }
        return null;
    }
}
