/*
 * Shows or hides the soft keyboard for a given view; null views are ignored.
 */
package cn.selvator.lawservices.helper;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Focus comes first, because the input method shows the keyboard for the focused view.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Uses the view's window token, so any view in the window can close the keyboard,
            // whether focused or not.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
