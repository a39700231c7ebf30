/*
 * Around-closure for the permission advice. Its run method unpacks the stored LocationUtil and
 * join point, in the order startLocation packed them, and performs the location request.
 */
package cn.selvator.lawservices.utils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LocationUtil$AjcClosure1 extends AroundClosure
{

    public LocationUtil$AjcClosure1(Object args[])
    {
        super(args);
    }

    @Override
    public Object run(Object args[])
    {
        Object closureState[] = state;
        LocationUtil.requestFreshLocation((LocationUtil)closureState[0], (JoinPoint)closureState[1]);
        return null;
    }
}
