// Stand-in for the AndroidProject widget module (com.hjq.widget).
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A button text that counts 60 seconds down after start(), disabled meanwhile. */
public class CountdownView extends AppCompatTextView implements Runnable {

    /**
     * Fixed here; the widget module's CountdownView lets callers change the total with
     * setTotalTime.
     */
    private static final int TOTAL_SECONDS = 60;

    private CharSequence mText;
    private int mSeconds;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        mText = getText();
        setEnabled(false);
        mSeconds = TOTAL_SECONDS;
        removeCallbacks(this);
        run();
    }

    private void stop() {
        removeCallbacks(this);
        if (mText != null) setText(mText);
        setEnabled(true);
    }

    @Override
    public void run() {
        if (mSeconds == 0) {
            stop();
            return;
        }
        setText(mSeconds-- + " 秒");
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
