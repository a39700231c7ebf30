/*
 * Runs a video call screen on top of the Face SDK: onCreate builds the layout, reads the current
 * user from an app-wide AppInfoViewModel, adds a VideoViewArea to the content frame and wires
 * every button to this activity as listener. When the SDK service binds, logFace registers an
 * account under a random number, and the next READY state then calls goMeeting, which dials a
 * fixed number and stores the resulting connection. Connection callbacks start the call timer and
 * add the small-window controls, while disconnect, cancel, error and hang-up all route through
 * goClose. Nearly every button acts on the connection field and does nothing while it is still
 * null.
 */
package cn.selvator.lawservices.ui.activity;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.action.ToastAction;
import cn.selvator.lawservices.aop.Permissions;
import cn.selvator.lawservices.common.MyApplication;
import cn.selvator.lawservices.http.response.UserModel;
import cn.selvator.lawservices.utils.SingleTon;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.edison.common.utils.AppGlobals;
import com.hjq.base.action.HandlerAction;
import com.hjq.http.EasyLog;
import com.hjq.toast.ToastUtils;
import com.quavirex.android.sdk.FaceClient;
import com.quavirex.android.sdk.FaceConnectionListener;
import com.quavirex.android.sdk.api.Config;
import com.quavirex.android.sdk.api.FaceActivity;
import com.quavirex.android.sdk.api.IFaceConnection;
import com.quavirex.android.sdk.api.IFaceService;
import com.quavirex.android.sdk.util.FaceException;
import com.quavirex.android.sdk.util.FaceLogger;
import com.quavirex.android.sdk.util.VideoViewArea;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Random;

import org.webrtc.StatsReport;

public final class CallActivity extends FaceActivity implements FaceConnectionListener, ServiceConnection, ToastAction, HandlerAction, View.OnClickListener, View.OnLongClickListener {
    public static final String TAG = "CallActivity";
    /**
     * Read by onFaceStateChanged so that a READY state does not start a call once it is true; the
     * local variable of the same name in the switch-video branch of onClick shadows it and does
     * not touch this field.
     */
    public boolean isClosed = false;
    public VideoViewArea videoViewArea;
    public IFaceConnection connection;
    public FrameLayout frmContent;
    public ImageView ivMuteMicrophone, ivNumpad, ivMuteRemoteAudio, ivHangup, ivFloatWindow, ivHideLittleWindow, ivSwitchVideo, ivCloseLocalVideo, ivSwitchCamera;
    public AppCompatImageView ivClose;
    public TextView tv0, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tvAterisk, tvPound, tvRemoteNumber, tvRemoteDisplayName, tvIncomingNumber;
    public LinearLayout llNumpad;
    public RelativeLayout rlIncoming, rlAccept, rlReject;

    /**
     * Toggled by the camera-close button; the flipped value is passed to the SDK and mirrored in
     * that button's selected state, so the icon and the camera stay in step.
     */
    public boolean localCameraClosed = false;
    /**
     * Starts true and is cleared in onConnected, the one place that changes it here.
     */
    public boolean isConnecting = true;
    /**
     * Reset to zero each time a connection reaches onConnected.
     */
    public int recallCount = 0;

    /**
     * Weak reference to this activity, used as the Context for the call intent and for device
     * initialization in logFace.
     */
    public WeakReference<Context> wf = new WeakReference<>(this);
    public Chronometer chronometerCall;

    public Intent intent;
    /**
     * Built in goMeeting and reused by the accept button, so accepting relies on goMeeting having
     * run first.
     */
    public Config.CallBuilder callBuilder;

    public AppCompatImageView iv_sxt;
    public AppCompatImageView iv_jsq;

    public CountDownTimer countDownTimer;

    public UserModel userModel;

    public AppInfoViewModel appInfoViewModel;
    /**
     * Set only after logFace has initialized the device account; it gates goMeeting so a READY
     * state before login does not dial.
     */
    public boolean logined = false;

    /**
     * Supplies an AndroidViewModelFactory tied to the global Application, so the view model it
     * creates is bound to the application rather than to this activity.
     */
    private ViewModelProvider.Factory getAppFactory() {
        Application application = AppGlobals.INSTANCE.get();
        return ViewModelProvider.AndroidViewModelFactory.getInstance(application);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.face_activity);
        // Using the application as the store owner makes AppInfoViewModel shared across
        // activities, so the user set elsewhere is visible here.
        ViewModelProvider viewModelProvider = new ViewModelProvider((MyApplication) AppGlobals.INSTANCE.get(), getAppFactory());
        appInfoViewModel = viewModelProvider.get(AppInfoViewModel.class);
        LiveData<UserModel> lDatas = appInfoViewModel.getDatas();
        // Takes a one-time snapshot of the LiveData value; later updates are not observed, and
        // logFace reads getMemberName from this snapshot.
        userModel = lDatas.getValue();
        // initView has to run first, because initVideoViewArea adds to frmContent and initClick
        // sets listeners on the views it looks up.
        initView();

        initVideoViewArea();
        initClick();
        initLog();
    }

    private void initLog() {
        FaceLogger.setLogLevel(3);
        //设置日志文件路径
        FaceLogger.setLogFileLocation(this, Environment.getExternalStorageDirectory().getAbsolutePath(), "log2.txt");
    }

    private void initVideoViewArea() {
        // If a video area already exists, the frame is emptied before a new one is added, so at
        // most one VideoViewArea sits in frmContent.
        if (videoViewArea != null) {
            frmContent.removeAllViews();
            videoViewArea = null;
        }
        // Both values are MATCH_PARENT, so the video area fills the whole frame.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        this.videoViewArea = new VideoViewArea(this, null);
        this.videoViewArea.setLayoutParams(layoutParams);
        this.frmContent.addView(this.videoViewArea);
    }

    // Runs only once the permission aspect has granted audio and camera access
    @Permissions({"android.permission.RECORD_AUDIO",
            "android.permission.CAMERA"})
    private void logFace() {
        // nextInt(1000) yields 0 to 999, so the account number lies in 1000 to 1999; for example,
        // a draw of 437 gives 1437.
        int i = new Random().nextInt(1000) + 1000;
        // The call intent points back at this activity, so the SDK can reopen this screen for a
        // call.
        Intent intent = new Intent(this.wf.get(), CallActivity.class);

        Config.AccountBuilder accountBuilder = new Config.AccountBuilder();

        accountBuilder.setCallIntent(intent)
                .setNumber(String.valueOf(i))
                .setDisplayName(userModel.getMemberName())
                .setPassword("YOUR_PASSWORD");

        // The account is handed to the device, and logined is set right after so that the
        // following READY state triggers goMeeting.
        device.initialize(this.wf.get(), accountBuilder.build());

        logined = true;
    }

    private void initClick() {
        this.ivMuteMicrophone.setOnClickListener(this);
        this.ivNumpad.setOnClickListener(this);
        this.ivMuteRemoteAudio.setOnClickListener(this);
        this.ivHangup.setOnClickListener(this);
        this.ivFloatWindow.setOnClickListener(this);
        // The remote number is the only view given a long-click listener.
        this.tvRemoteNumber.setOnLongClickListener(this);


        this.tv0.setOnClickListener(this);
        this.tv1.setOnClickListener(this);
        this.tv2.setOnClickListener(this);
        this.tv3.setOnClickListener(this);
        this.tv4.setOnClickListener(this);
        this.tv5.setOnClickListener(this);
        this.tv6.setOnClickListener(this);
        this.tv7.setOnClickListener(this);
        this.tv8.setOnClickListener(this);
        this.tv9.setOnClickListener(this);
        this.tvAterisk.setOnClickListener(this);
        this.tvPound.setOnClickListener(this);

        // The accept and reject buttons belong to the incoming-call panel shown by rlIncoming.
        this.rlReject.setOnClickListener(this);
        this.rlAccept.setOnClickListener(this);
    }

    @Override
    public void onConnecting(IFaceConnection connection) {
        EasyLog.print("onConnecting");
    }

    @Override
    public void onConnected(IFaceConnection connection, HashMap<String, String> map) {
        EasyLog.print("onConnected");

        this.isConnecting = false;
        // Setting the base to the current elapsed time makes the chronometer count the call from
        // zero at the moment it connects.
        this.chronometerCall.setBase(SystemClock.elapsedRealtime());
        this.chronometerCall.start();
        this.recallCount = 0;
        // The small-window controls are created only once a call is connected; each call to
        // onConnected inflates and adds a new set.
        initLittleWindowControlView();
    }

    @Override
    public void onDeclined(IFaceConnection connection) {
        EasyLog.print("onDeclined");
    }

    @Override
    public void onDisconnected(IFaceConnection connection) {
        EasyLog.print("onDisconnected");
        // The chronometer is stopped before its text is read, so the logged text is the final call
        // duration.
        chronometerCall.stop();
        FaceLogger.e(TAG, "onDisconnected: " + chronometerCall.getText());

        ToastUtils.show("连接已断开");
        // goClose decides between logging out and simply finishing, depending on whether a
        // connection exists.
        goClose();
    }

    @Override
    public void onCancelled(IFaceConnection connection) {
        EasyLog.print("onCancelled");
        FaceLogger.i(TAG, "onCancelled: 来电 对方取消");
        ToastUtils.show("对方取消");
        goClose();
    }

    @Override
    public void onMessageReceived(String text) {
        EasyLog.print("onMessageReceived" + text);
    }

    @Override
    public void onDigitSent(IFaceConnection connection, int response, String myNumber) {
        EasyLog.print("onDigitSent", response + myNumber);
    }

    @Override
    public void onRemoteVideo(IFaceConnection call) {
        EasyLog.print("onRemoteVideo" + call.getIncomingUserInfo());
    }

    @Override
    public void onLocalVideo(IFaceConnection connection) {
        EasyLog.print("onLocalVideo" + connection.getIncomingUserInfo());
    }

    private void initLittleWindowControlView() {
        // The video area is passed as the parent only so the layout params resolve; with
        // attachToRoot false the view is added to frmContent below instead.
        View v = getLayoutInflater().inflate(R.layout.layout_call_control_little_window, this.videoViewArea, false);
        this.ivHideLittleWindow = v.findViewById(R.id.iv_little_window_hide);
        this.ivSwitchVideo = v.findViewById(R.id.iv_switch_video);
        this.ivCloseLocalVideo = v.findViewById(R.id.iv_video_camera_close);
        this.ivSwitchCamera = v.findViewById(R.id.iv_switch_camera);
        this.ivHideLittleWindow.setOnClickListener(this);
        this.ivSwitchVideo.setOnClickListener(this);
        this.ivCloseLocalVideo.setOnClickListener(this);
        this.ivSwitchCamera.setOnClickListener(this);

        this.frmContent.addView(v);
    }

    @Override
    public void onCallStatsReport(StatsReport[] reports) {
    }

    @Override
    public boolean onLongClick(View view) {
        // Both branches return true, so a long click on any view using this listener is always
        // consumed.
        switch (view.getId()) {
            case R.id.tv_remote_number:

                return true;
            default:
                return true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_microphone_mute:
                if (this.connection != null) {
                    // The current mute state is read and inverted; the icon's selected state then
                    // equals the new muted state.
                    boolean localAudioMuted = this.connection.isLocalAudioMuted();
                    this.connection.muteLocalAudio(!localAudioMuted);
                    this.ivMuteMicrophone.setSelected(!localAudioMuted);
                    return;
                }
                return;
            case R.id.iv_numpad:
                boolean selected = this.ivNumpad.isSelected();
                this.ivNumpad.setSelected(!selected);
                // selected holds the state before the toggle, so a numpad that was shown is hidden
                // and a hidden one is shown.
                this.llNumpad.setVisibility(selected ? View.GONE : View.VISIBLE);
                return;
            case R.id.iv_volume_mute:
                if (this.connection != null) {
                    boolean remoteAudio = this.connection.isRemoteAudioMuted();
                    // muteRemoteAudio reports success; on failure the icon keeps its old state and
                    // a toast says the audio stream is not connected.
                    if (this.connection.muteRemoteAudio(!remoteAudio)) {
                        this.ivMuteRemoteAudio.setSelected(!remoteAudio);
                        return;
                    } else {
                        Toast.makeText(this, "音频流未接入，操作失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                return;
            case R.id.iv_hangup:
                if (this.connection != null) {
                    this.connection.hangup();
                    this.finish();
                    goClose();
                    return;
                }
                return;
            case R.id.iv_float:


                showFloatWindow();

                return;
            case R.id.iv_little_window_hide:

                if (this.connection != null) {
                    // When local video was hidden and is now being shown, the three window
                    // controls become visible again; when it is being hidden they become
                    // invisible.
                    boolean hideLocalVideo = this.connection.isLocalVideoHided();
                    this.connection.hideLocalVideo(!hideLocalVideo);
                    this.ivHideLittleWindow.setSelected(!hideLocalVideo);
                    this.ivCloseLocalVideo.setVisibility(hideLocalVideo ? View.VISIBLE : View.INVISIBLE);
                    this.ivSwitchCamera.setVisibility(hideLocalVideo ? View.VISIBLE : View.INVISIBLE);
                    this.ivSwitchVideo.setVisibility(hideLocalVideo ? View.VISIBLE : View.INVISIBLE);
                }
                return;
            case R.id.iv_video_camera_close:
                if (this.connection != null) {
                    // The flag is flipped first so that the same value goes to the SDK and to the
                    // icon.
                    this.localCameraClosed = !this.localCameraClosed;
                    this.connection.closeLocalVideo(this.localCameraClosed);
                    this.ivCloseLocalVideo.setSelected(this.localCameraClosed);
                    return;
                }
                return;
            case R.id.iv_switch_camera:
                if (this.connection != null) {
                    this.connection.switchCamera();
                    return;
                }
                return;
            case R.id.iv_switch_video:
                if (this.connection != null) {
                    // The visibility of the camera-close button serves as the state here; the
                    // branch toggles that button and the switch-camera button, then swaps the
                    // large and small video pictures.
                    boolean isClosed = (this.ivCloseLocalVideo.getVisibility() == View.VISIBLE);
                    this.ivCloseLocalVideo.setVisibility(isClosed ? View.INVISIBLE : View.VISIBLE);
                    this.ivSwitchCamera.setVisibility(isClosed ? View.INVISIBLE : View.VISIBLE);
                    this.connection.switchWindowPicture();
                    return;
                }
                return;
            case R.id.rl_accept:
                if (this.connection != null) {
                    // The screen switches to landscape before the call is accepted, using the
                    // CallBuilder stored by goMeeting.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    this.connection.accept(this.callBuilder.build());
                    this.rlIncoming.setVisibility(View.GONE);
                    return;
                }
                return;
            case R.id.rl_reject:
                // Reject only finishes the activity, and only when a connection exists.
                if (this.connection != null) {
                    this.finish();
                    return;
                }
                return;
            // Each keypad key sends its own single DTMF character through sendDTMF.
            case R.id.tv_dtmf_0:
                sendDTMF("0");
                return;
            case R.id.tv_dtmf_1:
                sendDTMF("1");
                return;
            case R.id.tv_dtmf_2:
                sendDTMF("2");
                return;
            case R.id.tv_dtmf_3:
                sendDTMF("3");
                return;
            case R.id.tv_dtmf_4:
                sendDTMF("4");
                return;
            case R.id.tv_dtmf_5:
                sendDTMF("5");
                return;
            case R.id.tv_dtmf_6:
                sendDTMF("6");
                return;
            case R.id.tv_dtmf_7:
                sendDTMF("7");
                return;
            case R.id.tv_dtmf_8:
                sendDTMF("8");
                return;
            case R.id.tv_dtmf_9:
                sendDTMF("9");
                return;
            case R.id.tv_dtmf_asterisk:
                sendDTMF("*");
                return;
            case R.id.tv_dtmf_pound:
                sendDTMF("#");
                return;
            default:
                return;
        }
    }

    /**
     * Tones are dropped without notice while there is no connection.
     */
    private void sendDTMF(String response) {
        if (this.connection != null) {
            this.connection.sendDtmf(response);
        }
    }

    private void showFloatWindow() {
        // From API 23 on, a floating window needs the overlay permission; without it the user is
        // sent to the system settings page for this package instead of the window opening.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 10086);
            } else {
                // The window opens only with a live connection, and the shared SingleTon flag
                // records that the call is now floating.
                IFaceConnection iFaceConnection = this.connection;
                if (iFaceConnection != null) {
                    iFaceConnection.openFloatWindow(this, CallActivity.class);
                    SingleTon.getInstance().floating = true;
                }
            }
        } else if (this.connection != null) {
            this.connection.openFloatWindow(this, CallActivity.class);
            SingleTon.getInstance().floating = true;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A HOME key event first tries to move the call into a floating window, then passes on to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            showFloatWindow();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        EasyLog.print("服务连接成功");
        // Account registration waits until the SDK service is bound; the @Permissions aspect on
        // logFace asks for camera and microphone access first.
        logFace();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        super.onServiceDisconnected(name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The portrait orientation is restored here because accepting or dialing a call switched
        // the screen to landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onFaceStateChanged(IFaceService.FaceServiceState state, FaceClient.ErrorCodes errorCodes) {
        super.onFaceStateChanged(state, errorCodes);
        EasyLog.print("当前设备状态:" + state.toString());
        // OFFLINE finishes the activity, which is also how goClose ends the screen after logging
        // out; READY starts the call only after login and while isClosed is false.
        switch (state) {
            case OFFLINE:
                EasyLog.print("登出成功");
                finish();
                break;
            case BUSY:
                //正在通话中
                EasyLog.print("连接中");
                break;
            case RELEASING:
                EasyLog.print("释放资源");
                break;
            case READY:
                EasyLog.print("就绪");
                if (logined && !isClosed) {
                    goMeeting();
                }
                break;
        }
    }

    @Override
    public void onError(IFaceConnection connection, FaceClient.ErrorCodes errorCodes, String message) {
        // Every error code produces the same toast about no free live room, followed by the shared
        // exit path.
        toast("无可用空闲直播间");
        goClose();
    }


    private void goMeeting() {
        intent = getIntent();
        // Dials a fixed number and renders into the video area created in onCreate; the intent
        // read above is not used further in this method.
        callBuilder = new Config.CallBuilder().setCallNumber("88580").setVideoViewArea(videoViewArea);
        try {
            // connect can throw FaceException; landscape mode and the remote label are set only
            // when it succeeds, and on failure the exit path runs instead.
            connection = this.device.connect(callBuilder.build(), this);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            tvRemoteNumber.setText("示例机构");
        } catch (FaceException e) {
            e.printStackTrace();
            goClose();
        }
    }

    private void goClose() {
        // With a connection, this logs out and hangs up without finishing, leaving the OFFLINE
        // state handler to close the activity; with no connection, it finishes at once.
        toast("正在退出...");

        if (this.connection != null) {
            device.logout();
            this.connection.hangup();
        } else {
            finish();
        }


    }

    private void initView() {
        // Binds every view field from face_activity; the little-window controls are not bound
        // here, since they are inflated later in initLittleWindowControlView.
        this.frmContent = findViewById(R.id.layout_video_view_area_frame);
        this.ivMuteMicrophone = findViewById(R.id.iv_microphone_mute);
        this.ivNumpad = findViewById(R.id.iv_numpad);
        this.ivMuteRemoteAudio = findViewById(R.id.iv_volume_mute);
        this.ivHangup = findViewById(R.id.iv_hangup);
        this.ivFloatWindow = findViewById(R.id.iv_float);
        this.tvRemoteNumber = findViewById(R.id.tv_remote_number);
        this.llNumpad = findViewById(R.id.ll_dtmf_numpad);
        this.tvRemoteDisplayName = findViewById(R.id.tv_remote_display_name);
        this.chronometerCall = findViewById(R.id.chronometer_call);
        this.rlIncoming = findViewById(R.id.rl_incoming);
        this.rlAccept = findViewById(R.id.rl_accept);
        this.rlReject = findViewById(R.id.rl_reject);
        this.tvIncomingNumber = findViewById(R.id.tv_incoming_remote_number);
        this.tv0 = findViewById(R.id.tv_dtmf_0);
        this.tv1 = findViewById(R.id.tv_dtmf_1);
        this.tv2 = findViewById(R.id.tv_dtmf_2);
        this.tv3 = findViewById(R.id.tv_dtmf_3);
        this.tv4 = findViewById(R.id.tv_dtmf_4);
        this.tv5 = findViewById(R.id.tv_dtmf_5);
        this.tv6 = findViewById(R.id.tv_dtmf_6);
        this.tv7 = findViewById(R.id.tv_dtmf_7);
        this.tv8 = findViewById(R.id.tv_dtmf_8);
        this.tv9 = findViewById(R.id.tv_dtmf_9);
        this.tvAterisk = findViewById(R.id.tv_dtmf_asterisk);
        this.tvPound = findViewById(R.id.tv_dtmf_pound);
    }

}
