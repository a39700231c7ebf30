/*
 * Supplies a ViewPager with one centre-cropped image page for each entry in DRAWABLES. Each page's
 * ImageView is created when the pager asks for that position and removed when the pager discards
 * it. The page view itself serves as the key object the pager tracks.
 */
package cn.selvator.lawservices.ui.pager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import cn.selvator.lawservices.R;

public final class GuidePagerAdapter
        extends PagerAdapter {

    /**
     * Page order follows this array, and getCount reads its length, so adding an entry adds a
     * page.
     */
    public static final int[] DRAWABLES = new int[]{
            R.mipmap.android_1,
            R.mipmap.android_2,
            R.mipmap.android_3,
    };

    @Override
    public int getCount() {
        return DRAWABLES.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        AppCompatImageView view = new AppCompatImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageResource(DRAWABLES[position]);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This works because instantiateItem returns the view itself as the page key.
        return view == object;
    }
}
