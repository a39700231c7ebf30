// Stand-in for the AndroidProject base module (com.hjq.base).
package com.hjq.base.action;

/** Window animation styles for dialogs (the platform's own styles). */
public interface AnimAction {

    int ANIM_BOTTOM = android.R.style.Animation_InputMethod;

    int ANIM_IOS = android.R.style.Animation_Dialog;
}
