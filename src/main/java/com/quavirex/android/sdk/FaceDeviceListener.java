/*
 * Network link kinds reported to FaceService's connectivity, open and error callbacks.
 */
package com.quavirex.android.sdk;

public interface FaceDeviceListener {
    enum RCConnectivityStatus {
        RCConnectivityStatusNone,
        RCConnectivityStatusWiFi,
        RCConnectivityStatusCellular,
        RCConnectivityStatusEthernet
    }
}
