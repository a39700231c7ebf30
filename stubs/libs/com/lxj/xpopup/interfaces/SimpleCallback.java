// Stand-in for XPopup 2.x (com.lxj.xpopup).
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback implements XPopupCallback {

    @Override
    public void onDismiss(BasePopupView popupView) {
    }
}
