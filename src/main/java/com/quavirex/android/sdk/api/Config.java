/*
 * Holds the SDK's call and signaling settings in one shared instance, layering three sources of
 * values. initConfig builds a ConfigBean of defaults, overlays the named JSON asset onto it
 * through setConfig, and opens a preference store. Most getters return the stored preference when
 * one exists and otherwise the bean's value, so values saved through setters win over asset
 * values. CallBuilder and AccountBuilder assemble parameter maps for calls and account
 * registration, and many of their methods write straight into the shared instance. initConfig must
 * run before any getter, setter or build call, because the bean, the store and the context stay
 * null until then.
 */
package com.quavirex.android.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;

import com.quavirex.android.sdk.R;
import com.quavirex.android.sdk.storage.StorageManagerPreferences;
import com.quavirex.android.sdk.util.FaceLogger;
import com.quavirex.android.sdk.util.PercentFrameLayout;
import com.quavirex.android.sdk.util.VideoViewArea;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.PeerConnection;

/**
 * Both builders reach settings only through getInstance, so any other Config object created with
 * new is never seen by them.
 */
public class Config {
    public static final String TAG = "Config";
    /**
     * Logged by initConfig each time it runs.
     */
    public static final String VERSION = "FaceRTCSDK-V1.1.3";


    /**
     * Assigned by initConfig and used by file2Json to open assets, so asset reads need initConfig
     * to have run first.
     */
    public Context context;
    public final static String VHD_CAMERA_ENCODER="VHDCameraEncoder";
    public final static String ANDROID_MEDIA_CODEC_DECODER ="AndroidMediaCodecDecoder";
    public final static String ANDROID_MEDIA_CODEC_ENCODER ="AndroidMediaCodecEncoder";
    public final static String HARDWARE_VIDEO_ENCODER="HardwareVideoEncoder";
    public final static String HARDWARE_VIDEO_DECODER="HardwareVideoDecoder";
    public static final String DUAL_STREAM_VIDEO_ENCODER = "DualStreamVideoEncoder";
    public static final String SOFT_DECODER = "SoftwareDecoder";
    public static final String SOFT_ENCODER = "SoftwareEncoder";
    public static final String RTMP_STREAMER = "RtmpStreamer";
    /**
     * Created when the class loads; the field is public and non-final, so getInstance returns
     * whatever object was last assigned here.
     */
    public static Config instance = new Config();

    /**
     * Fallback source for the preference lookups below: built by initConfig, then overlaid by
     * setConfig and by updateConfig, which each CallBuilder.build triggers.
     */
    public ConfigBean userConfig;
    /**
     * Written by CallBuilder.setCallNumber: true when the callee already names its host (an
     * IP:port or a user@host value), false when the account domain is appended. isCallIp reads it.
     */
    public boolean callIp = false;

    /**
     * Opened by initConfig under CONNECTION_CONFIG. Getters read it first, and setters write only
     * to it and never to userConfig.
     */
    public StorageManagerPreferences smp;

    /**
     * These key names serve two roles: setConfig reads them as field names in the asset JSON, and
     * the getters and setters use them as preference keys. Renaming one changes both the expected
     * asset format and the stored key.
     */
    public static final String SIGNALING_LOCAL_PORT = "signalLocalPort";
    public static final String SIGNAL_REGISTER_EXPIRY ="signalRegisterExpiry";
    public static final String DEBUG_CONNECTION_CANDIDATE_TIMEOUT ="candidateTimeout";

    public static final String CONNECTION_ICE_SERVER ="iceServers";
    public static final String TURN_ENABLE ="turnEnable";
    public static final String REGISTER_ENABLE = "registerEnable";
    public static final String CONNECTION_PREFERRED_VIDEO_CODEC = "preferredVideoCodec";
    public static final String CONNECTION_PREFERRED_AUDIO_CODEC = "preferredAudioCodec";



    public static final String CONNECTION_VIDEO_ENABLED = "videoEnable";
    public static final String CONNECTION_MAX_VIDEO_BITRATE = "maxVideoBitrate";


    public static final String ENCODER = "encoder";
    public static final String DECODER = "decoder";
    public static final String CPU_OVERUSE = "cpuOveruse";

    /**
     * Values for the renderType setting; initConfig seeds the bean with RENDER_DEFAULT.
     */
    public static final String RENDER_SURFACEVIEW = "SurfaceView";
    public static final String RENDER_TEXTUREVIEW = "TextureView";
    public static final String RENDER_CUSTOM_GL_SURFACE_VIEW = "CustomGLSurfaceView";
    public static final String RENDER_DEFAULT="Default";

    public static final String RENDER_TYPE = "renderType";



    public static final String CALL_MEDIA_TIMEOUT = "callMediaTimeout";
    public static final String CALL_TIMEOUT ="callTimeout";


    public static final String SOUND_INCOMING = "soundIncoming";
    public static final String SOUND_CALLING = "soundCalling";
    public static final String SOUND_DECLINED = "soundDeclined";
    public static final String SOUND_MESSAGE = "soundMessage";

    public static final String OPEN_CALLING_LOCAL_CAMERA = "openCallingLocalCamera";

    public static final String CONNECTION_AUDIO_SOURCE = "audioSource";

    public static final String CONNECTION_PREFERRED_VIDEO_RESOLUTION = "preferredVideoResolution";
    public static final String CONNECTION_PREFERRED_VIDEO_FRAME_RATE = "preferredVideoFrameRate";

    public static final String INVISIBLE_CALL = "invisibleCall";

    public static final String SCREEN_SHARE = "screenShare";


    public static final String SCALING = "scaling";

    /**
     * Store name that initConfig passes to StorageManagerPreferences when it opens smp.
     */
    private static final String CONNECTION_CONFIG = "com.quavirex.android.sdk.storage_preferences_config";

    public static Config getInstance(){
        return instance;
    }

    /**
     * A saved signalingDomain takes precedence over the bean's domain. setCallNumber and
     * AccountBuilder.build also read the domain through this method.
     */
    public String getDomain(){
        return smp.getString("signalingDomain",userConfig.getDomain());
    }
    public boolean isSignalingSecureEnabled(){

        return smp.getBoolean("signalingSecureEnable",userConfig.isSignalingSecureEnabled());
    }
    public int getSignalLocalPort() {
        return smp.getInt(SIGNALING_LOCAL_PORT,userConfig.getSignalLocalPort());
    }

    public int getSignalRegisterExpiry() {
        return smp.getInt(SIGNAL_REGISTER_EXPIRY,userConfig.getSignalRegisterExpiry());
    }
    public int getCandidateTimeout() {
        return smp.getInt(DEBUG_CONNECTION_CANDIDATE_TIMEOUT,userConfig.getCandidateTimeout());
    }



    public String getPreferredVideoCodec() {
        return smp.getString(CONNECTION_PREFERRED_VIDEO_CODEC, userConfig.getPreferredVideoCodec());
    }
    /**
     * setConfig never reads screenShare from an asset, so only the bean default or a value saved
     * with setScreenShareEnabled applies.
     */
    public boolean isScreenSharedEnable() {
        return smp.getBoolean(SCREEN_SHARE, userConfig.isScreenShareEnable());
    }
    public String getPreferredAudioCodec() {
        return smp.getString(CONNECTION_PREFERRED_AUDIO_CODEC, userConfig.getPreferredAudioCodec());
    }


    public int getMaxVideoBitrate() {
        return smp.getInt(CONNECTION_MAX_VIDEO_BITRATE, userConfig.getMaxVideoBitrate());
    }

    public boolean isCpuOveruse() {
        return smp.getBoolean(CPU_OVERUSE, userConfig.isCpuOveruse());
    }


    public String getDecoder(){
        return smp.getString(DECODER,userConfig.getDecoder());
    }
    public String getEncoder(){
        return  smp.getString(ENCODER,userConfig.getEncoder());
    }


    public int getCallMediaTimeout() {
        return smp.getInt(CALL_MEDIA_TIMEOUT,userConfig.getCallMediaTimeout());
    }


    public boolean isRegisterEnable() {
        return smp.getBoolean(REGISTER_ENABLE,userConfig.isRegisterEnable());
    }

    public int getCallTimeout() {
        return smp.getInt(CALL_TIMEOUT,userConfig.getCallTimeout());
    }

    public boolean isVideoEnable() {
        return smp.getBoolean(CONNECTION_VIDEO_ENABLED, userConfig.isVideoEnable());
    }
    public boolean isTurnEnable() {
        return smp.getBoolean(TURN_ENABLE,userConfig.isTurnEnable());
    }

    /**
     * A non-empty JSON array saved under iceServers replaces the contents of the list returned by
     * userConfig.getIceServers. Each element's uri, username and password become one IceServer, in
     * array order. Example: saved [{"uri":"u1"}] gives one server with an empty username and
     * password, because optString falls back to "". An empty string, "[]" or text that does not
     * parse leaves that list as it was; a parse error is only printed.
     */
    public ArrayList<PeerConnection.IceServer> getIceServers(){
        ArrayList<PeerConnection.IceServer> iceServers = userConfig.getIceServers();
        String str=  smp.getString(CONNECTION_ICE_SERVER,"");
        try {
            if (!str.isEmpty()){
                JSONArray jsArray = new JSONArray(str);
                if (jsArray.length()>0){
                    // The list is cleared and refilled in place, on the same object userConfig
                    // returned.
                    iceServers.clear();
                    for (int i = 0; i< jsArray.length(); i++) {
                        JSONObject object = jsArray.optJSONObject(i);
                        PeerConnection.IceServer server = new PeerConnection.IceServer(object.optString("uri"),object.optString("username"),object.optString("password"));
                        iceServers.add(server);
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iceServers;
    }
    /**
     * Unlike most bean-backed settings, setConfig does not carry the previous scaling value
     * forward when it reads an asset; see the communication section there.
     */
    public boolean isScaling(){
        return  smp.getBoolean(SCALING,userConfig.isScaling());
    }


    public boolean isOpenCallingLocalCamera() {
        return smp.getBoolean(OPEN_CALLING_LOCAL_CAMERA,userConfig.isOpenCallingLocalCamera());
    }

    public int getAudioSource() {
        return smp.getInt(CONNECTION_AUDIO_SOURCE, userConfig.getAudioSource());
    }


    public String getPreferredVideoResolution() {
        return smp.getString(CONNECTION_PREFERRED_VIDEO_RESOLUTION, userConfig.getPreferredVideoResolution());
    }

    public int getPreferredVideoFrameRate() {
        return smp.getInt(CONNECTION_PREFERRED_VIDEO_FRAME_RATE, userConfig.getPreferredVideoFrameRate());
    }

    public boolean isInvisibleCall() {
        return smp.getBoolean(INVISIBLE_CALL, userConfig.isInvisibleCall());
    }

    /**
     * The sound settings have no bean or asset value. Without a saved resource id they fall back
     * to the SDK's bundled raw audio resources.
     */
    public int getSoundIncoming() {
        return smp.getInt(SOUND_INCOMING, R.raw.ringing_sample);
    }
    public int getSoundCalling() {
        return smp.getInt(SOUND_CALLING, R.raw.calling_sample);
    }
    public int getSoundDeclined() {
        return smp.getInt(SOUND_DECLINED, R.raw.busy_tone_sample);
    }
    public int getSoundMessage() {
        return smp.getInt(SOUND_MESSAGE, R.raw.message_sample);
    }

    public String getRenderType() {
        return smp.getString(RENDER_TYPE, userConfig.getRenderType());
    }

    /**
     * Reflects only the most recent setCallNumber call on any CallBuilder, because the flag lives
     * on the shared instance.
     */
    public boolean isCallIp() {
        return this.callIp;
    }

    // Reads an asset file line by line; returns "" if it cannot be opened or read.
    private String file2Json(String name){
        StringBuilder jsonBuilder = new StringBuilder();
        AssetManager am = context.getAssets();

        String readStr;
        try (BufferedReader bufferReader = new BufferedReader(new InputStreamReader(am.open(name)))) {
            // Lines are appended without separators, so the line breaks are dropped before
            // parsing.
            while((readStr = bufferReader.readLine())!=null){
                jsonBuilder.append(readStr);
            }
        } catch (IOException e) {
            // Any read failure, including a missing asset, returns an empty string. An existing
            // but empty asset also yields "". updateConfig treats an empty result as meaning there
            // is no file.
            return "";
        }
        String jsonStr = jsonBuilder.toString();
        FaceLogger.i(TAG,"initConfig: "+name);
        return  jsonStr;
    }
    /**
     * Overlays a JSON asset onto userConfig, reading only the account and communication sections.
     * Each field that is present replaces the bean value, and each absent field keeps it, because
     * the current value is passed as the opt default. Nothing here touches smp, so saved
     * preferences still override asset values. If the text does not parse (for example, the empty
     * result for a missing asset), the JSONException is printed and the bean is left as it was.
     */
    private void setConfig(String configName){
        String jsonStr = file2Json(configName);
        try {
            JSONObject jsonAll = new JSONObject(jsonStr);
            JSONObject account = jsonAll.optJSONObject("account");
            if (account!=null){
                userConfig.setRegisterEnable(account.optBoolean(REGISTER_ENABLE,userConfig.isRegisterEnable()));
                userConfig.setDomain(account.optString("signalingDomain",userConfig.getDomain()));
                userConfig.setSignalingSecureEnabled(account.optBoolean("signalingSecureEnable", userConfig.isSignalingSecureEnabled()));
                userConfig.setSignalLocalPort(account.optInt(SIGNALING_LOCAL_PORT,userConfig.getSignalLocalPort()));
                userConfig.setSignalRegisterExpiry(account.optInt(SIGNAL_REGISTER_EXPIRY,userConfig.getSignalRegisterExpiry()));
                userConfig.setCandidateTimeout(account.optInt(DEBUG_CONNECTION_CANDIDATE_TIMEOUT,userConfig.getCandidateTimeout()));
                //iceServers
                JSONArray iceServers = account.optJSONArray(CONNECTION_ICE_SERVER);
                // An asset list replaces the bean's servers completely. An absent key keeps them,
                // while an empty array sets an empty list.
                if (iceServers!=null){
                    ArrayList<PeerConnection.IceServer> iceServerList = new ArrayList<>();
                    for (int i = 0; i< iceServers.length(); i++) {
                        JSONObject object = iceServers.optJSONObject(i);
                        PeerConnection.IceServer server = new PeerConnection.IceServer(object.optString("uri"), object.optString("username"), object.optString("password"));
                        iceServerList.add(server);
                    }

                    userConfig.setIceServers(iceServerList);
                }
            }
            JSONObject communication = jsonAll.optJSONObject("communication");
            if (communication !=null){
                userConfig.setTurnEnable(communication.optBoolean(TURN_ENABLE,userConfig.isTurnEnable()));
                // Here the fallback is true rather than the current bean value. A communication
                // section without scaling therefore sets it to true, even if an earlier asset had
                // set false.
                userConfig.setScaling(communication.optBoolean(SCALING,true));
                userConfig.setPreferredVideoCodec(communication.optString(CONNECTION_PREFERRED_VIDEO_CODEC,userConfig.getPreferredVideoCodec()));
                userConfig.setPreferredAudioCodec(communication.optString(CONNECTION_PREFERRED_AUDIO_CODEC,userConfig.getPreferredAudioCodec()));
                userConfig.setAudioSource(communication.optInt(CONNECTION_AUDIO_SOURCE,userConfig.getAudioSource()));
                userConfig.setPreferredVideoFrameRate(communication.optInt(CONNECTION_PREFERRED_VIDEO_FRAME_RATE,userConfig.getPreferredVideoFrameRate()));
                userConfig.setMaxVideoBitrate(communication.optInt(CONNECTION_MAX_VIDEO_BITRATE,userConfig.getMaxVideoBitrate()));
                userConfig.setPreferredVideoResolution(communication.optString(CONNECTION_PREFERRED_VIDEO_RESOLUTION,userConfig.getPreferredVideoResolution()));
                userConfig.setVideoEnable(communication.optBoolean(CONNECTION_VIDEO_ENABLED,userConfig.isVideoEnable()));
                userConfig.setCallTimeout(communication.optInt(CALL_TIMEOUT,userConfig.getCallTimeout()));
                userConfig.setDecoder(communication.optString(DECODER,userConfig.getDecoder()));
                userConfig.setEncoder(communication.optString(ENCODER,userConfig.getEncoder()));
                userConfig.setCpuOveruse(communication.optBoolean(CPU_OVERUSE,userConfig.isCpuOveruse()));
                userConfig.setRenderType(communication.optString(RENDER_TYPE,userConfig.getRenderType()));
                userConfig.setCallMediaTimeout(communication.optInt(CALL_MEDIA_TIMEOUT,userConfig.getCallMediaTimeout()));
                userConfig.setOpenCallingLocalCamera(communication.optBoolean(OPEN_CALLING_LOCAL_CAMERA,userConfig.isOpenCallingLocalCamera()));
                userConfig.setInvisibleCall(communication.optBoolean(INVISIBLE_CALL,userConfig.isInvisibleCall()));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Looks for an asset named after the device model and overlays it with setConfig. For example,
     * when Build.MODEL is "X1" it looks for "X1.json". When that asset is missing or empty the
     * bean is left alone. The file is read once here for the emptiness check and again inside
     * setConfig.
     */
    private void updateConfig(){
        //默认尝试读取机型json  如果是AM6,则读取AM6.json
        String name = Build.MODEL+".json";
        FaceLogger.i(TAG,""+name);
        if (file2Json(name).isEmpty()){
            return;
        }
        setConfig(name);
    }
    /**
     * The order of steps matters. userConfig and smp must exist before setConfig runs, and context
     * must be assigned before it, because file2Json reads assets through context. Each call
     * replaces the bean with fresh defaults, which discards overlays from an earlier asset or an
     * earlier updateConfig; stored preferences are not cleared here.
     */
    public void initConfig(String configName,Context context){
        // The positional defaults follow ConfigBean's constructor order. The ICE server list
        // starts empty and the render type starts as RENDER_DEFAULT.
        userConfig = new ConfigBean("H264","1280x720",30,"opus",0,1024,new ArrayList<PeerConnection.IceServer>(),3,3600,5060,true,false,1,"",true,15,"","",true,true,true, RENDER_DEFAULT,5,false,true,false);
        smp = new StorageManagerPreferences(context, CONNECTION_CONFIG);
        this.context=context;
        setConfig(configName);
        FaceLogger.e(TAG,VERSION);


    }

    /**
     * Collects per-call parameters in params under fixed string keys. Methods that change codec,
     * media or network settings put nothing into params; they save straight to the shared Config,
     * so they also affect every later call.
     */
    public static class CallBuilder{
        public HashMap<String,Object> params;
        public CallBuilder(){
            params = new HashMap<>();
        }
        @Deprecated
        public CallBuilder setCallNumber(String number,String domain){
            Config.getInstance().callIp=true;
            String username="sip:"+number+"@"+domain;
            params.put("username",username);
            return this;
        }
        /**
         * Chooses the SIP target from the form of the number. Four dot-separated digit groups
         * followed by ':' and a port become "sip:9999@" plus that value. A value containing '@'
         * only gets the "sip:" prefix. Anything else, such as "1001", becomes "sip:1001@" plus
         * getDomain(). The first two cases set callIp to true and the last sets it to false.
         * matches must cover the whole string, so an IPv4 address without a port falls through to
         * the domain branch.
         */
        public CallBuilder setCallNumber(String number){
            String username="";
            if (number.matches("(\\d+\\.\\d+\\.\\d+\\.\\d+):(\\d+)")) {
                username="sip:9999@"+number;
                Config.getInstance().callIp=true;
            }else  if (number.contains("@")){
                username="sip:"+number;
                Config.getInstance().callIp=true;
            }else {
                Config.getInstance().callIp=false;
                username="sip:"+number+"@"+Config.getInstance().getDomain();
            }
            FaceLogger.d(TAG,"setCallNumber: "+Config.getInstance().getDomain());
            params.put("username",username);
            return this;
        }
        public CallBuilder setMediaProjectIntent(Intent intent){
            params.put("media-projection-intent",intent);
            return this;
        }

        @Deprecated
        public CallBuilder setAudioCodec(String codec){
            Config.getInstance().setPreferredAudioCodec(codec);
            return this;
        }
        @Deprecated
        public CallBuilder setVideoCodec(String codec){
            Config.getInstance().setPreferredVideoCodec(codec);
            return this;
        }
        @Deprecated
        public CallBuilder setAudioSource(int source){
            Config.getInstance().setAudioSource(source);
            return this;
        }
        @Deprecated
        public CallBuilder setFrameRate(int frame){
            Config.getInstance().setPreferredVideoFrameRate(frame);
            return this;
        }
        @Deprecated
        public CallBuilder setResolution(String resolution){
            Config.getInstance().setPreferredVideoResolution(resolution);
            return this;
        }
        @Deprecated
        public CallBuilder setBitrate(int bitrate){
            Config.getInstance().setMaxVideoBitrate(bitrate);
            return this;
        }
        @Deprecated
        public CallBuilder setCandidateTimeout(int candidateTimeout){
            Config.getInstance().setCandidateTimeout(candidateTimeout);
            return this;
        }
        @Deprecated
        public CallBuilder setIceServers(ArrayList<PeerConnection.IceServer> list){
            Config.getInstance().setIceServers(list);
            return this;
        }
        @Deprecated
        public CallBuilder setScreenSharedEnabled(boolean screenSharedEnabled){
            Config.getInstance().setScreenShareEnabled(screenSharedEnabled);
            return this;
        }
        @Deprecated
        public CallBuilder setOpenCallingLocalCamera(boolean openCallingLocalCamera){
            Config.getInstance().setOpenCallingLocalCamera(openCallingLocalCamera);
            return this;
        }
        @Deprecated
        public CallBuilder setInvisibleCall(boolean invisibleCall){
            Config.getInstance().setInvisibleCall(invisibleCall);
            return this;
        }
        @Deprecated
        public CallBuilder setEncoder(String encoder) {
            Config.getInstance().setEncoder(encoder);
            return this;
        }
        @Deprecated
        public CallBuilder setDecoder(String decoder) {
            Config.getInstance().setDecoder(decoder);
            return this;
        }
        @Deprecated
        public CallBuilder setRemoteLayout(PercentFrameLayout remoteRenders) {
            params.put("remote-video",remoteRenders);
            return this;
        }
        @Deprecated
        public CallBuilder setLocalLayout(PercentFrameLayout localRenders) {
            params.put("local-video",localRenders);
            return this;
        }
        @Deprecated
        public CallBuilder setRenderType(String renderType){
            Config.getInstance().setRenderType(renderType);
            return this;
        }

        @Deprecated
        public CallBuilder setVideoEnable(boolean videoEnable){
            Config.getInstance().setVideoEnable(videoEnable);
            return this;
        }
        public CallBuilder setVideoViewArea(VideoViewArea videoViewArea) {
            params.put("video-view",videoViewArea);
            return this;

        }
        /**
         * Reapplies the device-model asset to the shared bean before returning, so model-specific
         * values apply to this call unless a saved preference overrides them. The returned map is
         * the builder's own params field, not a copy, so later setter calls on this builder still
         * change it.
         */
        public HashMap<String,Object> build(){
            Config.getInstance().updateConfig();

            return params;
        }
    }
    /**
     * Builds the registration map from the SIP user, password, display name and intents. build
     * then adds the signaling domain and the secure flag.
     */
    public static class AccountBuilder{
        public HashMap<String,Object> params;
        public AccountBuilder(){
            params=new HashMap<>();
        }

        public AccountBuilder setNumber(String number){
            params.put("pref_sip_user",number);
            return this;
        }
        public AccountBuilder setPassword(String password){
            params.put("pref_sip_password",password);
            return this;
        }

        public AccountBuilder setDisplayName(String displayName){
            params.put("pref_displayname",displayName);
            return this;
        }
        /**
         * Stores one intent under both the call key and the message key. Calling setMessageIntent
         * afterwards replaces only the message intent; calling it before means this method
         * overwrites it.
         */
        public AccountBuilder setCallIntent(Intent intent){
            params.put("incoming-call-intent",intent);
            params.put("incoming-message-intent", intent);
            return this;
        }
        public AccountBuilder setMessageIntent(Intent intent) {
            params.put("incoming-message-intent",intent);
            return this;
        }
        @Deprecated
        public AccountBuilder setDomain(String domain){
            Config.getInstance().setDomain(domain);
            return this;
        }
        @Deprecated
        public AccountBuilder setSoundIncoming(Integer value){
            Config.getInstance().setSoundIncoming(value);
            return this;
        }
        @Deprecated
        public AccountBuilder setSoundCalling(Integer value){
            Config.getInstance().setSoundCalling(value);
            return this;
        }
        @Deprecated
        public AccountBuilder setSoundDeclined(Integer value){
            Config.getInstance().setSoundDeclined(value);
            return this;
        }
        @Deprecated
        public AccountBuilder setSoundMessage(Integer value){
            Config.getInstance().setSoundMessage(value);
            return this;
        }
        /**
         * The domain and secure flag are read when build runs. A setDomain call made anywhere
         * before build, even on another builder, is therefore included.
         */
        public HashMap<String,Object> build(){
            params.put("signalingDomain",Config.getInstance().getDomain());
            params.put("signalingSecureEnable",Config.getInstance().isSignalingSecureEnabled());
            return params;
        }
    }

    @Deprecated
    public int getMediaIceServersDiscoveryType() {
        return 1;
    }

    @Deprecated
    public void setMediaIceServersDiscoveryType(int discoveryType) {

    }

    /**
     * Each setter writes only to the preference store and leaves userConfig untouched. The new
     * value shows through the matching getter because the getter checks the stored key first.
     */
    public void setDomain(String domain) {
        smp.saveString("signalingDomain",domain);
    }

    public void setPreferredVideoCodec(String codec){
        smp.saveString(CONNECTION_PREFERRED_VIDEO_CODEC,codec);

    }
    public void setPreferredAudioCodec(String codec){
        smp.saveString(CONNECTION_PREFERRED_AUDIO_CODEC,codec);
    }

    public void setMaxVideoBitrate(int bitrate){
        smp.saveInt(CONNECTION_MAX_VIDEO_BITRATE,bitrate);
    }
    public void setAudioSource(int audioSource){
        smp.saveInt(CONNECTION_AUDIO_SOURCE,audioSource);
    }
    public void setPreferredVideoFrameRate(int frameRate){
        smp.saveInt(CONNECTION_PREFERRED_VIDEO_FRAME_RATE,frameRate);
    }
    public void setPreferredVideoResolution(String resolution){
        smp.saveString(CONNECTION_PREFERRED_VIDEO_RESOLUTION,resolution);
    }


    public void setVideoEnable(boolean isEnable){
        smp.saveBoolean(CONNECTION_VIDEO_ENABLED,isEnable);
    }

    /**
     * Saves the raw text unchanged. getIceServers expects an array of objects with uri, username
     * and password fields, and it ignores text that does not parse.
     */
    public void setIceServers(String iceServers) {
        smp.saveString(CONNECTION_ICE_SERVER,iceServers);
    }

    /**
     * Serializes each server's uri, username and password into the JSON shape that getIceServers
     * parses, so the list can be read back. hostname is logged but not stored, so it is lost on
     * the round trip. Saving an empty list stores "[]", which getIceServers treats as no override,
     * returning the bean's servers instead.
     */
    public void setIceServers(ArrayList<PeerConnection.IceServer> mIceServers){
        JSONArray jsArray = new JSONArray();

        for(PeerConnection.IceServer server :mIceServers ){
            FaceLogger.d(TAG, server.hostname+"   uri"+server.uri);
            JSONObject nObj  = new JSONObject();
            try {
                nObj.put("uri",server.uri);
                nObj.put("username",server.username);
                nObj.put("password",server.password);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsArray.put(nObj);

        }
        FaceLogger.d(TAG, "iceServers: "+jsArray.length());
        smp.saveString(CONNECTION_ICE_SERVER,jsArray.toString());
    }

    public void setEncoder(String encoder) {
        smp.saveString(ENCODER,encoder);
    }
    public void setDecoder(String decoder) {
        smp.saveString(DECODER,decoder);
    }

    public void setCpuOveruse(boolean enable){
        smp.saveBoolean(CPU_OVERUSE,enable);
    }

    public void setRegisterEnable(boolean registerEnable){

        smp.saveBoolean(REGISTER_ENABLE,registerEnable);

    }
    public void setTurnEnable(boolean turnEnable){
        smp.saveBoolean(TURN_ENABLE,turnEnable);
    }

    public void setSignalingSecureEnabled(boolean enable){
        smp.saveBoolean("signalingSecureEnable",enable);
    }

    public void setScreenShareEnabled(boolean screenSharedEnabled) {
        smp.saveBoolean(SCREEN_SHARE,screenSharedEnabled);
    }



    public void setCandidateTimeout(int candidateTimeout) {
        smp.saveInt(DEBUG_CONNECTION_CANDIDATE_TIMEOUT,candidateTimeout);
    }

    public void setOpenCallingLocalCamera(boolean openCallingLocalCamera) {
        smp.saveBoolean(OPEN_CALLING_LOCAL_CAMERA,openCallingLocalCamera);
    }

    public void setSignalLocalPort(int port) {
        smp.saveInt(SIGNALING_LOCAL_PORT,port);
    }

    public void setSignalRegisterExpiry(int expiry) {
        smp.saveInt(SIGNAL_REGISTER_EXPIRY,expiry);
    }

    public void setInvisibleCall(boolean invisibleCall) {
        smp.saveBoolean(INVISIBLE_CALL,invisibleCall);
    }

    public void setRenderType(String renderType) {
        smp.saveString(RENDER_TYPE,renderType);
    }

    /**
     * A saved resource id replaces the bundled default that getSoundIncoming otherwise returns;
     * the other sound setters work the same way for their own getters.
     */
    public void setSoundIncoming(Integer value) {
        smp.saveInt(SOUND_INCOMING,value);
    }
    public void setSoundCalling(Integer value) {
        smp.saveInt(SOUND_CALLING,value);
    }
    public void setSoundDeclined(Integer value) {
        smp.saveInt(SOUND_DECLINED,value);
    }
    public void setSoundMessage(Integer value) {
        smp.saveInt(SOUND_MESSAGE,value);
    }


    /**
     * Once saved, this value overrides whatever setConfig put into the bean, including the true it
     * defaults to for assets without scaling.
     */
    public void setScaling(boolean scaling) {
        smp.saveBoolean(SCALING,scaling);

    }


    public void setCallTimeout(int callTimeout) {
        smp.saveInt(CALL_TIMEOUT,callTimeout);


    }




    /**
     * The asset's communication section can set callMediaTimeout, but a value saved here overrides
     * it from then on, as with every other setter.
     */
    public void setCallMediaTimeout(int callMediaTimeout) {
        smp.saveInt(CALL_MEDIA_TIMEOUT,callMediaTimeout);
    }


}
