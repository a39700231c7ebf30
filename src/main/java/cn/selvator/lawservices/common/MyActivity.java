/*
 * Shared screen base. After binding, it routes the clicks of the first TitleBar found in the
 * content view to this class and builds the status-bar config lazily, once per activity. It also
 * owns a single reusable wait dialog that onFail and onDestroy dismiss. It reaches the
 * application-wide view models and offers shortcuts for dialing and for opening chats, including a
 * customer-service lookup that updates AppInfoViewModel before opening a chat.
 */
package cn.selvator.lawservices.common;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

import cn.selvator.lawservices.action.ToastAction;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.CustomerServiceApi;
import cn.selvator.lawservices.http.response.UserModel;
import cn.selvator.lawservices.ui.activity.TxChatActivity;
import cn.selvator.lawservices.ui.dialog.WaitDialog;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.List;

/**
 * Base of the app's screens: after the layout is set it binds the views with ButterKnife and wires
 * the layout's TitleBar and the status bar; BaseActivity then runs initView() and initData().
 */
public abstract class MyActivity extends BaseActivity implements ToastAction, OnTitleBarListener, OnHttpListener<Object> {

    /**
     * Null when the layout has no TitleBar; every title helper below then does nothing.
     */
    private TitleBar mTitleBar;
    /**
     * Built on the first getStatusBarConfig call and reused, so createStatusBarConfig runs at most
     * once per activity instance.
     */
    private ImmersionBar mImmersionBar;
    /**
     * Created by the first showDialog and reused until onDestroy releases it.
     */
    private BaseDialog mDialog;

    @Override
    protected void initLayout() {
        super.initLayout();
        ButterKnife.bind(this);
        // The search starts at the content frame, so only views from the activity's own layout are
        // considered.
        mTitleBar = findTitleBar(findViewById(android.R.id.content));
        if (mTitleBar != null) {
            mTitleBar.setOnTitleBarListener(this);
            // A title set in the layout wins; only an empty one falls back to the activity label.
            if (TextUtils.isEmpty(mTitleBar.getTitle())) {
                mTitleBar.setTitle(getTitle());
            }
        }
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();
            if (mTitleBar != null) {
                // Lets ImmersionBar adjust the title bar for the status bar height.
                ImmersionBar.setTitleBar(this, mTitleBar);
            }
        }
    }

    /**
     * Depth-first pre-order search: a TitleBar in an earlier child's subtree beats a later
     * sibling, and a matched TitleBar's own children are not searched. Returns null when none
     * exists.
     */
    private static TitleBar findTitleBar(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof TitleBar) {
                return (TitleBar) view;
            }
            if (view instanceof ViewGroup) {
                TitleBar titleBar = findTitleBar((ViewGroup) view);
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    /**
     * Each call builds a new provider over the application's ViewModelStore, so every activity
     * gets the same instance until that store is cleared. The cast requires MyApplication to be
     * the running Application class.
     */
    public <T extends ViewModel> T getApplicationScopeViewModel(Class<T> modelClass) {
        MyApplication application = (MyApplication) getApplication();
        return new ViewModelProvider(application, ViewModelProvider.AndroidViewModelFactory.getInstance(application)).get(modelClass);
    }

    /**
     * Subclasses return false to leave the status bar alone; then neither the config nor the title
     * bar adjustment runs.
     */
    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * MyFragment also reads this when a fragment styles the status bar itself.
     */
    public boolean isStatusBarDarkFont() {
        return true;
    }

    /**
     * Override to change the style; getStatusBarConfig calls this once and caches the result.
     */
    @NonNull
    public ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this).statusBarDarkFont(isStatusBarDarkFont());
    }

    public ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Keeps the activity label and the visible title bar text in step.
        super.setTitle(title);
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
        }
    }

    public void setLeftIcon(@DrawableRes int id) {
        if (mTitleBar != null) {
            mTitleBar.setLeftIcon(id);
        }
    }

    public void setRightTitle(CharSequence title) {
        if (mTitleBar != null) {
            mTitleBar.setRightTitle(title);
        }
    }

    public void setRightIcon(@DrawableRes int id) {
        if (mTitleBar != null) {
            mTitleBar.setRightIcon(id);
        }
    }

    public void setRightIcon(Drawable drawable) {
        if (mTitleBar != null) {
            mTitleBar.setRightIcon(drawable);
        }
    }

    @Override
    public void onLeftClick(View view) {
        // The left title button acts like the system back key.
        onBackPressed();
    }

    @Override
    public void onTitleClick(View view) {
    }

    @Override
    public void onRightClick(View view) {
    }

    /**
     * Nothing is shown for a finishing or destroyed activity; while the dialog is already visible,
     * repeat calls do nothing.
     */
    public void showDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new WaitDialog.Builder(this).setMessage("加载中...").create();
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so callers need no
     * checks.
     */
    public void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Empty by default; screens passed as a request listener override only the callbacks they use.
     */
    @Override
    public void onSucceed(Object result) {
    }

    /**
     * A failed request ends whatever the loading dialog waited for, and shows the reason.
     */
    @Override
    public void onFail(Exception e) {
        hideDialog();
        toast(e.getMessage());
    }

    public void goTelephone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user places the
        // call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * Opens the chat with the given IM account.
     */
    public void goToZx(String imId, String chatName) {
        // A one-to-one conversation keyed by the IM account id, sent as the "chatInfo" extra, the
        // same key ChatFragment reads from its arguments.
        ChatInfo info = new ChatInfo();
        info.setType(V2TIMConversation.V2TIM_C2C);
        info.setId(imId);
        info.setChatName(chatName);
        Intent intent = new Intent(this, TxChatActivity.class);
        intent.putExtra("chatInfo", info);
        startActivity(intent);
    }

    /**
     * Loads the customer-service accounts and opens the chat with the first one.
     */
    public void goToKf() {
        // The callback is built with this activity as its listener, so failures take the
        // activity's onFail path: the dialog is hidden and the message is toasted.
        EasyHttp.post(this).api(new CustomerServiceApi()).request(new HttpCallback<HttpData<List<UserModel>>>(this) {
            @Override
            public void onSucceed(HttpData<List<UserModel>> data) {
                List<UserModel> list = data.getData();
                // The shared model is updated before the empty check, so a null or empty answer is
                // stored too.
                getApplicationScopeViewModel(AppInfoViewModel.class).upData(list);
                if (list == null || list.isEmpty()) {
                    toast("客服忙，请稍后再试");
                    return;
                }
                // Only the first account is used; with three accounts returned, the chat opens
                // with element 0 under its member name.
                goToZx(list.get(0).getImId(), list.get(0).getMemberName());
            }
        });
    }

    /**
     * VIP users see the VIP price.
     */
    public boolean checkIsVip() {
        // Reads the application-scoped model, so every screen gets the same answer until that
        // store is cleared.
        return getApplicationScopeViewModel(AppInfoViewModel.class).isVip();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed and released before teardown, so it does not outlive the
        // activity's window.
        hideDialog();
        mDialog = null;
        super.onDestroy();
    }
}
