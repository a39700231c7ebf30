// Stand-in for the AndroidProject widget module (com.hjq.widget).
package com.hjq.widget.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/** An input field with a clear cross at its end while it has focus and text. */
public class ClearEditText extends AppCompatEditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Drawable clearDrawable() {
        if (mClearDrawable == null) {
            // The cross is drawn here as a grey 16 dp path, while the widget module's
            // ClearEditText uses an icon drawable resource.
            int size = Math.round(16 * getResources().getDisplayMetrics().density);
            Path cross = new Path();
            cross.moveTo(2, 2);
            cross.lineTo(14, 14);
            cross.moveTo(14, 2);
            cross.lineTo(2, 14);
            ShapeDrawable drawable = new ShapeDrawable(new PathShape(cross, 16, 16));
            drawable.getPaint().setColor(0xFF999999);
            drawable.getPaint().setStyle(Paint.Style.STROKE);
            drawable.getPaint().setStrokeWidth(2);
            drawable.setIntrinsicWidth(size);
            drawable.setIntrinsicHeight(size);
            mClearDrawable = drawable;
        }
        return mClearDrawable;
    }

    private void updateClear() {
        Drawable[] drawables = getCompoundDrawablesRelative();
        Drawable end = isFocused() && length() > 0 ? clearDrawable() : null;
        if (drawables[2] != end) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], end, drawables[3]);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        updateClear();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previous) {
        super.onFocusChanged(focused, direction, previous);
        updateClear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end != null && end == mClearDrawable
                && event.getX() >= getWidth() - getPaddingRight() - end.getIntrinsicWidth()) {
            if (event.getAction() == MotionEvent.ACTION_UP) setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
