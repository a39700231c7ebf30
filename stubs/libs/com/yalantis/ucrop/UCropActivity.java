// Stand-in for the uCrop library (com.yalantis.ucrop): a crop screen.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the source image and, on "完成", writes its largest centred part in the requested aspect
 * ratio (the whole image in free style) to the destination; the result holds that Uri.
 */
public class UCropActivity extends Activity {

    public static final int SCALE = 1;

    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int toolbarColor = intent.getIntExtra(UCrop.EXTRA_TOOLBAR_COLOR, Color.DKGRAY);
        int widgetColor = intent.getIntExtra(UCrop.EXTRA_TOOLBAR_WIDGET_COLOR, Color.WHITE);
        getWindow().setStatusBarColor(intent.getIntExtra(UCrop.EXTRA_STATUS_BAR_COLOR, toolbarColor));
        try (InputStream in = open(intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI))) {
            mBitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            mBitmap = null;
        }
        // A source that cannot be opened or decoded ends the screen with no result set, so the
        // caller gets RESULT_CANCELED; uCrop instead returns UCrop.RESULT_ERROR with the error in
        // the result.
        if (mBitmap == null) {
            finish();
            return;
        }
        int dp = Math.round(getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(toolbarColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(text("取消", widgetColor, 16 * dp, v -> finish()));
        TextView title = text("裁剪", widgetColor, 0, null);
        bar.addView(title, new LinearLayout.LayoutParams(0, 56 * dp, 1));
        bar.addView(text("完成", widgetColor, 16 * dp, v -> crop()));
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap(mBitmap);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private TextView text(String text, int color, int padding, View.OnClickListener listener) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setOnClickListener(listener);
        return view;
    }

    private InputStream open(Uri uri) throws IOException {
        return "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath()) : getContentResolver().openInputStream(uri);
    }

    private OutputStream save(Uri uri) throws IOException {
        if (!"file".equals(uri.getScheme())) return getContentResolver().openOutputStream(uri);
        File file = new File(uri.getPath());
        file.getParentFile().mkdirs();
        return new FileOutputStream(file);
    }

    private void crop() {
        Intent intent = getIntent();
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        float x = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float y = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        if (!intent.getBooleanExtra(UCrop.EXTRA_FREE_STYLE, false) && x > 0 && y > 0) {
            if (width * y > height * x) {
                width = Math.max(1, Math.round(height * x / y));
            } else {
                height = Math.max(1, Math.round(width * y / x));
            }
        }
        Bitmap cropped = Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - width) / 2,
                (mBitmap.getHeight() - height) / 2, width, height);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The output format follows a .png ending on the destination here, while uCrop takes it
        // from its options and uses JPEG by default.
        boolean png = output.toString().toLowerCase().endsWith(".png");
        try (OutputStream out = save(output)) {
            cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                    intent.getIntExtra(UCrop.EXTRA_QUALITY, 90), out);
        } catch (Exception e) {
            // A failed write also ends without a result, where uCrop reports RESULT_ERROR.
            finish();
            return;
        }
        // Only the output Uri is returned, while uCrop's result also carries the crop's aspect
        // ratio, size and offsets.
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        finish();
    }
}
