/*
 * Runs the real bitmap save when PermissionsAspect proceeds, by unpacking the state captured in
 * InvActivity.saveMyBitmap.
 */
package cn.selvator.lawservices.ui.activity;

import android.graphics.Bitmap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InvSaveMyBitmapClosure extends AroundClosure {
    public InvSaveMyBitmapClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The indices must match the array order built in saveMyBitmap; the args parameter is
        // ignored and only the stored state is used.
        InvActivity.doSaveMyBitmap((InvActivity)state[0],(String)state[1],(Bitmap)state[2],(JoinPoint)state[3]);
        return null;
    }
}
