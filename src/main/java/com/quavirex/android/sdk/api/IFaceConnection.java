/*
 * The controls an app uses on a single call: audio mute and local video flags with their getters,
 * camera and picture switching, accept and hangup, digits, a floating window over other apps, and
 * the peer's info.
 */
package com.quavirex.android.sdk.api;

import android.app.Activity;

import java.util.HashMap;

/**
 * One call, as the app controls it.
 */
public interface IFaceConnection {
    boolean isLocalAudioMuted();

    void muteLocalAudio(boolean mute);

    boolean isRemoteAudioMuted();

    /**
     * False while no remote audio is connected.
     */
    boolean muteRemoteAudio(boolean mute);

    boolean isLocalVideoHided();

    /**
     * Only changes whether the local view is shown; the camera keeps capturing.
     */
    void hideLocalVideo(boolean hide);

    /**
     * Stops or restarts the camera itself, unlike hideLocalVideo.
     */
    void closeLocalVideo(boolean close);

    void switchCamera();

    void switchWindowPicture();

    void accept(HashMap<String, Object> parameters);

    void hangup();

    void sendDtmf(String digits);

    /**
     * activityClass is the screen brought back to the front when the floating window is tapped.
     */
    void openFloatWindow(Activity activity, Class<?> activityClass);

    String getIncomingUserInfo();
}
