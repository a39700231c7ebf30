/*
 * Collects the lender, borrower and loan amount for a lawyer's-letter document, asks the server to
 * generate the file, and opens DocDetailActivity2 with the returned path. While the amount is
 * typed, a second view mirrors it as the text from MoneyUtil.toChinese, and that mirrored text is
 * sent along with the raw amount. The embedded BrowserView gets view and chrome clients whose
 * callbacks do nothing, and long presses on it are consumed. Tapping the sample image opens it
 * full-size.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.MakeFileApi;
import cn.selvator.lawservices.http.request.SendMailApi;
import cn.selvator.lawservices.http.response.LvshihanVO;
import cn.selvator.lawservices.http.response.MakeFileModel;
import cn.selvator.lawservices.ui.widget.BrowserView;
import cn.selvator.lawservices.utils.MoneyUtil;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;

public final class MakeFileActivity extends MyActivity {


    @BindView(R.id.web)
    public BrowserView web;
    @BindView(R.id.btn_login)
    public AppCompatButton btnLogin;
    @BindView(R.id.et_cj_name)
    public ClearEditText etCjName;
    @BindView(R.id.et_jk_name)
    public ClearEditText etJkName;
    @BindView(R.id.et_money)
    public ClearEditText etMoney;
    @BindView(R.id.et_big_money)
    public TextView etBigMoney;
    @BindView(R.id.iv_lsh)
    public ImageView ivLsh;
    public AppInfoViewModel appInfoViewModel;


    /**
     * Price and document id from the intent, forwarded unchanged to the detail screen.
     */
    public String price;
    public String id;

    @Override
    public int getLayoutId() {
        return R.layout.make_file_activity;
    }

    @Override
    public void initView() {
        id = getIntent().getStringExtra("id");
        price = getIntent().getStringExtra("price");
        appInfoViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);

        // The iv_lsh click handler opens this same image address full-size, so the two literals
        // must stay in sync.
        GlideApp.with(this).load("https://files.example/makefile/%E5%BE%8B%E5%B8%88%E5%87%BD.jpg").into(ivLsh);

        initWeb();

    }

    @Override
    public void initData() {

    }


    private void initWeb() {
        web.needZoom(true);
        web.setBrowserViewClient(new MyBrowserViewClient());
        web.setBrowserChromeClient(new MyBrowserChromeClient(web));

        web.setLongClickable(true);
        // Returning true consumes every long press, so the WebView's own long-press handling does
        // not run.
        web.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                return true;
            }
        });


        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Converts the whole untrimmed input again on each edit, e.g. typing "1500" converts
            // "1500" and not just the last digit. Clearing the field also clears the mirror view.
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.toString().length() > 0) {

                    String num = s.toString();

                    etBigMoney.setText(MoneyUtil.toChinese(num));
                } else {
                    etBigMoney.setText("");
                }

            }
        });


    }

    /**
     * These overrides have empty bodies and make no super calls, so page start, error and finish
     * events cause no action on this screen.
     */
    public class MyBrowserViewClient extends BrowserView.BrowserViewClient {
        private MyBrowserViewClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

    }

    public class MyBrowserChromeClient extends BrowserView.BrowserChromeClient {


        /*
          必须要有一个带参的构造函数，参数为 BrowserView 实例。内部实现需要
         */
        private MyBrowserChromeClient(BrowserView bugless) {
            super(bugless);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

            //取消对标题的监听更新
        }

        @Override
        public void onProgressChanged(WebView view, final int newProgress) {
            //取消对进度条的进度更新
        }

    }

    @Override
    @OnClick({R.id.iv_lsh, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            // The submit button validates the form, and only a fully filled form reaches the
            // server request.
            case R.id.btn_login:

                checkInput();


                break;


            case R.id.iv_lsh:

                ImagePreviewActivity.start(this, "https://files.example/makefile/%E5%BE%8B%E5%B8%88%E5%87%BD.jpg");
                break;
        }

    }

    /**
     * Checks the fields in a fixed order and shows a toast only for the first empty one. Input
     * made only of spaces counts as empty because it is trimmed.
     */
    private void checkInput() {

        if (TextUtils.isEmpty(etCjName.getText().toString().trim())) {
            toast("请填写出借方");
            return;
        }
        if (TextUtils.isEmpty(etJkName.getText().toString().trim())) {
            toast("请填写借款方");
            return;
        }
        // Only presence is checked here; the amount's format is not validated.
        if (TextUtils.isEmpty(etMoney.getText().toString().trim())) {
            toast("请填写借款金额");
            return;
        }

        goUp();

    }

    /**
     * Opens the generated document, passing along this screen's own id and price together with the
     * server's file path and file id.
     */
    private void goFile(String url, int fileId) {
        Intent intent = new Intent(getContext(), DocDetailActivity2.class);
        intent.putExtra("url", url);
        intent.putExtra("id", id);
        intent.putExtra("fileId", fileId);
        intent.putExtra("price", price);
        startActivity(intent);
    }

    private void goCreateOrder(String url, int fileId) {
        Intent intent = new Intent(getContext(), MakeHeTongOrderActivity.class);
        intent.putExtra("type", 7);
        intent.putExtra("price", price);
        intent.putExtra("url", url);
        intent.putExtra("id", id);
        intent.putExtra("fileId", fileId);
        intent.putExtra("name", "律师函-快写文书");
        startActivity(intent);

    }


    private void goUp() {
        // Fills the fields as key1 from the borrower field, key2 and key3 from the lender field,
        // key4 from the amount, and key5 from the mirrored text.
        LvshihanVO vo = new LvshihanVO();
        vo.setKey1(etJkName.getText().toString().trim());
        vo.setKey2(etCjName.getText().toString().trim());
        vo.setKey3(etCjName.getText().toString().trim());
        vo.setKey4(etMoney.getText().toString().trim());
        // Read from the mirror view, so it holds whatever afterTextChanged last produced.
        vo.setKey5(etBigMoney.getText().toString().trim());
        EasyHttp.post(this)
                .api(new MakeFileApi("1").setVO(vo))
                .request(new HttpCallback<HttpData<MakeFileModel>>(this) {

                    @Override
                    public void onSucceed(HttpData<MakeFileModel> data) {
                        toast("文档创建成功");


                        // getData() is used without a check, so a success response must carry a
                        // payload.
                        goFile(data.getData().getFilePath(), data.getData().getFileId());

                    }


                });
    }


    private void goSendMail(String mail, String url) {
        EasyHttp.post(this)
                .api(new SendMailApi(mail).setUrl(url))
                .request(new HttpCallback<HttpData<String>>(this) {


                    @Override
                    public void onSucceed(HttpData<String> response) {

                        toast("发送成功,请注意查收!!");
                        finish();


                    }
                });


    }


    private void sendEmail(String file) {

        Intent intent = new Intent();
        intent.setClass(MakeFileActivity.this, SendMailActivity.class);
        intent.putExtra("url", file);
        startActivity(intent);

    }

}
