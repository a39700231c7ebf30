// Stand-in for XPopup 2.x (com.lxj.xpopup).
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup whose content is getImplLayoutId(), inflated on the first show(), after which onCreate()
 * runs once. It drops down below popupInfo.atView, or shows centred without one.
 */
public class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();
    private PopupWindow mWindow;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    public BasePopupView show() {
        if (mWindow == null) {
            if (getImplLayoutId() != 0) LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            onCreate();
            mWindow = new PopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mWindow.setOutsideTouchable(true);
            mWindow.setOnDismissListener(() -> {
                if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
            });
        }
        if (mWindow.isShowing()) return this;
        if (popupInfo.atView != null) {
            mWindow.showAsDropDown(popupInfo.atView);
        } else {
            // Shown in a plain PopupWindow without animation, while XPopup hosts its popups in a
            // dialog and animates their show and dismiss.
            mWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
        }
        return this;
    }

    public void dismiss() {
        if (mWindow != null) mWindow.dismiss();
    }
}
