/*
 * A ViewFlipper of single-line text views, one per item, that advance every 3000 ms: each new line
 * slides in from one height below over 500 ms while the old one slides one height upward.
 */
package cn.selvator.lawservices.ui.widget.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import cn.selvator.lawservices.R;

import java.util.List;

/**
 * 竖向滚动的公告文字，每条显示数据的 toString()，附着在窗口上时自动滚动
 */
public final class TextBannerView extends ViewFlipper {

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * Offsets are fractions of the view's own height, so 1 is one height below and -1 one height
     * above.
     */
    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setDatas(List<?> datas) {
        // Stopping and clearing first lets setDatas be called again to replace the lines.
        stopFlipping();
        removeAllViews();
        for (Object data : datas) {
            TextView view = new TextView(getContext());
            // String.valueOf turns a null item into the text null instead of throwing.
            view.setText(String.valueOf(data));
            view.setSingleLine();
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setTextColor(ContextCompat.getColor(getContext(), R.color.text_main));
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // With zero or one item nothing flips, so a single line stays still.
        if (datas.size() > 1) {
            startFlipping();
        }
    }
}
