/*
 * Checks the parameter maps for registration and for a call, and throws FaceException with the
 * error code of the first missing item. A value counts as missing when it is null or its
 * toString() is empty.
 */
package com.quavirex.android.sdk.util;

import com.quavirex.android.sdk.FaceClient;
import com.quavirex.android.sdk.FaceService;

import java.util.HashMap;

public class RCUtils {
    /**
     * Registration needs the account number and both incoming intents (Config.AccountBuilder).
     */
    public static void validateDeviceParms(HashMap<String, Object> parameters) throws FaceException {
        // Checks run in a fixed order (username, then the call intent, then the message intent),
        // so a map missing all three reports USERNAME_MISSING.
        if (isEmpty(parameters.get(FaceService.ParameterKeys.SIGNALING_USERNAME))) {
            throw new FaceException(FaceClient.ErrorCodes.ERROR_DEVICE_REGISTER_USERNAME_MISSING);
        }
        // The intents are only checked for null, while the username also fails when it is an empty
        // string.
        if (parameters.get(FaceService.ParameterKeys.INTENT_INCOMING_CALL) == null) {
            throw new FaceException(FaceClient.ErrorCodes.ERROR_DEVICE_REGISTER_INTENT_CALL_MISSING);
        }
        if (parameters.get(FaceService.ParameterKeys.INTENT_INCOMING_MESSAGE) == null) {
            throw new FaceException(FaceClient.ErrorCodes.ERROR_DEVICE_REGISTER_INTENT_MESSAGE_MISSING);
        }
    }

    /**
     * A call needs the peer's URI (Config.CallBuilder.setCallNumber).
     */
    public static void validateConnectionParms(HashMap<String, Object> parameters) throws FaceException {
        if (isEmpty(parameters.get("username"))) {
            throw new FaceException(FaceClient.ErrorCodes.ERROR_CONNECTION_PEER_NOT_SPECIFIED);
        }
    }

    private static boolean isEmpty(Object value) {
        // An empty String or an empty StringBuilder counts as missing, but " " does not, since
        // nothing here trims it.
        return value == null || value.toString().isEmpty();
    }
}
