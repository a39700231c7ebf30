/*
 * Holds the activity and join point in its state array. When the permissions aspect proceeds, run
 * unpacks them and calls showUpDialog_aroundBody2.
 */
package cn.selvator.lawservices.ui.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SplashActivity$AjcClosure3 extends AroundClosure {
    public SplashActivity$AjcClosure3(Object[] args) {
        super(args);
    }
    public java.lang.Object run(java.lang.Object[] args) {
        Object[] state = (Object[]) this.state;
        SplashActivity.showUpDialog_aroundBody2((SplashActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
