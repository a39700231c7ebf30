/*
 * Process start-up: creates the store behind app-wide view models. It then sets up key-value
 * storage, toasts, activity tracking, the default event bus, the shared HTTP client and the chat
 * message listener, and starts push when a stored flag is set. Order matters where a later step
 * relies on an earlier one, as the push check reads its flag through MMKV.
 */
package cn.selvator.lawservices.common;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.selvator.lawservices.helper.ActivityStackManager;
import cn.selvator.lawservices.helper.PushHelper;
import cn.selvator.lawservices.http.interceptor.AddHeaderInterceptor;
import cn.selvator.lawservices.http.model.RequestHandler;
import cn.selvator.lawservices.http.server.ReleaseServer;
import cn.selvator.lawservices.other.AppConfig;
import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.EasyConfig;
import com.hjq.toast.ToastUtils;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import okhttp3.OkHttpClient;

public final class MyApplication extends Application implements ViewModelStoreOwner {

    /**
     * Holds the app-wide view models (MyActivity.getApplicationScopeViewModel); cleared on logout.
     */
    public ViewModelStore mAppViewModelStore;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created before initSdk, so the store exists before any activity can ask for a view
        // model.
        mAppViewModelStore = new ViewModelStore();
        initSdk(this);
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return mAppViewModelStore;
    }

    private static void initSdk(Application application) {
        // MMKV comes first because the push check at the end reads a stored flag through it.
        MMKV.initialize(application);
        ToastUtils.init(application);
        // Registering before any activity exists lets the tracker see every activity from the
        // first.
        ActivityStackManager.getInstance().init(application);
        try {
            // Subscriber exceptions are rethrown only in debug builds; installing makes this bus
            // the one EventBus.getDefault() returns.
            EventBus.builder().throwSubscriberException(AppConfig.isDebug()).installDefaultEventBus();
        } catch (EventBusException e) {
            // already installed by an earlier Application in this process
        }

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AddHeaderInterceptor())
                .build();
        // Every EasyHttp request goes through this client, so the header interceptor and both
        // fixed headers apply to all of them, and RequestHandler turns each response into a result
        // or an exception.
        EasyConfig.with(client)
                .setServer(new ReleaseServer())
                .setHandler(new RequestHandler())
                .addHeader("source", "1")
                .addHeader("version", "1")
                .into();

        // A new chat message: NewMessageBroadcast and the lawyer home's badge listen for this broadcast.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                // setPackage limits delivery to receivers inside this app.
                application.sendBroadcast(new Intent(AppConfig.BROADCAST).setPackage(application.getPackageName()));
            }
        });

        // Push starts here once the agreement was accepted on an earlier launch.
        if (MMKVHelper.INSTANCE.decodeBoolean("not_first")) {
            PushHelper.init(application);
        }
    }
}
