/*
 * Shows a list of image sources as zoomable PhotoView pages in a ViewPager. Glide loads each image
 * when its page is created. Tapping any page finishes the hosting activity, so the pager acts as
 * an image viewer that closes on a tap. Each page view is its own key object, and destroyItem
 * removes that same view from the container.
 */
package cn.selvator.lawservices.ui.pager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.selvator.lawservices.http.glide.GlideApp;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public final class ImagePagerAdapter
        extends PagerAdapter implements View.OnClickListener {

    public final Activity mActivity;
    /**
     * The constructor keeps this reference, and getCount reads its size each time it is called.
     * Callers that change the list must notify the adapter so the pager sees the new count.
     */
    public final List<String> mData;


    public ImagePagerAdapter(Activity mActivity, List<String> mData) {
        this.mActivity = mActivity;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView view = new PhotoView(mActivity);
        view.setOnClickListener(this);
        GlideApp.with(container.getContext()).load(mData.get(position)).into(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void onClick(View v) {
        // The guard avoids calling finish again while the activity is already closing, for example
        // after a second quick tap.
        if (!mActivity.isFinishing()) {
            mActivity.finish();
        }
    }
}
