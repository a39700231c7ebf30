// Stand-in for the AndroidProject base module (com.hjq.base).
package com.hjq.base;

import android.content.Context;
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

    private A mActivity;
    protected boolean mLoading;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (A) requireActivity();
    }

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

    public A getAttachActivity() {
        return mActivity;
    }

    @Override
    public <V extends View> V findViewById(int id) {
        return getView().findViewById(id);
    }

    @Override
    public Bundle getBundle() {
        return getArguments();
    }

    /** Finishes the activity that holds this fragment. */
    public void finish() {
        if (mActivity != null && !mActivity.isFinishing()) mActivity.finish();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }
}
