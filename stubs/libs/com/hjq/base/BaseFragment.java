// Stand-in for the AndroidProject base module (com.hjq.base).
package com.hjq.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.hjq.base.action.ActivityAction;
import com.hjq.base.action.BundleAction;
import com.hjq.base.action.ClickAction;

/**
 * Inflates getLayoutId() in onCreateView; initFragment() (initView(), then initData()) runs lazily
 * on the first onResume after each new view.
 */
public abstract class BaseFragment<A extends BaseActivity> extends Fragment
        implements ActivityAction, ClickAction, BundleAction {

    protected boolean mLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLoading = false;
        return getLayoutId() > 0 ? inflater.inflate(getLayoutId(), container, false) : null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mLoading) {
            mLoading = true;
            initFragment();
        }
    }

    protected void initFragment() {
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    public A getAttachActivity() {
        return (A) getActivity();
    }

    public <V extends View> V findViewById(int id) {
        return getView().findViewById(id);
    }

    @Override
    public Bundle getBundle() {
        return getArguments();
    }

    /** Finishes the activity that holds this fragment. */
    public void finish() {
        A activity = getAttachActivity();
        if (activity != null && !activity.isFinishing()) activity.finish();
    }
}
