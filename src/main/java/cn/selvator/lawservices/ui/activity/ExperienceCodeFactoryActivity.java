/*
 * Builds an encrypted QR code for an experience card and saves the rendered code as a PNG in the
 * gallery. The user model comes from an application-scope AppInfoViewModel, and the radio group
 * sets the duration that createTyCode reads when the button is pressed. A long press starts the
 * save chain: saveMyBitmap hands off to PermissionsAspect, which receives a SaveMyBitmapClosure,
 * and that closure calls saveMyBitmapAround. There a worker thread writes the file and posts its
 * path to handler. The handler then inserts the file into the media store on the main thread.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.aop.Permissions;
import cn.selvator.lawservices.aop.PermissionsAspect;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.response.UserModel;
import cn.selvator.lawservices.utils.QRCodeUtils;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.edison.common.utils.AESUtils;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class ExperienceCodeFactoryActivity extends MyActivity {

    @BindView(R.id.iv_code_2)
    public ImageView ivCode2;
    @BindView(R.id.rb_1)
    public MaterialRadioButton rb1;
    @BindView(R.id.rb_2)
    public MaterialRadioButton rb2;
    @BindView(R.id.rg)
    public RadioGroup rg;
    @BindView(R.id.tv_desc)
    public TextView tv_desc;
    /**
     * Validity duration in milliseconds placed in the QR payload. The default 31536000000 equals
     * 365 × 24 × 3600 × 1000, which is one year. Only the radio group listener changes it.
     */
    public Long time = 31536000000L;

    /**
     * Payload map reused across presses; createTyCode clears it first so no key from an earlier
     * code carries over.
     */
    public HashMap<String, String> map1 = new HashMap<>();
    @BindView(R.id.tv_create_code)
    public MaterialButton tvCreateCode;
    public AppInfoViewModel appInfoViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.experience_code_factory_activity;
    }

    @Override
    public void initView() {
        // Application-scope instance, so createTyCode later reads the same LiveData value that
        // this observer sees.
        appInfoViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
        appInfoViewModel.getDatas().observe(this, new Observer<UserModel>() {
            @Override
            public void onChanged(UserModel userModel) {
                // For member id 414 the duration choice is hidden. time then keeps whatever the
                // radio group last set, which is the one-year default if it was never touched.
                if (userModel.getMemberId() == 414) {
                    rg.setVisibility(View.GONE);
                    tv_desc.setText("点击生成一年VIP");
                }
            }
        });

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_1 sets 7776000000 ms (90 × 86400000, ninety days) and rb_2 restores the
                // one-year value. Any other id leaves time unchanged.
                switch (checkedId) {
                    case R.id.rb_1:
                        time = 7776000000L;
                        break;
                    case R.id.rb_2:
                        time = 31536000000L;
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_create_code})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_create_code:
                createTyCode();
                break;
        }
    }

    /**
     * 生成体验卡二维码
     */
    private void createTyCode() {

        // getValue() is dereferenced directly, so the user LiveData must already hold a model
        // before the button is pressed.
        map1.clear();
        map1.put("mobile", appInfoViewModel.getDatas().getValue().getMobile());
        map1.put("time", time + "");
        map1.put("userId", appInfoViewModel.getDatas().getValue().getMemberId() + "");
        // create_time is the wall-clock millisecond of generation, so two presses give different
        // payloads even for the same user and duration.
        map1.put("create_time", System.currentTimeMillis() + "");

        EasyLog.print(GsonFactory.getSingletonGson().toJson(map1));
        // The same JSON that was logged above is AES-encrypted through AESUtils, and the QR
        // encodes that ciphertext string, not the plain map.
        Bitmap bitmap = QRCodeUtils.createQRBitMap(AESUtils.encrypt(GsonFactory.getSingletonGson().toJson(map1)));
        ivCode2.setImageBitmap(bitmap);

    }

    @OnLongClick(R.id.iv_code_2)
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.iv_code_2:
                // Saves the ImageView as drawn, not the raw QR bitmap. The file name is always
                // 体验卡, so each save replaces the previous file.
                saveMyBitmap("体验卡", createViewBitmap(ivCode2));
                break;
        }
        // Returning true consumes the long press.
        return true;
    }

    public Bitmap createViewBitmap(View v) {
        // Renders the view at its current laid-out size into an RGB_565 bitmap, which has no
        // alpha. A view with zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(),
                v.getHeight(),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    public static JoinPoint.StaticPart saveMyBitmapJoinPoint;
    public static Annotation saveMyBitmapAnnotation;

    /**
     * 保存位图到本地
     *
     * @param bitmap
     * @param bitName
     */
    @Permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void saveMyBitmap(final String bitName, final Bitmap bitmap) {
        // The save is not done here. The arguments are packed for SaveMyBitmapClosure and control
        // passes to PermissionsAspect.aroundJoinPoint as a ProceedingJoinPoint, so the file is
        // written only when that closure is run.
        ExperienceCodeFactoryActivity activity = this;

        //必须参数(bitName, bitmap)
        //@formatter:off
        try {
            Object[] state = null;
            // Slot 3 holds the join point; SaveMyBitmapClosure.run casts all four slots by these
            // fixed indexes, so the order must match there.
            state = new Object[4];

            state[0] = activity;       //[00]-->target|this
            state[1] = bitName;       //[01]-->参数1
            state[2] = bitmap;       //[02]-->参数2

            //----闭包对象
            SaveMyBitmapClosure linkClosure = new SaveMyBitmapClosure(state);

            //----连接点(--此流程中,确切的值是:"ExperienceCodeFactoryActivity.java"-#-"saveMyBitmap"-&-(bitName, bitmap))
            JoinPoint.StaticPart staticPart = saveMyBitmapJoinPoint;
            JoinPoint thisJoinPoint = Factory.makeJP(staticPart, activity, activity, bitName, bitmap);
            state[3] = thisJoinPoint;

            //----注解缓存
            Annotation previousResult = saveMyBitmapAnnotation;
            if (null == previousResult) {
                //method signature["saveMyBitmap"]有@Permissions,说明需要额外处理环绕前的操作
                Annotation ajcAnnotation = ExperienceCodeFactoryActivity.class.getDeclaredMethod("saveMyBitmap", String.class, Bitmap.class).getAnnotation(Permissions.class);
                saveMyBitmapAnnotation = (previousResult = ajcAnnotation);//赋给缓存对象,再次调用时,就无需每次都反射了(如果未赋值,每次调用方法都会反射)
            }

            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            // 闭包标志位
            ProceedingJoinPoint proceedingJoinPoint = linkClosure.linkClosureAndJoinPoint(69648);

            aspect.aroundJoinPoint(proceedingJoinPoint, (Permissions) previousResult);
        } catch (Throwable throwable) {
            // Any Throwable, including checked ones from reflection or the aspect, leaves
            // unchanged through rethrow, so callers see the original type.
            throw rethrow(throwable);
        }
        //@formatter:on
    }

    /**
     * Each call starts a new thread, which writes DCIM/Camera/<bitName>.png under external
     * storage. It creates parent folders and deletes any existing file of that name first.
     */
    public static final void saveMyBitmapAround(final ExperienceCodeFactoryActivity activity, final String bitName, final Bitmap bitmap, JoinPoint aroundClosure_linkClosureAndJoinPoint4Permission_m) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String file_path = Environment.getExternalStorageDirectory().getPath();
                File file = new File(file_path + "/" + Environment.DIRECTORY_DCIM + "/" + "Camera/" + bitName + ".png");

                if (file.exists()) {
                    file.delete();
                }
                try {
                    FileOutputStream out = null;
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                    out = new FileOutputStream(file);
                    // PNG is lossless, so the quality value 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    // 通知主线程插入图库并发送广播
                    Message message = Message.obtain();
                    message.obj = file.getPath();
                    // Only the path travels to the main thread; handler derives the gallery title
                    // from it.
                    activity.handler.sendMessage(message);
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    // This runs on the worker thread, so the failure toast is posted to the UI
                    // thread.
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.toast("保存失败");
                        }
                    });
                }
            }
        }).start();
    }

    private static void initJoinPoints() {
        // Describes saveMyBitmap by name, declaring class, parameter types and names, and void
        // return; Factory.makeJP wraps this static part on every call.
        Factory factory = new Factory("ExperienceCodeFactoryActivity.java", ExperienceCodeFactoryActivity.class);
        saveMyBitmapJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "saveMyBitmap", "cn.selvator.lawservices.ui.activity.ExperienceCodeFactoryActivity", "java.lang.String:android.graphics.Bitmap", "bitName:bitmap", "", "void"), 132);
    }

    static {
        initJoinPoints();
    }

    /**
     * 不声明地重新抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable escape without a throws clause. The method
        // never returns; its RuntimeException type only allows callers to write throw rethrow(t).
        throw (T) thrown;
    }

    /**
     * Main-looper handler that takes the saved path and uses its last segment as the title. For
     * example, …/DCIM/Camera/体验卡.png gives 体验卡.png. It inserts the file into MediaStore,
     * broadcasts a scan request for the file URI, then shows the success toast.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String targetFileName = (String) msg.obj;
            String[] str = targetFileName.split("/");
            String filename = str[str.length - 1];
            try {
                MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), targetFileName, filename, null);
            } catch (FileNotFoundException e) {
                // A missing file is only logged; the scan broadcast and the success toast still
                // follow.
                e.printStackTrace();
            }
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + targetFileName)));
            toast("已经保存到相册,快去分享吧!!");
        }
    };
}
