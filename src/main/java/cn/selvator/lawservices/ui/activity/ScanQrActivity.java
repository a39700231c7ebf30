/*
 * Reads QR codes with HMS Scan Kit, either by polling camera frames or by decoding an image picked
 * from the gallery, and returns the first hit to the caller. mScanTask reposts itself every 500 ms
 * while nothing is found. onResume starts it and onPause cancels pending callbacks, so polling
 * runs only in the foreground. Both paths end in onScanned, which on success sets RESULT_OK with
 * the HmsScan under "scanResult" and finishes.
 */
package cn.selvator.lawservices.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.util.List;

/**
 * 扫描二维码：相机每隔一会儿取一次画面识别，也可从相册选图识别；结果放在 "scanResult"
 */
public final class ScanQrActivity extends MyActivity {

    /**
     * Limits decoding to QR codes. The same options object serves both the camera path and the
     * gallery path.
     */
    private final HmsScanAnalyzerOptions mOptions =
            new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create();

    private final Runnable mScanTask = new Runnable() {
        @Override
        public void run() {
            if (!onScanned(ScanUtil.decodeFromCamera(ScanQrActivity.this, mOptions))) {
                // Retries after 500 ms. The loop ends only when onScanned succeeds and finishes
                // the activity, or when onPause drops the pending post.
                postDelayed(this, 500);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.scan_qr_activity;
    }

    @Override
    public void initView() {
        setRightTitle("相册");
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts the polling loop.
        post(mScanTask);
    }

    @Override
    public void onPause() {
        // Pairs with the post in onResume so no scan is attempted while paused.
        removeCallbacks();
        super.onPause();
    }

    @Override
    public void onRightClick(View view) {
        ImageSelectActivity.start(this, new ImageSelectActivity.OnPhotoSelectListener() {
            @Override
            public void onSelected(List<String> data) {
                // Only the first selected path is decoded. A failed decode gives a toast and
                // leaves the activity open for another try.
                if (!onScanned(ScanUtil.decodeWithBitmap(ScanQrActivity.this, BitmapFactory.decodeFile(data.get(0)), mOptions))) {
                    toast("未识别到二维码");
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private boolean onScanned(HmsScan[] result) {
        // A null array, an empty array, or a null first element all count as no result, which
        // makes the camera loop retry.
        if (result == null || result.length == 0 || result[0] == null) {
            return false;
        }
        Intent intent = new Intent();
        // Only the first detected code is returned, even when the frame holds several.
        intent.putExtra("scanResult", result[0]);
        setResult(Activity.RESULT_OK, intent);
        finish();
        return true;
    }
}
