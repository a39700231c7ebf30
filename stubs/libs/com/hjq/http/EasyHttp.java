// Stand-in for the EasyHttp library (com.hjq.http).
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.DownloadRequest;
import com.hjq.http.request.PostRequest;

public final class EasyHttp {

    public static PostRequest post(LifecycleOwner lifecycle) {
        return new PostRequest(lifecycle);
    }

    public static DownloadRequest download(LifecycleOwner lifecycle) {
        return new DownloadRequest(lifecycle);
    }
}
