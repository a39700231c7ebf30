/*
 * Hosts a single video view and places it inside a box given as percentages of this layout's size.
 * onMeasure lets children be at most the box size, and onLayout centres each visible child inside
 * the box. updateViewState turns a ViewState into scaling or mirroring on a SurfaceViewRenderer, a
 * visibility change, or new percentages, then requests a new layout pass. Every method that reads
 * views.get(0) expects addView to have stored a view first and throws IndexOutOfBoundsException
 * otherwise.
 */
package com.quavirex.android.sdk.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.ArrayList;

import org.webrtc.EglBase;
import org.webrtc.FaceGLSurfaceView;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

public class PercentFrameLayout extends ViewGroup implements Serializable {
    public static final String TAG = "PercentFrameLayout";
    /**
     * Box origin and size, each as a percent of this layout's width or height. The defaults fill
     * the whole layout.
     */
    public int xPercent = 0;
    public int yPercent = 0;
    public int widthPercent = 100;
    public int heightPercent = 100;
    /**
     * Zero means not yet computed. STANDARD_PROPORTION computes it once and then reuses the cached
     * value.
     */
    public int standardPercent = 0;
    /**
     * Holds at most one view, because addView returns early once it has an entry.
     */
    public ArrayList<View> views = new ArrayList<View>();
    public ViewType viewType;

    public enum ViewType {
        LOCAL_VIEW,
        REMOTE_VIEW
    }

    public PercentFrameLayout(Context context) {
        super(context);

    }

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initStandardPercent() {
        // 初始化标准边距
        int paddingPercent = 25;
        standardPercent = paddingPercent;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // A quarter of the screen height and width in pixels, using integer division.
        int top = dm.heightPixels * paddingPercent / 100;
        int left = dm.widthPixels * paddingPercent / 100;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FaceLogger.e(TAG, "初始化横屏 width：" + left + "    height:" + top);
            // In landscape the percent is capped so the box stays 16:9. On a 2400x1080 screen,
            // left=600 and top=270; 5400 > 4320, so standardPercent = 4320*100/9/2400 = 20.
            if (left * 9 > top * 16) {
                standardPercent = (top * 16) * 100 / 9 / dm.widthPixels;

            }
        } else {
            FaceLogger.e(TAG, "初始化竖屏 width：" + left + "    height:" + top);
            // In portrait the same cap applies against the height. On a 1080x2400 screen, left=270
            // and top=600; 4320 < 5400, so standardPercent = 270*16*100/9/2400 = 20.
            if (left * 16 < top * 9) {
                standardPercent = left * 16 * 100 / 9 / dm.heightPixels;
            }
        }
        FaceLogger.d(TAG, "standard:" + standardPercent);
    }

    public void addView(EglBase.Context sharedContext , View view, ViewType viewType, boolean isMirror, boolean isMediaOverLay) {
        // A second view is ignored without any error until removeView empties the list.
        if (views.size() >= 1) {
            return;
        }
        this.viewType = viewType;
        // Without a shared EGL context the renderer is not initialized here.
        if (view instanceof SurfaceViewRenderer && sharedContext != null) {
            ((SurfaceViewRenderer) view).init(sharedContext, null);
        }
        if (isMediaOverLay && view instanceof SurfaceView){
            ((SurfaceView) view).setZOrderMediaOverlay(true);
        }
        views.add(view);
        // This calls the one-argument ViewGroup.addView, not this method again.
        addView(view);
    }

    public ArrayList<View> getViews() {
        return this.views;
    }

    public boolean isFullScreen() {
        // Only the size is checked, so a full-size box moved off origin still counts as full
        // screen.
        return widthPercent == 100 && heightPercent == 100;
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // With width 1000, height 2000 and setPosition(70,5,25,25), the box is 250x500 at
        // left+700, top+100.
        int areaWidth = this.widthPercent * width / 100;
        int areaHeight = this.heightPercent * height / 100;
        int areaLeft = left + width * this.xPercent / 100;
        int areaTop = top + height * this.yPercent / 100;

        for(int index = 0; index < this.getChildCount(); ++index) {
            View child = this.getChildAt(index);
            // 8 is View.GONE. Gone children are skipped here and in onMeasure.
            if (child.getVisibility() != 8) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                // 在区域内居中
                int childLeft = (areaWidth - childWidth) / 2 + areaLeft;
                // A 250x140 child in that 250x500 box gets childTop = (500-140)/2 + areaTop = 180
                // + areaTop.
                int childTop = (areaHeight - childHeight) / 2 + areaTop;
                child.layout(childLeft, childTop, childWidth + childLeft, childHeight + childTop);
            }
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the parent's size (Integer.MAX_VALUE only if unspecified) and fills it exactly.
        int width = getDefaultSize(Integer.MAX_VALUE, widthMeasureSpec);
        int height = getDefaultSize(Integer.MAX_VALUE, heightMeasureSpec);
        this.setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // Children get AT_MOST the percent box, so they may come out smaller and are then centered
        // by onLayout.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width * this.widthPercent / 100, MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height * this.heightPercent / 100, MeasureSpec.AT_MOST);

        for(int index = 0; index < this.getChildCount(); ++index) {
            View child = this.getChildAt(index);
            if (child.getVisibility() != 8) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }

    }

    public void release() {
        // Only releases the renderer's resources. The view stays in the list and in the layout.
        if (views.get(0) instanceof SurfaceViewRenderer) {
            ((SurfaceViewRenderer) views.get(0)).release();
        }
    }

    public void removeView() {
        // Emptying the list lets addView accept a new view. The renderer is not released here, so
        // call release first if needed.
        views.clear();
        removeAllViews();
    }

    /**
     * 设置位置与尺寸百分比
     *
     * @param xPercent x轴起始位置
     * @param yPercent y轴起始位置
     * @param widthPercent 宽 width
     * @param heightPercent 高 height
     */
    public void setPosition(int xPercent, int yPercent, int widthPercent, int heightPercent) {
        // Values are not clamped, and no layout is requested here. updateViewState calls
        // requestLayout after changing them.
        this.xPercent = xPercent;
        this.yPercent = yPercent;
        this.widthPercent = widthPercent;
        this.heightPercent = heightPercent;
    }

    /**
     * 刷新到最上面
     * 显示在最上面
     */
    public void top() {
        // A SurfaceView draws in its own window surface, so its stacking is raised with
        // media-overlay z-order. bringToFront only reorders children inside this layout.
        if (views.get(0) instanceof SurfaceView){
            ((SurfaceView) views.get(0)).setZOrderMediaOverlay(true);
        } else {
            views.get(0).bringToFront(); // 刷新到最上面
        }
    }

    public void updateSurfaceRenderViewState(ViewState viewState) {
        // This cast throws ClassCastException for any other view type. updateViewState checks the
        // type before calling.
        SurfaceViewRenderer renderer = (SurfaceViewRenderer) views.get(0);

        switch (viewState) {
            case SCALING_FIT:
                renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                break;

            case SCALING_FULL:
                renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                break;

            case SCALING_BALANCE:
                renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                break;

            case SCALING_AUTO:
                // WebRTC uses the first type when frame and view orientation match and the second
                // when they differ.
                renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL, RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                break;
            case MIRROR_TRUE:
                renderer.setMirror(true);
                break;
            case MIRROR_FALSE:
                renderer.setMirror(false);
                break;

            default:
                break;
        }
    }

    public enum ViewState {
        /**
         * 隐藏
         */
        HIDDEN,
        /**
         * 显示
         */
        SHOW,
        /**
         * 全屏
         */
        FULL_SCREEN,
        /**
         * 半屏
         */
        HALF_SCREEN,
        /**
         * 标准比例
         */
        STANDARD_PROPORTION,
        /**
         * 右上角小屏占位
         */
        SMALL_SCREEN_OVERLAY,
        /**
         * 小屏
         */
        SMALL_SCREEN,
        /**
         * 全屏缩放
         */
        SCALING_FULL,
        /**
         * 缩放适应
         */
        SCALING_FIT,
        /**
         * 均衡缩放
         */
        SCALING_BALANCE,
        /**
         * 自适应切换
         */
        SCALING_AUTO,
        /**
         * 镜像
         */
        MIRROR_TRUE,
        /**
         * 反镜像
         */
        MIRROR_FALSE,
    }

    public void updateViewState(ViewState viewState) {
        // Scaling and mirror states are applied here. In the switch below they reach default, and
        // only requestLayout still runs for them.
        if (views.get(0) instanceof SurfaceViewRenderer) {
            updateSurfaceRenderViewState(viewState);
        }
        switch (viewState) {

            case HIDDEN:
                // INVISIBLE keeps the view's space. Any other view type is left visible and only a
                // log line is written.
                if (views.get(0) instanceof SurfaceViewRenderer || views.get(0) instanceof TextureView || views.get(0) instanceof FaceGLSurfaceView){
                    views.get(0).setVisibility(View.INVISIBLE);
                }else {
                    FaceLogger.e("sisyphus", "surfaceview暂时不支持开关");
                }
                break;

            case SHOW:
                views.get(0).setVisibility(View.VISIBLE);
                break;

            case FULL_SCREEN:
                setPosition(0, 0, 100, 100);
                break;

            case SMALL_SCREEN_OVERLAY:
                // Puts a 25% box near the top-right corner and raises it above the other views.
                setPosition(70, 5, 25, 25);
                top();
                break;

            case STANDARD_PROPORTION:
                if (standardPercent == 0) {
                    initStandardPercent();
                }
                // The old percentages are swapped, not reset. In landscape, starting from 100/100
                // with standardPercent 20 gives width 20 and height 100. A second call gives
                // 20/20, so repeated calls keep shrinking the box.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    this.heightPercent = this.widthPercent;
                    this.widthPercent = standardPercent;
                    FaceLogger.d(TAG, "  横屏： width: " + widthPercent + "  height:" + heightPercent);
                } else {
                    this.widthPercent = this.heightPercent;
                    this.heightPercent = standardPercent;
                    FaceLogger.d(TAG, "  竖屏： width: " + widthPercent + "  height:" + heightPercent);
                }
                break;

            default:
                break;

        }
        // Percentage changes only take effect in the next onMeasure and onLayout, so a layout pass
        // is requested for every state.
        requestLayout();
    }

}
