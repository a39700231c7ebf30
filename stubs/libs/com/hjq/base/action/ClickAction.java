// Stand-in for the AndroidProject base module (com.hjq.base).
package com.hjq.base.action;

import android.view.View;

public interface ClickAction extends View.OnClickListener {

    default void setOnClickListener(View... views) {
        for (View view : views) view.setOnClickListener(this);
    }

    @Override
    default void onClick(View view) {
    }
}
