// Stand-in for the AndroidProject widget module (com.hjq.widget).
package com.hjq.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** A settings row: left text (android:text) and right text (android:hint) or icon. */
public class SettingBar extends FrameLayout {

    private final TextView mLeftView;
    private final TextView mRightView;

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int dp = Math.round(getResources().getDisplayMetrics().density);
        setMinimumHeight(48 * dp);
        setPadding(16 * dp, 0, 16 * dp, 0);
        mLeftView = addText(Gravity.START | Gravity.CENTER_VERTICAL, 0xFF333333);
        mRightView = addText(Gravity.END | Gravity.CENTER_VERTICAL, 0xFF999999);
        mRightView.setCompoundDrawablePadding(4 * dp);
        // Only android:text and android:hint are read here; the library's SettingBar takes its
        // texts from its own attributes such as bar_leftText, which this stub does not declare.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        setLeftText(array.getText(0));
        setRightText(array.getText(1));
        array.recycle();
    }

    private TextView addText(int gravity, int color) {
        TextView view = new TextView(getContext());
        view.setTextSize(15);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER_VERTICAL);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    public SettingBar setLeftText(CharSequence text) {
        mLeftView.setText(text);
        return this;
    }

    public CharSequence getLeftText() {
        return mLeftView.getText();
    }

    public SettingBar setRightText(CharSequence text) {
        mRightView.setText(text);
        return this;
    }

    public SettingBar setRightIcon(int id) {
        mRightView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                id == 0 ? null : ContextCompat.getDrawable(getContext(), id), null);
        return this;
    }
}
