/*
 * Adapts the permission aspect's around advice to SettingActivity: run takes the activity and join
 * point from the closure state, calls checkVersionBody, and returns null.
 */
package cn.selvator.lawservices.ui.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CheckVersionClosure extends AroundClosure {
    public CheckVersionClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SettingActivity.checkVersionBody((SettingActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
