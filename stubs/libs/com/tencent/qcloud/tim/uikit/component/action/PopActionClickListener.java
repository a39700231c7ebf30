// Stand-in for Tencent's TUIKit chat UI kit: a pop-menu action's click.
package com.tencent.qcloud.tim.uikit.component.action;

public interface PopActionClickListener {
    void onActionClick(int position, Object data);
}
