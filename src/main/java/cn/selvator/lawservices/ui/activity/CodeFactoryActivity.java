/*
 * Builds an AES-encrypted QR code from a JSON map and can save it to the photo album. A non-empty
 * "discount" extra picks the internal discount mode: text views are hidden, pull-to-refresh is
 * off, and the checkbox rebuilds the code with or without the nine rate. Otherwise an automatic
 * refresh fetches an invite code from the server and encodes it with the mobile and proxy
 * discount. A long press draws the image view into a bitmap and writes it on a worker thread; a
 * main-looper handler then registers the file with the media store.
 */
package cn.selvator.lawservices.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnLongClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.aop.Permissions;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.exception.CodeInvalidException;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.GetInvCodeApi;
import cn.selvator.lawservices.http.response.CodeInfo;
import cn.selvator.lawservices.ui.dialog.MessageDialog;
import cn.selvator.lawservices.utils.QRCodeUtils;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.edison.common.utils.AESUtils;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.hjq.base.BaseDialog;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 二维码工厂Activity
 */
public final class CodeFactoryActivity extends MyActivity implements OnRefreshListener {
    public AppInfoViewModel appInfoViewModel;
    /**
     * Value of the "discount" extra; empty or absent selects invite mode, anything else internal
     * mode.
     */
    public String disCount;

    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    @BindView(R.id.tv_count)
    public MaterialTextView tvCount;

    @BindView(R.id.tv_code)
    public MaterialButton tvCode;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.iv_code)
    public ImageView ivCode;
    /**
     * One map shared by both QR builders; each clears it first so keys from the other mode never
     * leak in.
     */
    public HashMap<String, String> map = new HashMap<>();
    public String proxy_discount;//该代理商对应的折扣率
    @BindView(R.id.cb)
    public CheckBox cb;

    @Override
    public void initData() {
        // TextUtils.isEmpty treats a missing extra (null) as empty. autoRefresh triggers
        // onRefresh, which calls getCode.
        if (TextUtils.isEmpty(disCount)) {//邀请码二维码
            smart.autoRefresh();
            cb.setVisibility(View.GONE);
        } else {
            tvName.setVisibility(View.GONE);
            tvCode.setVisibility(View.GONE);
            tvCount.setVisibility(View.GONE);
            smart.setEnableRefresh(false);
            // The first internal code is built with the checkbox off, so disCountNine is "0".
            createInnerCode(false);
        }
    }

    /**
     * 获取邀请码二维码
     */
    private void getCode() {
        // The "proxy_discount" extra must be present, since equals is called on it. A rate of "0"
        // is sent as "9"; any other value goes unchanged.
        EasyHttp.post(this).api(new GetInvCodeApi(appInfoViewModel.getDatas().getValue().getMobile())
                .setDisCount(proxy_discount.equals("0") ? "9" : proxy_discount))
                .request(new HttpCallback<HttpData<CodeInfo>>(this) {

                    @Override
                    public void onSucceed(HttpData<CodeInfo> data) {
                        // Count, code text and QR change only when the response code is 200.
                        if (data.getCode() == 200) {
                            smart.finishRefresh();
                            toast("获取成功");
                            tvCount.setText("剩余折扣次数" + data.getData().getCodeCount() + "次");
                            tvCode.setText(data.getData().getPromotionCode());
                            createCode(data.getData().getPromotionCode());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Every failure stops the refresh spinner. CodeInvalidException gets a
                        // dialog whose confirm retries; other errors are only toasted.
                        smart.finishRefresh();
                        if (e instanceof CodeInvalidException) {
                            showMessageDialog(e.getMessage());
                        } else {
                            toast(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void initView() {
        // initData reads these values, so they have to be set here first.
        disCount = getIntent().getStringExtra("discount");
        proxy_discount = getIntent().getStringExtra("proxy_discount");

        smart.setOnRefreshListener(this);

        smart.setEnableLoadMore(false);
        appInfoViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);

        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle rebuilds the internal code: checked sends "9", unchecked "0".
                createInnerCode(isChecked);
            }
        });
    }

    /**
     * 生成内部折扣二维码
     *
     * @param isChecked 是否选中
     */
    private void createInnerCode(boolean isChecked) {
        // For example, disCount "8" with the box checked gives the keys proxy "8", the user's
        // mobile and disCountNine "9". The map is serialised with Gson, encrypted and drawn as a
        // QR bitmap.
        map.clear();
        map.put("proxy", disCount);
        map.put("mobile", appInfoViewModel.getDatas().getValue().getMobile());
        map.put("disCountNine", isChecked ? "9" : "0");
        EasyLog.print(GsonFactory.getSingletonGson().toJson(map));
        Bitmap bitmap = QRCodeUtils.createQRBitMap(AESUtils.encrypt(GsonFactory.getSingletonGson().toJson(map)));
        ivCode.setImageBitmap(bitmap);
    }

    /**
     * 生成邀请码二维码
     */
    private void createCode(String code) {
        // Invite payload: mobile, the server code and the proxy discount as received, not the "9"
        // substitute sent in the request.
        map.clear();
        map.put("mobile", appInfoViewModel.getDatas().getValue().getMobile());
        map.put("code", code);
        map.put("disCount", proxy_discount);//二维码对应的折扣
        EasyLog.print(GsonFactory.getSingletonGson().toJson(map));
        Bitmap bitmap = QRCodeUtils.createQRBitMap(AESUtils.encrypt(GsonFactory.getSingletonGson().toJson(map)));
        ivCode.setImageBitmap(bitmap);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getCode();
    }

    private void showMessageDialog(String msg) {
        // The message becomes the confirm button's text and there is no cancel button, so the only
        // way out is confirm, which dismisses and fetches again.
        new MessageDialog.Builder(getActivity())
                .setConfirm(msg)
                .setCancel(null)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        dialog.dismiss();
                        getCode();
                    }
                })
                .show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.code_factory_activity;
    }

    @OnLongClick({R.id.iv_code})
    public boolean onLongClick(View view) {
        // Saves a snapshot of the QR view under a fixed name and returns true to consume the long
        // press.
        switch (view.getId()) {
            case R.id.iv_code:
                saveMyBitmap("代理折扣码", createViewBitmap(ivCode));
                break;
            default:
        }
        return true;
    }

    /**
     * 将view转换为bitmap
     */
    public Bitmap createViewBitmap(View v) {
        // Sized to the view's current layout, so the view must already be measured; a zero width
        // or height makes createBitmap throw. RGB_565 stores no alpha.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(),
                v.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * 保存bitMap 到相册的异步线程
     *
     * @param bitName 文件名
     * @param bitmap  保存的 位图
     */
    @Permissions({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void saveMyBitmap(final String bitName, final Bitmap bitmap) {
        // File work runs off the main thread. Deleting an existing file first means each save
        // replaces the last one with that name.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String sdCardDir = Environment.getExternalStorageDirectory()
                        .getPath();
                File file = new File(sdCardDir + "/DCIM/Camera/" + bitName + ".png");
                if (file.exists()) {
                    file.delete();
                }
                try {
                    // Creates DCIM/Camera if it does not exist yet.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    // PNG is lossless, so the quality value 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

                    //通知图库更新
                    Message message = Message.obtain();
                    // Hands the saved path to the main-looper handler, which updates the gallery.
                    message.obj = file.getPath();
                    handler.sendMessage(message);

                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // An IOException is reported on the UI thread, since toasts need it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            toast("保存失败");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Runs on the main looper, so the toast and gallery updates happen on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String filePath = (String) msg.obj;
            String[] split = filePath.split("/");
            // Takes the last path segment, so ".../DCIM/Camera/代理折扣码.png" gives "代理折扣码.png" as the
            // title.
            String fileName = split[split.length - 1];
            try {
                // insertImage adds a copy of the file to the media store; a FileNotFoundException
                // is only logged, and the scan and toast still follow.
                MediaStore.Images.Media.insertImage(getApplicationContext()
                                .getContentResolver(), filePath, fileName,
                        null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                            .parse("file://" + filePath)));
            toast("已经保存到相册,快去分享使用吧!!");
        }
    };

}
