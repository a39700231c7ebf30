/*
 * Runs the deferred bitmap save once PermissionsAspect proceeds with this closure.
 */
package cn.selvator.lawservices.ui.activity;

import android.graphics.Bitmap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SaveMyBitmapClosure extends AroundClosure {
    public SaveMyBitmapClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Slots follow the order set in saveMyBitmap: activity, name, bitmap, join point. The
        // method always returns null.
        Object[] state = this.state;
        ExperienceCodeFactoryActivity activity = (ExperienceCodeFactoryActivity) state[0];
        String bitName = (String) state[1];
        Bitmap bitmap = (Bitmap) state[2];
        JoinPoint joinPoint = (JoinPoint) state[3];
        ExperienceCodeFactoryActivity.saveMyBitmapAround(activity, bitName, bitmap, joinPoint);
        return null;
    }
}
