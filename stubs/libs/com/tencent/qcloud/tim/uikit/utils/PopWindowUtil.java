// Stand-in for Tencent's TUIKit chat UI kit: shows a view in a popup window.
package com.tencent.qcloud.tim.uikit.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopWindowUtil {

    /** Shows content at (x, y) in parent's window; a touch outside closes it. */
    public static PopupWindow popupWindow(View content, View parent, int x, int y) {
        PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.START, x, y);
        return popupWindow;
    }
}
