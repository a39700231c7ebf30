/*
 * Shares images to WeChat without its SDK. Each file path becomes a content URI through the app's
 * FileProvider, whose authority is the package name plus ".provider". All the URIs go in one
 * ACTION_SEND_MULTIPLE intent addressed directly to WeChat's image share screen. If that screen
 * cannot be started, a toast asks the user to install WeChat.
 */
package cn.selvator.lawservices.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.hjq.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shares image files to WeChat's friend picker through a plain intent, without the WeChat SDK.
 */
public final class WechatShareUtil {

    public static void sharePicToWechatNoSDK(Activity activity, List<String> paths) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            // Each path must lie in a directory the provider's configuration covers, or
            // getUriForFile throws.
            uris.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path)));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // Grants WeChat read access to the content URIs; without it the receiving app cannot open
        // the files.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("请先安装微信");
        }
    }
}
