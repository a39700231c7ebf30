/*
 * Wraps the system AudioManager for calls. init saves the current mode and speakerphone setting,
 * then switches to communication mode on the speaker. close stops any sound and restores both
 * saved values, so init must run before close for the restore to be meaningful. Sounds play
 * through one looping MediaPlayer, which each play replaces and stopSound releases.
 */
package com.quavirex.android.sdk.MediaClient;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.quavirex.android.sdk.api.Config;

/**
 * Puts the device's audio in call mode while the service is initialized, and plays the call
 * sounds that Config names.
 */
public class AppRTCAudioManager {
    public final Context context;
    public final AudioManager audioManager;
    public int savedAudioMode;
    public boolean savedSpeakerphoneOn;
    public MediaPlayer player;

    private AppRTCAudioManager(Context context) {
        // Keeps the application context, so the player does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static AppRTCAudioManager create(Context context) {
        return new AppRTCAudioManager(context);
    }

    public void init() {
        savedAudioMode = audioManager.getMode();
        savedSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
    }

    public void close() {
        stopSound();
        audioManager.setMode(savedAudioMode);
        audioManager.setSpeakerphoneOn(savedSpeakerphoneOn);
    }

    public void playRingingSound() {
        play(Config.getInstance().getSoundIncoming());
    }

    public void playCallingSound() {
        play(Config.getInstance().getSoundCalling());
    }

    public void stopSound() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void play(int soundId) {
        // Stops the previous sound first, so at most one player exists at a time.
        stopSound();
        player = MediaPlayer.create(context, soundId);
        // MediaPlayer.create returns null when the resource cannot be played, and then nothing
        // sounds.
        if (player != null) {
            // The sound loops until stopSound, which accept, the connected event and stopMedia all
            // call.
            player.setLooping(true);
            player.start();
        }
    }
}
