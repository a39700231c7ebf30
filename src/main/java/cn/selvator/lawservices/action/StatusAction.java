/*
 * Drives one HintLayout through loading, done and error states. Each show call sets both the hint
 * and the click listener, so a retry listener left by showError never carries over into
 * showLoading.
 */
package cn.selvator.lawservices.action;

import android.view.View;

import cn.selvator.lawservices.ui.widget.HintLayout;

public interface StatusAction {

    HintLayout getHintLayout();

    default void showLoading() {
        HintLayout layout = getHintLayout();
        layout.setHint("加载中...");
        // A null listener makes the loading hint ignore taps.
        layout.setOnClickListener(null);
        layout.show();
    }

    default void showComplete() {
        getHintLayout().hide();
    }

    default void showError(View.OnClickListener listener) {
        HintLayout layout = getHintLayout();
        layout.setHint("加载失败，点击重试");
        layout.setOnClickListener(listener);
        layout.show();
    }
}
