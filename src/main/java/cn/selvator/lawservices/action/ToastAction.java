/*
 * Default toast helpers that hand text or a string resource to ToastUtils, which MyApplication
 * initializes at start-up.
 */
package cn.selvator.lawservices.action;

import androidx.annotation.StringRes;

import com.hjq.toast.ToastUtils;

public interface ToastAction {

    default void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    default void toast(@StringRes int id) {
        ToastUtils.show(id);
    }
}
