/*
 * Fragment base that mirrors MyActivity. View-model, dialing, chat and dialog helpers delegate to
 * the attached activity, and when enabled the status bar is restyled on every resume.
 */
package cn.selvator.lawservices.common;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import butterknife.ButterKnife;

import cn.selvator.lawservices.action.ToastAction;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseFragment;
import com.hjq.http.listener.OnHttpListener;

/**
 * Base of the app's fragments: binds the inflated views with ButterKnife before BaseFragment runs
 * initView() and initData(). Screen-level actions go through the attached MyActivity.
 */
public abstract class MyFragment<A extends MyActivity> extends BaseFragment<A> implements ToastAction, OnHttpListener<Object> {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds against the fragment's root view, so annotated fields resolve only to views inside
        // this fragment.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Off by default. Applying the style on each resume restores it after another screen
        // changed the bar.
        if (isStatusBarEnabled()) {
            ImmersionBar.with(this).statusBarDarkFont(statusBarDarkFont()).init();
        }
    }

    public boolean isStatusBarEnabled() {
        return false;
    }

    public boolean statusBarDarkFont() {
        // Falls back to dark font while no activity is attached.
        return getAttachActivity() == null || getAttachActivity().isStatusBarDarkFont();
    }

    public <T extends ViewModel> T getApplicationScopeViewModel(Class<T> modelClass) {
        // Precondition for these delegates: the fragment must be attached, since
        // getAttachActivity() is dereferenced directly.
        return getAttachActivity().getApplicationScopeViewModel(modelClass);
    }

    public void goTelephone(String phone) {
        getAttachActivity().goTelephone(phone);
    }

    public void goToZx(String imId, String chatName) {
        getAttachActivity().goToZx(imId, chatName);
    }

    public void goToKf() {
        getAttachActivity().goToKf();
    }

    public void hideDialog() {
        // A failure that arrives after detach ends quietly instead of reaching a missing activity.
        if (getAttachActivity() != null) {
            getAttachActivity().hideDialog();
        }
    }

    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        hideDialog();
        toast(e.getMessage());
    }
}
