/*
 * Covers the content with one full-size white text view created on first use, which shows a hint
 * and takes the layout's click listener for retrying; show raises it above the other children and
 * hide takes it out of view.
 */
package cn.selvator.lawservices.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.selvator.lawservices.R;

/**
 * 状态布局：在内容上盖一层提示（加载中、加载失败点击重试），完成后移开
 */
public final class HintLayout extends FrameLayout {

    private TextView mHintView;

    public HintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView getHintView() {
        if (mHintView == null) {
            mHintView = new TextView(getContext());
            mHintView.setGravity(Gravity.CENTER);
            mHintView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_sub));
            mHintView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            // A new view is visible by default, so the first call to setHint or setOnClickListener
            // already covers the content.
            addView(mHintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return mHintView;
    }

    public void setHint(CharSequence text) {
        getHintView().setText(text);
    }

    /**
     * 点击事件交给提示层，用于“点击重试”
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        getHintView().setOnClickListener(listener);
    }

    public void show() {
        getHintView().setVisibility(VISIBLE);
        // Moves the hint to the end of the child order so views added later do not draw over it.
        mHintView.bringToFront();
    }

    public void hide() {
        // Does nothing before the hint view exists, and never creates it.
        if (mHintView != null) {
            mHintView.setVisibility(GONE);
        }
    }
}
