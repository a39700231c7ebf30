/*
 * Holds the activity, the three goUp arguments and the join point in its state array. When the
 * permissions aspect proceeds, run unpacks them by position and calls goUp_aroundBody0.
 */
package cn.selvator.lawservices.ui.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SplashActivity$AjcClosure1 extends AroundClosure {
    public SplashActivity$AjcClosure1(Object[] args) {
        super(args);
    }
    public java.lang.Object run(java.lang.Object[] args) {
        Object[] state = (Object[]) this.state;
        SplashActivity.goUp_aroundBody0((SplashActivity) state[0], (String) state[1], (String) state[2], (String) state[3], (JoinPoint) state[4]);
        return null;
    }
}
