/*
 * Offers an app update inside the UIDialog shell: confirm downloads the package into a cache
 * folder, shows progress, and hands the finished file to the system installer. Each confirm tap is
 * routed by state: a downloaded file is installed again, a running download ignores the tap, and
 * otherwise a new download starts. Forcing the update removes the cancel button and turns off
 * cancelling.
 */
package cn.selvator.lawservices.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwner;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.aop.SingleClick;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;
import com.hjq.toast.ToastUtils;

import java.io.File;

/**
 * 升级对话框：下载安装包后交给系统安装；强制升级时不能关闭
 */
public final class UpdateDialog {

    public static final class Builder
            extends UIDialog.Builder<Builder> {

        private final TextView mContentView;
        private final ProgressBar mProgressView;
        private String mDownloadUrl;
        private File mApkFile;
        private boolean mDownloading;

        public Builder(Context context) {
            super(context);
            // The custom layout must be inflated before the lookups below, since the content and
            // progress views live in it.
            setCustomView(R.layout.update_dialog);
            setConfirm("立即更新");
            setCancel("以后再说");
            mContentView = findViewById(R.id.tv_update_content);
            mProgressView = findViewById(R.id.pb_update_progress);
        }

        public Builder setVersionName(String name) {
            return setTitle("发现新版本 " + name);
        }

        public Builder setUpdateLog(CharSequence text) {
            mContentView.setText(text);
            return this;
        }

        public Builder setForceUpdate(boolean force) {
            // A null label makes setCancel hide the button, so a forced update leaves confirm as
            // the only choice.
            setCancel(force ? null : "以后再说");
            setCancelable(!force);
            return this;
        }

        public Builder setDownloadUrl(String url) {
            mDownloadUrl = url;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_ui_cancel) {
                dismiss();
            } else if (v.getId() == R.id.tv_ui_confirm) {
                // mApkFile is set only after a finished download, and mDownloading is set in
                // onStart and cleared in onEnd, so after a failed download both are clear and the
                // next tap retries.
                if (mApkFile != null) {
                    installApk();
                } else if (!mDownloading) {
                    downloadApk();
                }
            }
        }

        private void downloadApk() {
            // Falls back to the internal cache when there is no external cache; the fixed name
            // means each download overwrites the previous one.
            File dir = getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir();
            // The cast needs the hosting activity to be a LifecycleOwner, otherwise it throws
            // ClassCastException.
            EasyHttp.download((LifecycleOwner) getActivity())
                    .method(HttpMethod.GET)
                    .file(new File(dir, "update.apk"))
                    .url(mDownloadUrl)
                    .listener(new OnDownloadListener() {
                        @Override
                        public void onStart(File file) {
                            mDownloading = true;
                            setConfirm("下载中...");
                            mProgressView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onProgress(File file, int progress) {
                            mProgressView.setProgress(progress);
                        }

                        @Override
                        public void onComplete(File file) {
                            // Keeping the file lets a later confirm tap reinstall without
                            // downloading again.
                            mApkFile = file;
                            setConfirm("安装");
                            installApk();
                        }

                        @Override
                        public void onError(File file, Exception e) {
                            setConfirm("重新下载");
                            ToastUtils.show("下载出错：" + e.getMessage());
                        }

                        @Override
                        public void onEnd(File file) {
                            // Clearing the flag here, rather than in onComplete or onError, is
                            // what makes the confirm tap start a download again.
                            mDownloading = false;
                        }
                    }).start();
        }

        private void installApk() {
            Context context = getContext();
            // The authority is the package name plus .provider, so a FileProvider with that
            // authority whose paths cover the cache folders must be declared; otherwise
            // getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", mApkFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // The read grant lets the installer open the content Uri; the new-task flag allows
            // starting from a context that is not an activity.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
