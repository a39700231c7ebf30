/*
 * Builds a 400 by 400 pixel QR code bitmap for the given text with HMS Scan Kit, using a white
 * background, a fixed foreground color and a margin of 3.
 */
package cn.selvator.lawservices.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScanBase;

/**
 * <p>文件描述：生成二维码工具类示例代码</p>
 */
public class QRCodeUtils {


    public static Bitmap createQRBitMap(String content){

        int QRCodeType = HmsScanBase.QRCODE_SCAN_TYPE;
        HmsBuildBitmapOption options = new HmsBuildBitmapOption.Creator()
                .setBitmapBackgroundColor(Color.WHITE) // 设置Bitmap的背景色
                .setBitmapColor(Color.parseColor("#066fff")) // 设置Bitmap的前景色
                .setBitmapMargin(3)// 设置Bitmap四周留白区域的宽度
                .create(); // 构建自定义的HmsBuildBitmapOption对象
        try {
            Bitmap bitmap = ScanUtil.buildBitmap(content, QRCodeType, 400, 400, options);
          return  bitmap;
        } catch (Exception e) {
          // Any exception from buildBitmap yields null, so callers must check the result.
          return null;
        }


    }
}
