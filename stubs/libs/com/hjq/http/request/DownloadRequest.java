// Stand-in for the EasyHttp library (com.hjq.http).
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Downloads a URL into a file; the listener is called on the main thread. */
public final class DownloadRequest {

    private final LifecycleOwner mLifecycle;
    private File mFile;
    private String mUrl;
    private OnDownloadListener mListener;

    public DownloadRequest(LifecycleOwner lifecycle) {
        mLifecycle = lifecycle;
    }

    /** Downloads are GETs, the only HttpMethod here. */
    public DownloadRequest method(HttpMethod method) {
        // The method argument is ignored here, so every download is a GET; EasyHttp's
        // DownloadRequest keeps the given method and uses it for the request.
        return this;
    }

    public DownloadRequest file(File file) {
        mFile = file;
        return this;
    }

    public DownloadRequest url(String url) {
        mUrl = url;
        return this;
    }

    public DownloadRequest listener(OnDownloadListener listener) {
        mListener = listener;
        return this;
    }

    public DownloadRequest start() {
        final File file = mFile;
        final OnDownloadListener l = mListener;
        deliver(() -> l.onStart(file));
        EasyConfig.getInstance().getClient().newCall(new Request.Builder().url(mUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                file.delete();
                deliver(() -> {
                    l.onError(file, e);
                    l.onEnd(file);
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    File dir = file.getParentFile();
                    if (dir != null) dir.mkdirs();
                    long total = body.contentLength();
                    long done = 0;
                    int last = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            if (progress != last) {
                                last = progress;
                                deliver(() -> l.onProgress(file, progress));
                            }
                        }
                    }
                    deliver(() -> {
                        l.onComplete(file);
                        l.onEnd(file);
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
        return this;
    }

    private void deliver(Runnable r) {
        PostRequest.deliver(mLifecycle, r);
    }
}
