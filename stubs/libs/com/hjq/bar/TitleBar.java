// Stand-in for the TitleBar library (com.hjq.bar).
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A bar with a left view (a back arrow by default), a centred title (android:title) and a right
 * view (android:subtitle, android:icon); taps go to the OnTitleBarListener.
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int dp = Math.round(getResources().getDisplayMetrics().density);
        setMinimumHeight(48 * dp);
        if (getBackground() == null) setBackgroundColor(Color.WHITE);
        mLeftView = addText(Gravity.START | Gravity.CENTER_VERTICAL, 15, 0xFF666666, 12 * dp);
        mTitleView = addText(Gravity.CENTER, 17, 0xFF333333, 60 * dp);
        mRightView = addText(Gravity.END | Gravity.CENTER_VERTICAL, 15, 0xFF666666, 12 * dp);
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
        setTitle(array.getText(0));
        array.recycle();
        array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.subtitle});
        setRightTitle(array.getText(0));
        array.recycle();
        array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.icon});
        setRightIcon(array.getDrawable(0));
        array.recycle();
        setLeftIcon(new BackArrow(dp));
    }

    private TextView addText(int gravity, int sp, int color, int padding) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setPadding(padding, 0, padding, 0);
        view.setOnClickListener(this);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (mListener == null) return;
        if (view == mLeftView) {
            mListener.onLeftClick(view);
        } else if (view == mTitleView) {
            mListener.onTitleClick(view);
        } else if (view == mRightView) {
            mListener.onRightClick(view);
        }
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    public TitleBar setTitleColor(int color) {
        mTitleView.setTextColor(color);
        return this;
    }

    public TitleBar setLeftIcon(int id) {
        return setLeftIcon(id == 0 ? null : ContextCompat.getDrawable(getContext(), id));
    }

    private TitleBar setLeftIcon(Drawable drawable) {
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        return this;
    }

    public TitleBar setRightTitle(CharSequence title) {
        mRightView.setText(title);
        return this;
    }

    public TitleBar setRightIcon(int id) {
        return setRightIcon(id == 0 ? null : ContextCompat.getDrawable(getContext(), id));
    }

    public TitleBar setRightIcon(Drawable drawable) {
        mRightView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        return this;
    }

    /** The default left icon: a dark chevron pointing left. */
    private static final class BackArrow extends Drawable {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mSize;

        BackArrow(int dp) {
            mSize = 20 * dp;
            mPaint.setColor(0xFF333333);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2 * dp);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            float w = getBounds().width();
            float h = getBounds().height();
            float x = getBounds().left;
            float y = getBounds().top;
            canvas.drawLine(x + w * 0.65f, y + h * 0.2f, x + w * 0.3f, y + h * 0.5f, mPaint);
            canvas.drawLine(x + w * 0.3f, y + h * 0.5f, x + w * 0.65f, y + h * 0.8f, mPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return mSize;
        }

        @Override
        public int getIntrinsicHeight() {
            return mSize;
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter filter) {
            mPaint.setColorFilter(filter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
