/*
 * Tracks the scrim state passed to setScrimsShown and tells the listener only when it changes.
 */
package cn.selvator.lawservices.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * 能通知渐变遮罩（折叠状态）变化的 CollapsingToolbarLayout
 */
public final class XCollapsingToolbarLayout extends CollapsingToolbarLayout {

    private OnScrimsListener mListener;
    private boolean mScrimsShown;

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        // The parent applies the change first, so the listener sees the layout already updated.
        super.setScrimsShown(shown, animate);
        // mScrimsShown starts false, so a first call with false reports nothing.
        if (mScrimsShown != shown) {
            mScrimsShown = shown;
            if (mListener != null) {
                mListener.onScrimsStateChange(this, shown);
            }
        }
    }

    public boolean isScrimsShown() {
        return mScrimsShown;
    }

    public void setOnScrimsListener(OnScrimsListener listener) {
        mListener = listener;
    }

    public interface OnScrimsListener {

        /**
         * 遮罩显示（已折叠）或隐藏（已展开）时回调
         */
        void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown);
    }
}
