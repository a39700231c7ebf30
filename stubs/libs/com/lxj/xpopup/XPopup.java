// Stand-in for XPopup 2.x (com.lxj.xpopup).
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.interfaces.XPopupCallback;

public final class XPopup {

    public static final class Builder {

        private final PopupInfo mInfo = new PopupInfo();

        /**
         * Ignores the context, unlike XPopup's Builder, which keeps it.
         */
        public Builder(Context context) {
        }

        public Builder atView(View view) {
            mInfo.atView = view;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            mInfo.xPopupCallback = callback;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = mInfo;
            return popupView;
        }
    }
}
