/*
 * Gates annotated methods behind a runtime permission request. The topmost tracked activity hosts
 * the request, and the original call runs later from the grant callback, not inline.
 */
package cn.selvator.lawservices.aop;

import android.app.Activity;

import cn.selvator.lawservices.helper.ActivityStackManager;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Around advice of the methods annotated with {@link Permissions}: asks for the permissions and
 * proceeds only once all of them are granted.
 */
public class PermissionsAspect {

    private static final PermissionsAspect INSTANCE = new PermissionsAspect();

    public static PermissionsAspect aspectOf() {
        return INSTANCE;
    }

    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, Permissions permissions) {
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        // With no live activity to host the request, the annotated method is dropped and never
        // runs.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        XXPermissions.with(activity)
                .permission(permissions.value())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        // A partial grant also skips the call, because the method needs every
                        // listed permission.
                        if (!all) {
                            return;
                        }
                        try {
                            joinPoint.proceed();
                        } catch (Throwable throwable) {
                            // The callback cannot throw checked exceptions, so a failure inside
                            // the method resurfaces as an unchecked one from the callback.
                            throw new RuntimeException(throwable);
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        ToastUtils.show("授权失败，请手动授予权限");
                    }
                });
    }
}
