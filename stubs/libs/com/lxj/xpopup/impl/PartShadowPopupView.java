// Stand-in for XPopup 2.x (com.lxj.xpopup).
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

/** A popup that drops down from its anchor view. */
public class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }
}
