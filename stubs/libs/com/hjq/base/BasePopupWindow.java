// Stand-in for the AndroidProject base module (com.hjq.base).
package com.hjq.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/** Only its Builder is used here. */
public class BasePopupWindow {

    /** Inflates the popup's content view at once, so subclasses look up its views in their constructor. */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context mContext;
        private View mContentView;

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(int id) {
            mContentView = LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false);
            return (B) this;
        }

        public <V extends View> V findViewById(int id) {
            return mContentView.findViewById(id);
        }
    }
}
