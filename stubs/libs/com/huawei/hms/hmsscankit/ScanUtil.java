// Stand-in for Huawei's scan kit: QR bitmaps built and decoded with zxing; the camera is a host, and what it sees is
// the text of the Java system property lawservices.scan (decodeFromCamera, stand-in only).
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.util.EnumMap;
import java.util.Map;

public class ScanUtil {

    /** Throws IllegalArgumentException for an empty content, a type other than QR, or a size too small for the code. */
    public static Bitmap buildBitmap(String content, int type, int width, int height, HmsBuildBitmapOption options) {
        if (type != HmsScanBase.QRCODE_SCAN_TYPE || content == null || content.isEmpty()) {
            throw new IllegalArgumentException("unsupported content or type");
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, options.bitmapMargin);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? options.bitmapColor : options.bitmapBackgroundColor;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** The QR codes found in the bitmap: one, or none. */
    public static HmsScan[] decodeWithBitmap(Context context, Bitmap bitmap, HmsScanAnalyzerOptions options) {
        if (bitmap == null || (options != null && options.type != HmsScanBase.QRCODE_SCAN_TYPE)) {
            return new HmsScan[0];
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new HmsScan[]{new HmsScan(HmsScanBase.QRCODE_SCAN_TYPE, new QRCodeReader().decode(image, hints).getText())};
        } catch (ReaderException e) {
            // a code alone on a plain background (a saved or generated picture) is read whole
            hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
            try {
                return new HmsScan[]{new HmsScan(HmsScanBase.QRCODE_SCAN_TYPE, new QRCodeReader().decode(image, hints).getText())};
            } catch (ReaderException pure) {
                return new HmsScan[0];
            }
        }
    }

    /** Stand-in only: what the camera sees, the QR code whose text is the system property lawservices.scan; none when it is unset. */
    public static HmsScan[] decodeFromCamera(Context context, HmsScanAnalyzerOptions options) {
        String text = System.getProperty("lawservices.scan");
        if (text == null || text.isEmpty() || options.type != HmsScanBase.QRCODE_SCAN_TYPE) {
            return new HmsScan[0];
        }
        return new HmsScan[]{new HmsScan(HmsScanBase.QRCODE_SCAN_TYPE, text)};
    }
}
