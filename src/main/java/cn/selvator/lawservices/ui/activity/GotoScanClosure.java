/*
 * Holds the activity and join point that gotoScan captures, so that proceeding through
 * PermissionsAspect calls RegisterActivity.gotoScanBody with them and returns null.
 */
package cn.selvator.lawservices.ui.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GotoScanClosure extends AroundClosure {
    public GotoScanClosure(Object[] state){
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RegisterActivity.gotoScanBody((RegisterActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
