/*
 * Shows the detail of one legal document chosen by the int "id" extra. The document is rendered in
 * a BrowserView, with like and collect counters in a bottom bar. initData asks LawDocDetailApi for
 * the detail; setResult stores lawyerBook, sets the title, paints both counters and passes the
 * file URL to showFile, which asks DocHtmlApi for a page address and loads it into the browser.
 * Taps on the like and collect labels go through setLike, which moves the shown count by one
 * according to the server's reply. The right title-bar action opens SendMailActivity once a detail
 * has arrived and the VIP check passes.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.DocHtmlApi;
import cn.selvator.lawservices.http.request.LawDocDetailApi;
import cn.selvator.lawservices.http.request.LikeApi;
import cn.selvator.lawservices.http.response.Acition;
import cn.selvator.lawservices.http.response.LawDocDetail;
import cn.selvator.lawservices.http.response.LawDocInfo;
import cn.selvator.lawservices.http.response.LawyerInfo;
import cn.selvator.lawservices.other.AppConfig;
import cn.selvator.lawservices.ui.widget.BrowserView;
import cn.selvator.lawservices.utils.MMKVHelper;
import cn.selvator.lawservices.utils.Md5Tool;

import com.google.android.material.textview.MaterialTextView;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public final class DocDetailActivity1 extends MyActivity {

    /** 路径 */
    public String path;

    /**
     * Document id from the "id" intent extra, -1 when the extra is missing; it is sent as-is in
     * the detail and like requests and, as a String, in the mail intent.
     */
    public int id;

    @BindView(R.id.web)
    public BrowserView mBrowserView;

    // 律师信息
    @BindView(R.id.iv_user)
    public CircleImageView ivUser;
    @BindView(R.id.iv_online)
    public AppCompatImageView ivOnline;
    @BindView(R.id.tv_name)
    public AppCompatTextView tvName;
    @BindView(R.id.tv_profession)
    public AppCompatTextView tvProfession;
    @BindView(R.id.tv_local_address)
    public AppCompatTextView tvLocalAddress;
    @BindView(R.id.tv_address)
    public MaterialTextView tvAddress;
    @BindView(R.id.tv_gz)
    public MaterialTextView tvGz;
    @BindView(R.id.tv_time)
    public AppCompatTextView tvTime;
    @BindView(R.id.tv_label)
    public AppCompatTextView tvLabel;

    // 文件信息
    @BindView(R.id.tv_free_or_old_money)
    public AppCompatTextView tvFreeOrOldMoney;
    @BindView(R.id.tv_money)
    public AppCompatTextView tvMoney;
    @BindView(R.id.tv_member)
    public AppCompatTextView tvMember;

    @BindView(R.id.ll_open_vip)
    public LinearLayout llOpenVip;
    @BindView(R.id.tv_vip)
    public TextView tvVip;
    @BindView(R.id.view)
    public View view;
    @BindView(R.id.ll_lawyer)
    public LinearLayout llLawyer;
    @BindView(R.id.tv_buy)
    public TextView tvBuy;
    @BindView(R.id.tv_limited)
    public AppCompatTextView tvLimited;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;
    @BindView(R.id.tv_zan)
    public MaterialTextView tvZan;
    @BindView(R.id.tv_sc)
    public MaterialTextView tvSc;
    @BindView(R.id.tv_share)
    public MaterialTextView tvShare;


    /**
     * Same folder that getCacheFile builds cache paths in (cache dir plus "/pdf/"); displayFile
     * puts it in its bundle as the temp path.
     */
    public String tbsReaderTemp = AppConfig.getCacheDir() + "/pdf/";

    /**
     * Null until the detail request succeeds; onRightClick checks it, so taps on the right action
     * before then do nothing.
     */
    public LawDocInfo lawyerBook;

    @Override
    public int getLayoutId() {
        return R.layout.doc_detail_activity;
    }

    @Override
    public void initView() {
        id = getIntent().getIntExtra("id", -1);

        // When the MMKV flag "is_lawyer" is true, the right title icon is removed and the
        // like/collect bar is hidden; otherwise the bar is shown.
        boolean lawyer = MMKVHelper.INSTANCE.decodeBoolean("is_lawyer");
        if (lawyer){
            setRightIcon(null);
            llBottom.setVisibility(View.GONE);
        }else {
            llBottom.setVisibility(View.VISIBLE);
        }
        initWeb();
    }

    @Override
    public void initData() {
        getDocDetail();
    }

    private void getDocDetail(){
        // Only the success path is handled here; if the request fails, setResult never runs, so
        // the title, counters and page stay unset and lawyerBook stays null.
        EasyHttp.post(this).api(new LawDocDetailApi(id)).request(new HttpCallback<HttpData<LawDocDetail>>(this){
            @Override
            public void onSucceed(HttpData<LawDocDetail> data) {
                setResult(data.getData());
            }
        });
    }

    private void initWeb() {
        // 设置 WebView 支持缩放
        mBrowserView.needZoom(true);
        mBrowserView.setBrowserViewClient(new MyBrowserViewClient());
        mBrowserView.setBrowserChromeClient(new MyBrowserChromeClient(mBrowserView));
    }

    /**
     * isGz 0 means not followed: the label reads 未关注 with the add icon on its left; any other
     * value shows 已关注 with no icon. The online badge uses icon_line for any nonzero getOnLine()
     * and icon_offline for 0.
     */
    private void initLawyer(LawyerInfo lawyerInfo, int isGz) {
        GlideApp.with(getContext()).load(lawyerInfo.getLogo()).circleCrop().into(ivUser);
        ivOnline.setBackgroundResource(lawyerInfo.getOnLine() != 0 ? R.mipmap.icon_line : R.mipmap.icon_offline);
        tvName.setText(lawyerInfo.getName());
        tvProfession.setText("律师");
        tvLocalAddress.setText(lawyerInfo.getPracticeArea());
        tvAddress.setText(lawyerInfo.getPracticeOrganization());
        tvTime.setText("执业" + lawyerInfo.getWorkYears() + "年");
        tvLabel.setText("擅长: "+lawyerInfo.getSpecialty());
        tvGz.setText(isGz == 0 ? "未关注" : "已关注");
        if (isGz == 0) {
            Drawable drawable = getResources().getDrawable(R.mipmap.add_ic);
            tvGz.setCompoundDrawables(drawable, null, null, null);
        } else {
            tvGz.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * The like label sends type 3 to setLike and the collect label sends type 2.
     */
    @OnClick({R.id.ll_lawyer, R.id.ll_open_vip, R.id.tv_sc, R.id.tv_zan, R.id.tv_share, R.id.tv_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_zan:
                setLike(3);
                break;
            case R.id.tv_sc:
                setLike(2);
                break;
        }
    }

    /**
     * type 2 updates the collect label tvSc; any other value updates the like label tvZan. The
     * reply's userAction gives the new state: 1 switches to the highlighted icon, orange text and
     * a count one higher, and any other value restores the grey icon and lowers the count by one.
     * The count is read back from the label text, so "12" with userAction 1 becomes "13"; the
     * label must hold a plain integer, as setResult leaves it.
     */
    private void setLike(int type) {
        EasyHttp.post(this).api(new LikeApi(type, id, 3)).request(new HttpCallback<HttpData<Acition>>(this) {
            @Override
            public void onSucceed(HttpData<Acition> data) {
                int userAction = data.getData().getUserAction();
                if (type == 2) {
                    if (userAction == 1) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.sc_ic_1);
                        // setCompoundDrawables draws the drawable with its own bounds, so they are
                        // set to its minimum size first; a drawable whose bounds are never set has
                        // empty bounds.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvSc.setCompoundDrawables(null, drawable, null, null);

                        tvSc.setText("" + (Integer.parseInt(tvSc.getText().toString()) + 1));
                        tvSc.setTextColor(Color.parseColor("#FF6B47"));
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.like_ic);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvSc.setCompoundDrawables(null, drawable, null, null);

                        tvSc.setText("" + (Integer.parseInt(tvSc.getText().toString()) - 1));
                        tvSc.setTextColor(Color.parseColor("#616161"));
                    }
                } else {
                    if (userAction == 1) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.zan_ic_11);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvZan.setCompoundDrawables(null, drawable, null, null);
                        tvZan.setText("" + (Integer.parseInt(tvZan.getText().toString()) + 1));
                        tvZan.setTextColor(Color.parseColor("#FF6B47"));
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.zan_ic);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvZan.setCompoundDrawables(null, drawable, null, null);
                        tvZan.setText("" + (Integer.parseInt(tvZan.getText().toString()) - 1));
                        tvZan.setTextColor(Color.parseColor("#616161"));
                    }
                }
            }
        });
    }


    /**
     * Paints the server's starting state. getIsPraise() == 1 selects the highlighted like icon and
     * orange text, and getIsCollectVido() == 1 does the same for collect; any other value gives
     * the grey style. The counts come from getLikeCount() and getCllectCount(), and they are the
     * text that setLike later parses and adjusts.
     */
    private void setResult(LawDocDetail data) {
        lawyerBook = data.getLawyerBook();
        setTitle(lawyerBook.getTitle());
        // Starts the page request before the counters are painted; the page loads later, when that
        // request's callback runs.
        showFile(lawyerBook.getFileUrl());
        if (data.getIsPraise() == 1) {
            Drawable drawable = getResources().getDrawable(R.mipmap.zan_ic_11);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvZan.setCompoundDrawables(null, drawable, null, null);
            tvZan.setTextColor(Color.parseColor("#FF6B47"));
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.zan_ic);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvZan.setCompoundDrawables(null, drawable, null, null);
            tvZan.setTextColor(Color.parseColor("#616161"));
        }

        tvZan.setText(data.getLikeCount() + "");

        if (data.getIsCollectVido() == 1) {
            Drawable drawable = getResources().getDrawable(R.mipmap.sc_ic_1);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSc.setCompoundDrawables(null, drawable, null, null);
            tvSc.setTextColor(Color.parseColor("#FF6B47"));
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.like_ic);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSc.setCompoundDrawables(null, drawable, null, null);
            tvSc.setTextColor(Color.parseColor("#616161"));
        }
        tvSc.setText(data.getCllectCount() + "");
    }

    /**
     * DocHtmlApi is posted with the file URL, and its reply data is itself a URL, which the
     * browser then loads.
     */
    private void showFile(String fileUrl) {
        EasyHttp.post(this).api(new DocHtmlApi(fileUrl)).request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> data) {
                mBrowserView.loadUrl(data.getData());
            }
        });
    }

    /**
     * A file already in the cache under the hashed name is shown at once without a network call.
     * Otherwise the URL is downloaded with GET into that same file and shown from onComplete. In
     * both cases this.path ends up holding the local absolute path.
     */
    private void downLoadFromNet(String path, final String title) {
        final File file = getCacheFile(path, title);
        if (file.exists()) {
            this.path = file.getAbsolutePath();
            displayFile(file.getAbsolutePath(), file.getName());
        } else {
            EasyHttp.download(this)
                    .method(HttpMethod.GET)
                    .file(file)
                    .url(path)
                    .listener(new OnDownloadListener() {
                        @Override
                        public void onStart(File file) {
                        }

                        @Override
                        public void onProgress(File file, int progress) {
                        }

                        @Override
                        public void onComplete(File file) {
                            DocDetailActivity1.this.path = file.getAbsolutePath();
                            displayFile(file.getAbsolutePath(), file.getName());
                        }

                        @Override
                        public void onError(File file, Exception e) {
                            // A failed download only shows a toast with the exception message;
                            // path is left unchanged.
                            DocDetailActivity1.this.toast("下载出错：" + e.getMessage());
                        }

                        @Override
                        public void onEnd(File file) {

                        }
                    }).start();
        }
    }

    /**
     * The title argument plays no part in the name: the path is the cache dir plus "/pdf/" plus
     * getFileName(url), so the same URL always maps to the same file.
     */
    private File getCacheFile(String url, String title) {
        File file = new File(AppConfig.getCacheDir() + "/pdf/" + getFileName(url));
        EasyLog.print("缓存文件 = " + file.toString());
        return file;
    }

    /**
     * Md5Tool.hashKey of the URL, a dot and the URL's extension: a URL ending "report.pdf" gives
     * "<hash>.pdf", and a URL with no dot gives "<hash>." with an empty extension.
     */
    private String getFileName(String url) {
        return Md5Tool.hashKey(url) + "." + getFileType(url);
    }

    /**
     * Returns the text after the last '.', so "a/b/file.docx" gives "docx"; null or empty input,
     * and input without any dot, give "".
     */
    private String getFileType(String paramString) {
        String str = "";

        if (TextUtils.isEmpty(paramString)) {
            EasyLog.print("paramString---->null");
            return str;
        }
        EasyLog.print("paramString:" + paramString);
        int i = paramString.lastIndexOf('.');
        if (i <= -1) {
            EasyLog.print("i <= -1");

            return str;
        }

        str = paramString.substring(i + 1);
        EasyLog.print("paramString.substring(i + 1)------>" + str);
        return str;
    }

    //准备打开文档
    private void displayFile(String path, String title) {
        // If nothing exists at path, mkdir tries to create a directory there, which makes only the
        // last level; a failure is logged and the method carries on.
        File mFile = new File(path);
        if (!mFile.exists()) {
            EasyLog.print("print", "准备创建/TbsReaderTemp！！");
            if (!mFile.mkdir()) {
                EasyLog.print("print", "创建/TbsReaderTemp失败！！！！！");
            }
        }
        // The bundle carries the file path under "filePath" and the tbsReaderTemp folder under
        // "tempPath".
        Bundle bundle = new Bundle();
        EasyLog.print("filePath===" + path);
        EasyLog.print("tempPath===" + tbsReaderTemp);
        bundle.putString("filePath", path);
        bundle.putString("tempPath", tbsReaderTemp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * VIP users, as decided by checkIsVip(), get SendMailActivity with the id as a String extra;
     * others get a toast saying download is for VIP only.
     */
    @Override
    public void onRightClick(View view) {
        if (lawyerBook!=null){
            if (checkIsVip()) {
                Intent intent = new Intent(this, SendMailActivity.class);
                intent.putExtra("id", id + "");
                startActivity(intent);
            } else {
                toast("下载功能只对VIP开放");
            }
        }
    }


    /**
     * Client for the document page; each of the three overrides has an empty body and does not
     * call the superclass method.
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
     * Chrome client tied to mBrowserView through the super constructor; the progress and title
     * overrides have empty bodies and do not call the superclass.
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
