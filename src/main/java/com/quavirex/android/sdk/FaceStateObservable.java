/*
 * Contract for registering state observers and pushing changes to them.
 */
package com.quavirex.android.sdk;

public interface FaceStateObservable {
    void addObserver(FaceStateObserver l);
    void removeObserver(FaceStateObserver l);
    void notifyObserver();
}
