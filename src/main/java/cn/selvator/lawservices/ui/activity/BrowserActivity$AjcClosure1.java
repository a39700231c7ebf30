/*
 * AspectJ around-closure that, when run, calls BrowserActivity.start with the context and url held
 * in the first two slots of its captured state.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Context;

import org.aspectj.runtime.internal.AroundClosure;

public class BrowserActivity$AjcClosure1 extends AroundClosure {
    public BrowserActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BrowserActivity.start((Context) state[0], (String) state[1]);
        return null;
    }
}
