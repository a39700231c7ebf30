/*
 * Shows a list of image URLs in a pager with a "current/total" indicator. The start methods put
 * the list and a start index into the intent. initData reads them back and closes the screen at
 * once when the list is missing or empty.
 */
package cn.selvator.lawservices.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.ui.pager.ImagePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图，点击图片关闭
 */
public final class ImagePreviewActivity extends MyActivity implements ViewPager.OnPageChangeListener {

    public static void start(Context context, String url) {
        ArrayList<String> images = new ArrayList<>();
        images.add(url);
        start(context, images, 0);
    }

    public static void start(Context context, ArrayList<String> urls, int index) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putStringArrayListExtra("picture", urls);
        intent.putExtra("index", index);
        // A context that is not an activity needs the new-task flag to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @BindView(R.id.vp_image_preview_pager)
    public ViewPager mViewPager;
    @BindView(R.id.tv_image_preview_indicator)
    public TextView mIndicatorView;

    public List<String> mImages;

    @Override
    public int getLayoutId() {
        return R.layout.image_preview_activity;
    }

    @Override
    public void initView() {
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void initData() {
        mImages = getIntent().getStringArrayListExtra("picture");
        if (mImages == null || mImages.isEmpty()) {
            finish();
            return;
        }
        mViewPager.setAdapter(new ImagePagerAdapter(this, mImages));
        int index = getIntent().getIntExtra("index", 0);
        mViewPager.setCurrentItem(index);
        // The listener is not told about the initial page, so the indicator is set by hand;
        // reading getCurrentItem uses the pager's clamped index rather than the raw extra.
        onPageSelected(mViewPager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        // The position is zero-based, so page 0 of 3 shows "1/3".
        mIndicatorView.setText((position + 1) + "/" + mImages.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
