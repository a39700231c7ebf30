// Stand-in for XPopup 2.x (com.lxj.xpopup).
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

/** What XPopup.Builder hands to the popup: the anchor view and the callback. */
public class PopupInfo {

    public View atView;

    public XPopupCallback xPopupCallback;
}
