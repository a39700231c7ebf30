/*
 * Lays out tags left to right and wraps to a new line when the next one would pass the usable
 * width. setData adds one styled TextView per string whose click hands its text to the Onclick
 * listener; onMeasure and onLayout walk the children with the same wrapping rule, first to size
 * the view, then to place them.
 */
package cn.selvator.lawservices.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.selvator.lawservices.R;

import java.util.Collection;

/**
 * 流式标签：一行放不下就换行，点击标签把文字交给监听
 */
public final class FlowLayout extends ViewGroup {

    /**
     * 8 dp, used both between tags on a line and between lines.
     */
    private final int mSpace;
    private Onclick mListener;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpace = dp(8);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setmListener(Onclick listener) {
        mListener = listener;
    }

    public void setData(Collection<String> data) {
        // Appends to any tags already shown, so call clearView first to replace them; a null
        // collection throws NullPointerException.
        for (String text : data) {
            TextView view = new TextView(getContext());
            view.setText(text);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            view.setTextColor(ContextCompat.getColor(getContext(), R.color.text_main));
            view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line));
            view.setPadding(dp(12), dp(5), dp(12), dp(5));
            view.setOnClickListener(v -> {
                // The listener is read at click time, so it may be set before or after setData.
                if (mListener != null) {
                    mListener.getTexts(text);
                }
            });
            addView(view);
        }
    }

    public void clearView() {
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 check keeps a tag wider than the row alone on its own line instead of
            // wrapping before it. With maxWidth 300 and 8 px gaps, tags of 120 px end at x 128 and
            // 256, and a third gives 256 + 120 = 376 > 300, so it starts the next line.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + mSpace;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + mSpace;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Only the last line's height is added, since earlier lines are already in y along with
        // their gaps; the width always takes the full spec size.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            // Must repeat onMeasure's rule exactly, or tags land outside the height measured for
            // them.
            if (x > 0 && x + width > maxWidth) {
                x = 0;
                y += lineHeight + mSpace;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + width, top + child.getMeasuredHeight());
            x += width + mSpace;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    public interface Onclick {
        void getTexts(String str);
    }
}
