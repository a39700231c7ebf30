/*
 * Wraps Tencent's location manager in a lazily created singleton that requests one fresh location
 * fix and publishes it to the application-scoped AppInfoViewModel. startLocation hands control to
 * PermissionsAspect, together with its @Permissions annotation and a closure. When the aspect
 * proceeds, the closure calls requestFreshLocation, which registers mLocationListener on the main
 * looper. A successful fix becomes a LocationModel passed to upDataLc. mLocationStarted blocks
 * further requests until stopLocation removes the listener and clears it.
 */
package cn.selvator.lawservices.utils;

import android.Manifest;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.ViewModelProvider;

import cn.selvator.lawservices.aop.Permissions;
import cn.selvator.lawservices.aop.PermissionsAspect;
import cn.selvator.lawservices.common.MyApplication;
import cn.selvator.lawservices.http.response.LocationModel;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.edison.common.utils.AppGlobals;
import com.hjq.http.EasyLog;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.TencentLocationUtils;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * <p>文件描述：定位工具</p>
 */
public class LocationUtil {

    public static final String TAG = "定位";

    public static Annotation ajc$anno$0;
    /**
     * Static join point for the execution of startLocation, set by ajc$preClinit from the static
     * initializer before any instance exists.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * Set by requestFreshLocation and cleared only by stopLocation, so after one request further
     * calls do nothing until stopLocation runs.
     */
    public boolean mLocationStarted;
    public static LocationUtil sInstance;
    public TencentLocationManager mLocationManager = TencentLocationManager.getInstance(AppGlobals.INSTANCE.get());
    public boolean mNeedPostLocationEvent;

    static {
        ajc$preClinit();
    }

    /**
     * appInfoViewModel is already set here, because field initializers run before the constructor
     * body even when declared below it.
     */
    public LocationUtil() {
        EasyLog.print("aaaaaa");
        EasyLog.print(appInfoViewModel.toString());
    }


    /**
     * Taken from the application's ViewModelStore, so it is the same instance other users of that
     * store get.
     */
    public AppInfoViewModel appInfoViewModel = new ViewModelProvider((MyApplication)AppGlobals.INSTANCE.get(), getAppFactory()).get(AppInfoViewModel.class);

    // 初始化 startLocation 的切面连接点信息
    public static void ajc$preClinit() {
        Factory factory = new Factory("LocationUtil.java", LocationUtil.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "startLocation", "cn.selvator.lawservices.utils.LocationUtil", "", "", "", "void"),
                88);
    }

    private ViewModelProvider.Factory getAppFactory() {
        return ViewModelProvider.AndroidViewModelFactory.getInstance(AppGlobals.INSTANCE.get());
    }

    /**
     * 单例获取工具类
     */
    public static LocationUtil getInstance() {
        if (sInstance == null) {
            synchronized (LocationUtil.class) {
                if (sInstance == null) {
                    sInstance = new LocationUtil();
                }
            }
        }
        return sInstance;

    }


    /**
     * 两个经纬度计算距离
     */
    public double distanceBetween(double startLatitude, double startLongitude,
                                  double endLatitude, double endLongitude) {
        return TencentLocationUtils.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude);
    }

    public void setNeedPostLocationEvent(boolean needPostLocationEvent) {
        mNeedPostLocationEvent = needPostLocationEvent;
    }


    @Permissions(Manifest.permission.ACCESS_FINE_LOCATION)
    public void startLocation() {
        // 经权限切面检查后再执行定位请求
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            Object[] closureArgs = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new LocationUtil$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648);
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                // Looks up the no-argument startLocation on this class and stores the result, so
                // later calls skip reflection.
                annotation = LocationUtil.class.getDeclaredMethod("startLocation").getAnnotation(Permissions.class);
                ajc$anno$0 = annotation;
            }
            // A location is requested only if the aspect proceeds, which runs
            // LocationUtil$AjcClosure1.run and thus requestFreshLocation.
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permissions) annotation);
        } catch (Throwable throwable) {
            // Rethrows any throwable unchanged, checked ones included, instead of wrapping it.
            throw rethrow(throwable);
        }
    }

    public void stopLocation() {
        // Does nothing unless a request was started, so a second call does nothing.
        if (mLocationStarted && mLocationManager != null) {
            Log.e(TAG, "关闭定位");
            mLocationManager.removeUpdates(mLocationListener);
            mLocationStarted = false;
        }
    }

    // 腾讯定位监听
    public TencentLocationListener mLocationListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            // Any other error code is dropped without logging or updating the view model.
            if (error == TencentLocation.ERROR_OK) {
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();
                String city = location.getCity();
                String address = location.getAddress();
                Log.e(TAG, location.toString());
                Log.e(TAG, "获取经纬度成功------>经度：" + longitude + "，纬度：" + latitude+",城市: "+city+",地址: "+address);
                LocationModel locationModel = new LocationModel();
                locationModel.setAddress(address);
                locationModel.setCity(city);
                locationModel.setLatitude(latitude);
                locationModel.setLongitude(longitude);
                // Logging out clears the application's store, so the model is fetched anew.
                appInfoViewModel = new ViewModelProvider((MyApplication) AppGlobals.INSTANCE.get(), getAppFactory()).get(AppInfoViewModel.class);
                appInfoViewModel.upDataLc(locationModel);
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
            Log.e(TAG, name);
            Log.e(TAG, desc);
        }
    };

    /**
     * Body of startLocation that runs once the aspect proceeds. It is static so the closure can
     * call it with the instance it captured.
     */
    @SuppressWarnings("ConstantConditions")
    public static final void requestFreshLocation(LocationUtil locationUtil, JoinPoint joinPoint)  {
        // 避免重复定位
        if (locationUtil.mLocationStarted || locationUtil.mLocationManager == null) {
            return;
        }
        // Set before the request, so a second call arriving before the callback is also rejected.
        locationUtil.mLocationStarted = true;

        Log.e(TAG, "开启定位");

        TencentLocationRequest request = TencentLocationRequest.create()
                // 请求级别：行政区划
                .setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA)
                // 是否允许使用 GPS
                .setAllowGPS(true);

        // Asks for a single fix, not continuous updates, and the listener is called on the main
        // thread.
        locationUtil.mLocationManager.requestSingleFreshLocation(request, locationUtil.mLocationListener, Looper.getMainLooper());
    }

    /**
     * The generic cast lets a checked throwable escape undeclared. It never returns, and the
     * RuntimeException return type lets callers write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
