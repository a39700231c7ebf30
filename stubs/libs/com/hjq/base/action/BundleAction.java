// Stand-in for the AndroidProject base module (com.hjq.base).
package com.hjq.base.action;

import android.os.Bundle;

public interface BundleAction {

    Bundle getBundle();

    default String getString(String key) {
        Bundle bundle = getBundle();
        return bundle == null ? null : bundle.getString(key);
    }
}
