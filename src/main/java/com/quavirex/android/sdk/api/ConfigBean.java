/*
 * Stores a flat set of configuration values, mostly strings, ints and booleans plus a WebRTC ICE
 * server list, as public mutable fields. Each field can be reached directly or through a matching
 * getter and setter that read or write that same field with no checks. Instances come from the
 * empty constructor, which leaves every field at its Java default, or from the all-fields
 * constructor, which copies each argument straight into its field.
 */
package com.quavirex.android.sdk.api;

import java.util.ArrayList;

import org.webrtc.PeerConnection;

/**
 * Nothing here is synchronized, so a bean shared between threads needs outside coordination if one
 * thread writes while another reads.
 */
public class ConfigBean {
    
    /**
     * Left null by the empty constructor; neither the setter nor the constructor rejects null or
     * an empty string, so readers of any String field here must handle both.
     */
    public String preferredVideoCodec;

    
    public String preferredVideoResolution;

    
    /**
     * No range check anywhere in this class: zero, which is the default, or a negative value is
     * stored exactly as given, and the same holds for every int field.
     */
    public int preferredVideoFrameRate;

    
    public String preferredAudioCodec;
    
    public int audioSource;
    
    public int maxVideoBitrate;
    /**
     * Holds the caller's list reference, not a copy, so later changes made by whoever passed the
     * list in show up here; it stays null until it is set.
     */
    public ArrayList<PeerConnection.IceServer> iceServers;
    
    public int candidateTimeout;
    
    public int signalRegisterExpiry;
    
    /**
     * Any int is accepted and stored; nothing in this class limits the value to a valid range.
     */
    public int signalLocalPort;
    
    /**
     * Like every boolean here, this reads false until it is set explicitly, so a bean built with
     * the empty constructor has every flag off.
     */
    public boolean turnEnable;
    
    public boolean signalingSecureEnabled;
    
    /**
     * Only the accessors below are marked deprecated; the public field and its constructor
     * parameter are not, so direct field access and the full constructor still use it without a
     * warning.
     */
    public int mediaIceServersDiscoveryType;
    
    public String domain;
    
    public boolean videoEnable;
    
    public int callTimeout;
    
    public String encoder;
    
    public String decoder;
    
    public boolean scaling;
    
    public boolean cpuOveruse;
    
    public boolean openCallingLocalCamera;
    
    public String renderType;
    
    public int callMediaTimeout;
    
    public boolean invisibleCall;
    
    public boolean registerEnable;
    
    public boolean screenShareEnable;
    

    /**
     * Every field starts at its Java default: Strings and the list are null, ints are 0 and
     * booleans are false. Callers then fill fields one at a time.
     */
    public ConfigBean(){}

    /**
     * Arguments are positional and many share a type: seven are String, for example encoder and
     * decoder, and nine are int. Swapping two of the same type still compiles and silently stores
     * each value in the other's field.
     */
    public ConfigBean(String preferredVideoCodec, String preferredVideoResolution, int preferredVideoFrameRate, String preferredAudioCodec, int audioSource, int maxVideoBitrate, ArrayList<PeerConnection.IceServer> iceServers, int candidateTimeout, int signalRegisterExpiry, int signalLocalPort, boolean turnEnable, boolean signalingSecureEnabled, int mediaIceServersDiscoveryType, String domain, boolean videoEnable, int callTimeout, String encoder, String decoder, boolean scaling, boolean cpuOveruse, boolean openCallingLocalCamera, String renderType, int callMediaTimeout, boolean invisibleCall, boolean registerEnable, boolean screenShareEnable) {
        this.preferredVideoCodec = preferredVideoCodec;
        this.preferredVideoResolution = preferredVideoResolution;
        this.preferredVideoFrameRate = preferredVideoFrameRate;
        this.preferredAudioCodec = preferredAudioCodec;
        this.audioSource = audioSource;
        this.maxVideoBitrate = maxVideoBitrate;
        // Keeps the reference itself, the same as setIceServers does.
        this.iceServers = iceServers;
        this.candidateTimeout = candidateTimeout;
        this.signalRegisterExpiry = signalRegisterExpiry;
        this.signalLocalPort = signalLocalPort;
        this.turnEnable = turnEnable;
        this.signalingSecureEnabled = signalingSecureEnabled;
        this.mediaIceServersDiscoveryType = mediaIceServersDiscoveryType;
        this.domain = domain;
        this.videoEnable = videoEnable;
        this.callTimeout = callTimeout;
        this.encoder = encoder;
        this.decoder = decoder;
        this.scaling = scaling;
        this.cpuOveruse = cpuOveruse;
        this.openCallingLocalCamera = openCallingLocalCamera;
        this.renderType = renderType;
        this.callMediaTimeout = callMediaTimeout;
        this.invisibleCall = invisibleCall;
        this.registerEnable = registerEnable;
        this.screenShareEnable = screenShareEnable;
    }

    public String getPreferredVideoCodec() {
        return preferredVideoCodec;
    }

    public void setPreferredVideoCodec(String preferredVideoCodec) {
        this.preferredVideoCodec = preferredVideoCodec;
    }

    public String getPreferredVideoResolution() {
        return preferredVideoResolution;
    }

    public void setPreferredVideoResolution(String preferredVideoResolution) {
        this.preferredVideoResolution = preferredVideoResolution;
    }

    public int getPreferredVideoFrameRate() {
        return preferredVideoFrameRate;
    }

    public void setPreferredVideoFrameRate(int preferredVideoFrameRate) {
        this.preferredVideoFrameRate = preferredVideoFrameRate;
    }

    public String getPreferredAudioCodec() {
        return preferredAudioCodec;
    }

    public void setPreferredAudioCodec(String preferredAudioCodec) {
        this.preferredAudioCodec = preferredAudioCodec;
    }

    public int getAudioSource() {
        return audioSource;
    }

    public void setAudioSource(int audioSource) {
        this.audioSource = audioSource;
    }

    public int getMaxVideoBitrate() {
        return maxVideoBitrate;
    }

    public void setMaxVideoBitrate(int maxVideoBitrate) {
        this.maxVideoBitrate = maxVideoBitrate;
    }

    /**
     * Returns the live list, so adding or removing servers through the result changes this bean's
     * configuration in place.
     */
    public ArrayList<PeerConnection.IceServer> getIceServers() {
        return iceServers;
    }

    /**
     * Replaces the reference; null is accepted, after which getIceServers returns null.
     */
    public void setIceServers(ArrayList<PeerConnection.IceServer> iceServers) {
        this.iceServers = iceServers;
    }

    public int getCandidateTimeout() {
        return candidateTimeout;
    }

    public void setCandidateTimeout(int candidateTimeout) {
        this.candidateTimeout = candidateTimeout;
    }

    public int getSignalRegisterExpiry() {
        return signalRegisterExpiry;
    }

    public void setSignalRegisterExpiry(int signalRegisterExpiry) {
        this.signalRegisterExpiry = signalRegisterExpiry;
    }

    public int getSignalLocalPort() {
        return signalLocalPort;
    }

    public void setSignalLocalPort(int signalLocalPort) {
        this.signalLocalPort = signalLocalPort;
    }

    public boolean isTurnEnable() {
        return turnEnable;
    }

    public void setTurnEnable(boolean turnEnable) {
        this.turnEnable = turnEnable;
    }

    public boolean isSignalingSecureEnabled() {
        return signalingSecureEnabled;
    }

    public void setSignalingSecureEnabled(boolean signalingSecureEnabled) {
        this.signalingSecureEnabled = signalingSecureEnabled;
    }

    /**
     * Deprecation covers only this getter and its setter; the value can still be read from the
     * public field.
     */
    @Deprecated
    public int getMediaIceServersDiscoveryType() {
        return mediaIceServersDiscoveryType;
    }

    @Deprecated
    public void setMediaIceServersDiscoveryType(int mediaIceServersDiscoveryType) {
        this.mediaIceServersDiscoveryType = mediaIceServersDiscoveryType;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public boolean isVideoEnable() {
        return videoEnable;
    }

    public void setVideoEnable(boolean videoEnable) {
        this.videoEnable = videoEnable;
    }

    public int getCallTimeout() {
        return callTimeout;
    }

    public void setCallTimeout(int callTimeout) {
        this.callTimeout = callTimeout;
    }

    public String getEncoder() {
        return encoder;
    }

    public void setEncoder(String encoder) {
        this.encoder = encoder;
    }

    public String getDecoder() {
        return decoder;
    }

    public void setDecoder(String decoder) {
        this.decoder = decoder;
    }

    public boolean isScaling() {
        return scaling;
    }

    public void setScaling(boolean scaling) {
        this.scaling = scaling;
    }

    public boolean isCpuOveruse() {
        return cpuOveruse;
    }

    public void setCpuOveruse(boolean cpuOveruse) {
        this.cpuOveruse = cpuOveruse;
    }

    public boolean isOpenCallingLocalCamera() {
        return openCallingLocalCamera;
    }

    public void setOpenCallingLocalCamera(boolean openCallingLocalCamera) {
        this.openCallingLocalCamera = openCallingLocalCamera;
    }

    public String getRenderType() {
        return renderType;
    }

    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }

    public int getCallMediaTimeout() {
        return callMediaTimeout;
    }

    public void setCallMediaTimeout(int callMediaTimeout) {
        this.callMediaTimeout = callMediaTimeout;
    }

    public boolean isInvisibleCall() {
        return invisibleCall;
    }

    public void setInvisibleCall(boolean invisibleCall) {
        this.invisibleCall = invisibleCall;
    }

    public boolean isRegisterEnable() {
        return registerEnable;
    }

    public void setRegisterEnable(boolean registerEnable) {
        this.registerEnable = registerEnable;
    }

    public boolean isScreenShareEnable() {
        return screenShareEnable;
    }

    public void setScreenShareEnable(boolean screenShareEnable) {
        this.screenShareEnable = screenShareEnable;
    }
}
