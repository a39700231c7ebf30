/*
 * Callback receiving the service state with the latest status code.
 */
package com.quavirex.android.sdk;

import com.quavirex.android.sdk.api.IFaceService;

public interface FaceStateObserver {

    void onFaceStateChanged(IFaceService.FaceServiceState deviceState, FaceClient.ErrorCodes faceStateCodes);
}
