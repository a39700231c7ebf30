/*
 * Builds an invitation poster and lets the user save and share it. On initData, the invite code is
 * read from the application-scoped AppInfoViewModel, put into a URL and drawn as a QR code in two
 * image views. Saving snapshots the poster layout into a bitmap and calls saveMyBitmap, which
 * passes through PermissionsAspect. InvSaveMyBitmapClosure then runs doSaveMyBitmap, which writes
 * a PNG on a background thread and posts the path to a main-thread handler. The handler registers
 * the image with the gallery and sets picFile and isOk, and the share button depends on those two
 * fields.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.aop.Permissions;
import cn.selvator.lawservices.aop.PermissionsAspect;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.utils.QRCodeUtils;
import cn.selvator.lawservices.utils.WechatShareUtil;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class InvActivity extends MyActivity {

    @BindView(R.id.iv_qrcode)
    public ImageView ivQrcode;
    @BindView(R.id.iv_qrcode1)
    public ImageView ivQrcode1;
    @BindView(R.id.bg_shard)
    public LinearLayout bgShard;
    @BindView(R.id.iv_share)
    public ImageView ivShare;
    @BindView(R.id.iv_save)
    public ImageView ivSave;
    @BindView(R.id.ll_bg)
    public LinearLayout llBg;



    @Override
    public int getLayoutId() {
        return R.layout.inv_activity;
    }

    @Override
    public void initView() {

    }


    /**
     * Application-scoped, so the invite code comes from data shared with other screens rather than
     * from this activity's intent.
     */
    public AppInfoViewModel appInfoViewModel;
    private void getData() {
        appInfoViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
        // An empty invite code ends the activity before any QR code is drawn.
        if (TextUtils.isEmpty(appInfoViewModel.getDatas().getValue().getInviteCode())){
            toast("邀请码错误,请联系管理员!!");
            finish();
            return;
        }
        // The query string carries the invite code and a fixed type=1.
        String url = "http://www.promo-site.example/tuiguang/index.html?inviteCode="+  appInfoViewModel.getDatas().getValue().getInviteCode()+"&type=1";
        // One bitmap instance is shown in both image views.
        Bitmap qrCodeBitmap = QRCodeUtils.createQRBitMap(url);
        ivQrcode.setImageBitmap(qrCodeBitmap);
        ivQrcode1.setImageBitmap(qrCodeBitmap);
    }

    // 权限切面所需的连接点与注解缓存
    public static JoinPoint.StaticPart saveMyBitmapJoinPoint;
    /**
     * Filled lazily on the first saveMyBitmap call by a reflective lookup, then reused on later
     * calls.
     */
    public static Annotation saveMyBitmapAnnotation;
    static {
        // Runs once at class load, so the static join point exists before any saveMyBitmap call.
        initJoinPoints();
    }
    public static  void initJoinPoints() {
        Factory factory = new Factory( "InvActivity.java", InvActivity.class);
        // The signature describes the public method saveMyBitmap(String bitName, Bitmap bitmap)
        // returning void, which is what the aspect receives as the intercepted method.
        saveMyBitmapJoinPoint=factory.makeSJP( "method-execution",factory.makeMethodSig("1", "saveMyBitmap", "cn.selvator.lawservices.ui.activity.InvActivity", "java.lang.String:android.graphics.Bitmap", "bitName:bitmap", "", "void"), 123);

    }

    /**
     * Uses the view's current size, so the view must already be laid out; Bitmap.createBitmap
     * throws for a zero width or height. RGB_565 keeps no alpha channel.
     */
    public Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    @Override
    public void initData() {
        getData();
    }



    /**
     * Set true only by the handler after a write has completed, and then used to skip further
     * saves.
     */
    public boolean isOk = false;
    /**
     * Absolute path of the saved PNG, set by the handler and read by the share button.
     */
    public String picFile;
    /*
     * 经权限切面检查存储权限后，把位图保存到相册目录
     */
    @Permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void saveMyBitmap( String  bitName ,Bitmap bitmap) {
        try {
            // Packs the call's target and arguments so the aspect sees the same values this method
            // received.
            JoinPoint joinPoint = Factory.makeJP(saveMyBitmapJoinPoint, this, this, bitName, bitmap);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            // The state array order (activity, name, bitmap, join point) must match the indices
            // the closure reads in run.
            ProceedingJoinPoint proceedingJoinPoint = new InvSaveMyBitmapClosure(new Object[]{
                    InvActivity.this, bitName, bitmap, joinPoint
            }).linkClosureAndJoinPoint(69648);
            Annotation annotation = saveMyBitmapAnnotation;
            if (annotation == null) {
                annotation = InvActivity.class.getDeclaredMethod("saveMyBitmap", String.class, Bitmap.class)
                        .getAnnotation(Permissions.class);
                saveMyBitmapAnnotation = annotation;
            }
            // The aspect receives the closure and the Permissions annotation; when it proceeds,
            // the closure calls doSaveMyBitmap.
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permissions) annotation);
        } catch (Throwable throwable) {
            // Any throwable is rethrown unchanged, including checked ones, without declaring them.
            throw sneakyThrow(throwable);
        }
    }
    public static final void doSaveMyBitmap(InvActivity activity, String  bitName ,Bitmap mBitmap, JoinPoint joinPoint) {
        // File I/O runs off the main thread, so every UI effect goes through handler or
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 获取sd卡路径
                String dirPath = Environment.getExternalStorageDirectory().getPath();
                // For example, bitName "分享好友" gives <external storage>/DCIM/Camera/分享好友.png.
                File file = new File(dirPath + "/DCIM/Camera/" + bitName + ".png");
                // Locking on the class keeps two saves from interleaving the delete, create and
                // write steps on the same file.
                synchronized (InvActivity.class) {
                // 文件已存在则先删除
                if (file.exists()) {
                    file.delete();
                }
                try {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    // 把位图输出到指定的文件中
                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    Message message = Message.obtain();
                    message.obj = file.getPath();
                    // The path is handed to the main-looper handler, which does the gallery insert
                    // and the toast.
                    activity.handler.sendMessage(message);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Toasts must run on the UI thread, but this code runs on the worker thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.toast("保存失败,请检查存储权限!!");
                        }
                    });
                }
                }


            }

        }).start();

    }
    /**
     * Bound to the main looper, so handleMessage may touch views and toasts whichever thread sends
     * the message.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            picFile = (String) msg.obj;
            String[] split = picFile.split("/");
            // 把文件插入到系统图库
            String split1 = split[split.length - 1];
            try {
                MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), picFile,split1, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // 最后通知图库更新
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + picFile)));
            toast("已经保存到相册,快去分享吧!!");
            // From here on, save clicks only repeat the toast and share clicks are allowed.
            isOk = true;

        }
    };

    @OnClick({R.id.iv_save, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_save:
                // After one completed save, later taps do not write the file again.
                if (isOk){
                    toast("已经保存到相册,快去分享吧!!");
                    return;
                }
                // Snapshots the llBg layout, including both QR codes, as the image to save.
                saveMyBitmap("分享好友", createViewBitmap(llBg));

                break;
            case R.id.iv_share:{

                // picFile and isOk are set together by the handler, so in practice sharing needs a
                // completed save.
                if (TextUtils.isEmpty(picFile)&&!isOk){
                    toast("请先保存图片");
                }else {
                    List<String>list = new ArrayList<>();
                    list.add(picFile);
                    // Shares a single-element list holding the saved file's path.
                    WechatShareUtil.sharePicToWechatNoSDK(InvActivity.this,list);
                }
            }
            break    ;
        }
    }

    // 不经声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as is; the
        // RuntimeException return type lets callers write "throw sneakyThrow(...)".
        throw (T) throwable;
    }

}
