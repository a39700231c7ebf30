package cn.selvator.lawservices.common;

import android.app.Application;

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
        mAppViewModelStore = new ViewModelStore();
        initSdk(this);
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return mAppViewModelStore;
    }

    private static void initSdk(Application application) {
        MMKV.initialize(application);
        ToastUtils.init(application);
        ActivityStackManager.getInstance().init(application);
        try {
            EventBus.builder().throwSubscriberException(AppConfig.isDebug()).installDefaultEventBus();
        } catch (EventBusException e) {
            // already installed by an earlier Application in this process
        }

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AddHeaderInterceptor())
                .build();
        EasyConfig.with(client)
                .setServer(new ReleaseServer())
                .setHandler(new RequestHandler())
                .addHeader("source", "1")
                .addHeader("version", "1")
                .into();

        // Push starts here once the agreement was accepted on an earlier launch.
        if (MMKVHelper.INSTANCE.decodeBoolean("not_first")) {
            PushHelper.init(application);
        }
    }
}
