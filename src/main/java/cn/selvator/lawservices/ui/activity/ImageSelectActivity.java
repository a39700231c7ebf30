/*
 * Lists gallery images newest first in a three-column grid and hands the chosen file paths to the
 * caller's listener. The listener passes through a static field because it cannot travel in the
 * intent, and initView moves it into the instance. With one allowed pick, a tap finishes at once.
 * With more, taps toggle selections and the title button finishes. Leaving without finishing
 * reports a cancel.
 */
package cn.selvator.lawservices.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.glide.GlideApp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选图，选中图片的本地路径交给监听
 */
public final class ImageSelectActivity extends MyActivity {

    /**
     * This field holds the listener only between start and initView, which clears it so a later
     * screen does not reuse it.
     */
    private static OnPhotoSelectListener sListener;

    public static void start(Activity activity, OnPhotoSelectListener listener) {
        start(activity, 1, listener);
    }

    public static void start(Activity activity, int maxSelect, OnPhotoSelectListener listener) {
        sListener = listener;
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        intent.putExtra("maxSelect", maxSelect);
        activity.startActivity(intent);
    }

    @BindView(R.id.rv_image_select_list)
    public RecyclerView mRecyclerView;

    public final ArrayList<String> mSelected = new ArrayList<>();
    public OnPhotoSelectListener mListener;
    public int mMaxSelect;

    public final BaseQuickAdapter<String, BaseViewHolder> mAdapter =
            new BaseQuickAdapter<String, BaseViewHolder>(R.layout.image_select_item) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, String item) {
                    GlideApp.with(getContext()).load(item).centerCrop().into((ImageView) holder.getView(R.id.iv_image_select_image));
                    holder.setVisible(R.id.tv_image_select_check, mSelected.contains(item));
                }
            };

    @Override
    public int getLayoutId() {
        return R.layout.image_select_activity;
    }

    @Override
    public void initView() {
        mListener = sListener;
        sListener = null;
        // A missing or non-positive maxSelect is raised to 1, which selects single-pick mode.
        mMaxSelect = Math.max(getIntent().getIntExtra("maxSelect", 1), 1);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((BaseQuickAdapter<?, ?> adapter, View view, int position) -> {
            String path = mAdapter.getData().get(position);
            // In single-pick mode the tapped path becomes the only selection, and the screen
            // completes with no confirm step.
            if (mMaxSelect == 1) {
                mSelected.add(path);
                complete();
                return;
            }
            // Tapping a selected image unselects it even at the limit; a new pick past the limit
            // is refused without a redraw.
            if (mSelected.contains(path)) {
                mSelected.remove(path);
            } else if (mSelected.size() >= mMaxSelect) {
                toast("最多只能选择" + mMaxSelect + "张图片");
                return;
            } else {
                mSelected.add(path);
            }
            // Only the tapped cell is rebound, which refreshes its check mark from mSelected; the
            // title shows the count against the limit.
            mAdapter.notifyItemChanged(position);
            setRightTitle("完成(" + mSelected.size() + "/" + mMaxSelect + ")");
        });
    }

    @Override
    public void initData() {
        List<String> images = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            // query may return null, which the loop treats as an empty result; try-with-resources
            // closes the cursor.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose path is null or no longer names a file are skipped.
                if (path != null && new File(path).isFile()) {
                    images.add(path);
                }
            }
        } catch (SecurityException e) {
            toast("没有读取相册的权限");
        }
        if (images.isEmpty()) {
            toast("相册中没有图片");
        }
        mAdapter.setList(images);
        // Single-pick mode gets no title button text because it completes on tap.
        if (mMaxSelect > 1) {
            setRightTitle("完成(0/" + mMaxSelect + ")");
        }
    }

    @Override
    public void onRightClick(View view) {
        if (mSelected.isEmpty()) {
            toast("请选择图片");
            return;
        }
        complete();
    }

    private void complete() {
        // The listener is cleared before it is called, so onDestroy does not also report a cancel;
        // the callback gets a copy of the selection.
        OnPhotoSelectListener listener = mListener;
        mListener = null;
        if (listener != null) {
            listener.onSelected(new ArrayList<>(mSelected));
        }
        finish();
    }

    @Override
    public void onDestroy() {
        // 没有选图就离开，视为取消
        if (mListener != null) {
            // complete nulls mListener, so this runs only when the screen closes without
            // completing.
            mListener.onCancel();
            mListener = null;
        }
        super.onDestroy();
    }

    public interface OnPhotoSelectListener {

        /**
         * 选择完成，data 为图片的本地路径
         */
        void onSelected(List<String> data);

        /**
         * 取消选择
         */
        void onCancel();
    }
}
