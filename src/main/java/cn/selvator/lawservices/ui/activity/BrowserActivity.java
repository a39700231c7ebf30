/*
 * Shows one web page in a BrowserView, with a hint layout for loading and error states, a progress
 * bar and pull-to-refresh. start puts the url into the "url" extra, and initData shows the loading
 * state, installs both client subclasses and loads that url. MyBrowserViewClient toggles the
 * progress bar, ends a refresh and switches to the complete or error state, while
 * MyBrowserChromeClient feeds progress and the page title. Lifecycle calls and the back key are
 * forwarded to the web view.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.action.StatusAction;
import cn.selvator.lawservices.aop.CheckNet;
import cn.selvator.lawservices.aop.DebugLog;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.ui.widget.BrowserView;
import cn.selvator.lawservices.ui.widget.HintLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 通用的Web界面
 */
public final class BrowserActivity extends MyActivity implements StatusAction, OnRefreshListener {

    /**
     * A null or empty url returns without starting anything; BrowserActivity$AjcClosure1 invokes
     * this body with the same context and url.
     */
    @CheckNet
    @DebugLog
    public static void start(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Used as the retry action of the error state, so a retry passes through the CheckNet
     * annotation, unlike onRefresh.
     */
    @CheckNet
    private void reload() {
        mBrowserView.reload();
    }

    /**
     * Supplies the layout that showLoading, showComplete and showError act on; it stays null until
     * initView assigns it.
     */
    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    public HintLayout mHintLayout;
    public ProgressBar mProgressBar;
    public SmartRefreshLayout mRefreshLayout;

    public BrowserView mBrowserView;

    @Override
    public int getLayoutId() {
        return R.layout.browser_activity;
    }

    @Override
    public void initView() {
        mHintLayout = findViewById(R.id.hl_browser_hint);
        mProgressBar = findViewById(R.id.pb_browser_progress);
        mRefreshLayout = findViewById(R.id.sl_browser_refresh);
        mBrowserView = findViewById(R.id.wv_browser_view);
        // 支持双指缩放
        mBrowserView.needZoom(true);

        // Pulling down calls onRefresh, which reloads the page, and onPageFinished ends the
        // refresh animation.
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        // 显示加载中
        showLoading();

        mBrowserView.setBrowserViewClient(new MyBrowserViewClient());
        mBrowserView.setBrowserChromeClient(new MyBrowserChromeClient(mBrowserView));
        String url = getString("url");
        // For these two fixed addresses pull-to-refresh is turned off, and every other url keeps
        // it enabled.
        if (url.equals("http://www.12348.gov.cn/sfbMobile/app/page/wap/wap_people_institution/wap_people_institution_list.html?p_type=2&i_type=2&timestamp-1582254740805=1582254740805")) {
            mRefreshLayout.setEnableRefresh(false);
        }
        if (url.equals("http://www.12348.gov.cn/sfbMobile/app/page/wap/wap_people_institution/wap_people_institution_list.html?p_type&i_type=3&timestamp-1582254753698=1582254753698")) {
            mRefreshLayout.setEnableRefresh(false);
        }
        mBrowserView.loadUrl(url);
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onResume() {
        // In each of these three callbacks the web view is resumed, paused or destroyed before the
        // superclass call.
        mBrowserView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mBrowserView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mBrowserView.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history; only when there is none does the key reach the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && mBrowserView.canGoBack()) {
            mBrowserView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Turns pull-to-refresh off for this screen.
     */
    public void setNeedRefresh() {
        mRefreshLayout.setEnableRefresh(false);
    }

    /**
     * 刷新监听
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads the web view directly, without going through reload().
        mBrowserView.reload();
    }


    /**
     * {@link BrowserView.BrowserViewClient}
     */
    public class MyBrowserViewClient extends BrowserView.BrowserViewClient {

        private MyBrowserViewClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mProgressBar.setVisibility(View.GONE);
            // Ends a pull-to-refresh started by onRefresh; the error path does not call it.
            mRefreshLayout.finishRefresh();
            // 切换到加载完成状态
            showComplete();
        }

        /**
         * Each error callback posts a switch to the error state, whose click retries through
         * reload().
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // 请求网络发生错误时会回调这个方法
            post(() -> showError(v -> reload()));
        }
    }

    /**
     * {@link BrowserView.BrowserChromeClient}
     */
    public class MyBrowserChromeClient extends BrowserView.BrowserChromeClient {

        private MyBrowserChromeClient(BrowserView view) {
            super(view);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A null title leaves the current title in place.
            if (title != null) {
                setTitle(title);
            }
        }
    }

    public class JsInterFace {
        @JavascriptInterface
        public void MyObjectJS(String str) {
        }
    }
}
