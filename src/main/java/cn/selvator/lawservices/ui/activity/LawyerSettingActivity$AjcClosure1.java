/*
 * Closure handed to PermissionsAspect. When the aspect proceeds, run unpacks the activity and join
 * point it was built with and executes the version-check body.
 */
package cn.selvator.lawservices.ui.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LawyerSettingActivity$AjcClosure1 extends AroundClosure {
	public LawyerSettingActivity$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		LawyerSettingActivity.checkVersion_aroundBody0((LawyerSettingActivity)state[0], (JoinPoint)state[1]);
		return null;
	}
}
