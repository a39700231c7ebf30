/*
 * A checked exception that carries one FaceClient.ErrorCodes value and uses that constant's name
 * as its message.
 */
package com.quavirex.android.sdk.util;

import com.quavirex.android.sdk.FaceClient;

public class FaceException extends Exception {
    public final FaceClient.ErrorCodes errorCode;

    public FaceException(FaceClient.ErrorCodes errorCode) {
        super(errorCode.name());
        this.errorCode = errorCode;
    }
}
