// Stand-in for the XXPermissions library (com.hjq.permissions).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** The granted permissions; all is true when every requested one was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** The denied permissions; never is true when Android will not ask again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
