// Stand-in for the AndroidProject base module (com.hjq.base).
package com.hjq.base.action;

import android.content.Context;

public interface ResourcesAction {

    Context getContext();

    default String getString(int id) {
        return getContext().getString(id);
    }
}
