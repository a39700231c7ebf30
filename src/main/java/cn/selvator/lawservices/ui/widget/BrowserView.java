/*
 * A WebView set up for pages with JavaScript, DOM storage and a fit-to-width viewport, with
 * helpers for zoom, loading HTML text and teardown. Its nested clients keep web links in the view,
 * pass other schemes to the system and show page alerts in the app's MessageDialog.
 */
package cn.selvator.lawservices.ui.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.selvator.lawservices.ui.dialog.MessageDialog;

import com.hjq.base.BaseDialog;

/**
 * 项目通用的 WebView
 */
public final class BrowserView extends WebView {

    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport with overview mode scales the page to fit the view's width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Compatibility mode lets a secure page load some insecure resources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    /**
     * 是否支持双指缩放
     */
    public void needZoom(boolean zoom) {
        getSettings().setSupportZoom(zoom);
        getSettings().setBuiltInZoomControls(zoom);
        // Pinch zoom follows the flag, but the on-screen zoom buttons always stay hidden.
        getSettings().setDisplayZoomControls(false);
    }

    public void setBrowserViewClient(BrowserViewClient client) {
        setWebViewClient(client);
    }

    public void setBrowserChromeClient(BrowserChromeClient client) {
        setWebChromeClient(client);
    }

    /**
     * 加载一段 HTML 文本
     */
    public void loadData(String html) {
        // A null base URL and history URL; this overload takes one argument, unlike WebView's
        // three-argument loadData.
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * Call once when the owner goes away; after destroy the view must not be used again.
     */
    public void onDestroy() {
        stopLoading();
        clearHistory();
        removeAllViews();
        destroy();
    }

    public static class BrowserViewClient extends WebViewClient {

        /**
         * 网页链接在本页打开，电话、邮件等其他链接交给系统
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                // false lets the WebView load the link itself; true below means it was handled
                // here, even when no app could open it.
                return false;
            }
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException ignored) {
                // 没有能打开的应用
            }
            return true;
        }
    }

    public static class BrowserChromeClient extends WebChromeClient {

        private final BrowserView mWebView;

        public BrowserChromeClient(BrowserView view) {
            mWebView = view;
        }

        /**
         * 网页的 alert 用项目的对话框显示
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            new MessageDialog.Builder(mWebView.getContext())
                    .setMessage(message)
                    .setCancel(null)
                    .setCancelable(false)
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // The page waits until the JsResult is answered; cancel and cancelling
                            // are turned off above so that closing goes through confirm, which
                            // answers it.
                            result.confirm();
                        }
                    })
                    .show();
            return true;
        }
    }
}
