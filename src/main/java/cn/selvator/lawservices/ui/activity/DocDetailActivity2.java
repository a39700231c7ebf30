/*
 * Shows a fill-in document template in a BrowserView and hands the user on to order creation.
 * initView reads the "id", "url", "price" and "fileId" extras, titles the page by id, and calls
 * initWeb. initWeb attaches the clients and calls showFile, which asks DocHtmlApi for a page
 * address for the url and loads it. The next button passes all four extras, plus the current
 * title, to MakeHeTongOrderActivity.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.DocHtmlApi;
import cn.selvator.lawservices.ui.widget.BrowserView;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

public final class DocDetailActivity2 extends MyActivity {

    @BindView(R.id.web)
    public BrowserView mBrowserView;

    public AppInfoViewModel appInfoViewModel;
    public String path;
    /**
     * All extras but the int fileId are read as Strings and are null when absent.
     */
    public String id;
    public String price;
    /**
     * Value of the "fileId" int extra; -1 when absent.
     */
    public int fileId;
    @BindView(R.id.btn_next)
    public AppCompatButton btnNext;

    @Override
    public int getLayoutId() {
        return R.layout.doc_detail_activity2;
    }

    @Override
    public void initView() {
        appInfoViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
        id = getIntent().getStringExtra("id");
        path = getIntent().getStringExtra("url");
        price = getIntent().getStringExtra("price");
        fileId = getIntent().getIntExtra("fileId", -1);

        // Ids "1", "2" and "3" select the lawyer's letter, complaint and loan agreement titles;
        // any other id keeps the default title.
        switch (id) {
            case "1":
                setTitle("快写文书-律师函");
                break;
            case "2":
                setTitle("快写文书-起诉状");
                break;
            case "3":
                setTitle("快写文书-借款协议");
                break;
        }

        initWeb();

    }

    @Override
    public void initData() {

    }

    private void initWeb() {
        // 设置 WebView 支持缩放
        mBrowserView.needZoom(true);
        mBrowserView.setBrowserViewClient(new MyBrowserViewClient());
        mBrowserView.setBrowserChromeClient(new MyBrowserChromeClient(mBrowserView));

        // The page request starts only after both clients are attached, so they are in place for
        // the first load.
        showFile(path);

    }

    /**
     * The reply data is itself the URL to load; only the success path is handled here.
     */
    private void showFile(String fileUrl) {
        EasyHttp.post(this).api(new DocHtmlApi(fileUrl)).request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> data) {
                mBrowserView.loadUrl(data.getData());
            }
        });
    }

    @OnClick(R.id.btn_next)
    public void onClick() {

        goCreateOrder();

    }

    /**
     * Opens SendMailActivity with the template url as the "url" extra.
     */
    private void sendEmail(){
        Intent intent = new Intent();
        intent.setClass(this, SendMailActivity.class);
        intent.putExtra("url", path);
        startActivity(intent);
    }

    /**
     * Sends type 7 and, as name, the title chosen from id, together with the received price, url,
     * id and fileId. price and id stay Strings and fileId stays an int, so the receiver must read
     * each extra with the matching type.
     */
    private void goCreateOrder() {
        Intent intent = new Intent(getContext(), MakeHeTongOrderActivity.class);
        intent.putExtra("type", 7);
        intent.putExtra("price", price);
        intent.putExtra("url", path);
        intent.putExtra("id", id);
        intent.putExtra("fileId", fileId);
        intent.putExtra("name", getTitle());

        startActivity(intent);
    }


    /**
     * Page client whose three overrides have empty bodies and do not call the superclass.
     */
    public class MyBrowserViewClient extends BrowserView.BrowserViewClient {

        private MyBrowserViewClient() {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
    }

    /**
     * Chrome client tied to mBrowserView; the progress and title overrides have empty bodies.
     */
    public class MyBrowserChromeClient extends BrowserView.BrowserChromeClient {

        private MyBrowserChromeClient(BrowserView browserView) {
            super(browserView);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

    }
}
