/*
 * Builds and submits a forum post with a title, a body, a category loaded from the server, and up
 * to three images. imgs backs the image grid, and its last entry is an "add" placeholder created
 * with choosed set to true. Picked images are inserted in front of that placeholder. Submitting
 * validates the fields and copies the picked images into needUp. The images are then uploaded one
 * at a time, each success callback starting the next. The returned strings are joined with commas
 * in sb before the post itself is sent. isConfirm blocks a second submit while this chain runs.
 */
package cn.selvator.lawservices.ui.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.CreateBBSApi;
import cn.selvator.lawservices.http.request.TypeApi;
import cn.selvator.lawservices.http.request.UpFileApi;
import cn.selvator.lawservices.http.response.BaseChoose;
import cn.selvator.lawservices.http.response.TypeSortModel;
import cn.selvator.lawservices.ui.adapter.ChooseImgAdapter;
import cn.selvator.lawservices.ui.dialog.MenuDialog;
import cn.selvator.lawservices.utils.BitmapUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.view.ClearEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class CreateBBSActivity extends MyActivity {

    @BindView(R.id.ll_type)
    FrameLayout llType;
    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_name)
    ClearEditText etName;
    @BindView(R.id.tv_desc)
    ClearEditText etDesc;

    private BaseDialog typeDialog;

    /**
     * The number of images the picker may still return. It starts at 3 and drops after any pick
     * that does not fill the grid.
     */
    private int canChooseCount = 3;

    private ChooseImgAdapter imgAdapter;
    private List<BaseChoose> imgs = new ArrayList<>();

    private List<TypeSortModel> typeSortModels = new ArrayList<>();
    /**
     * Holds the catId of the chosen category and is sent in goCreate. It stays -1 until a category
     * is picked.
     */
    private int QAType = -1;


    @Override
    public int getLayoutId() {
        return R.layout.create_bbs_activity;
    }

    @Override
    public void initView() {
        initRec();
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.ll_type})
    public void onViewClicked() {
        // An empty list means the categories were never loaded, so the first tap fetches them and
        // later taps reuse them.
        if (typeSortModels.size() == 0) {
            getType();
        } else {
            showType();
        }
    }

    private void getType() {
        EasyHttp.post(this)
                .api(new TypeApi(44))
                .request(new HttpCallback<HttpData<List<TypeSortModel>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<TypeSortModel>> data) {
                        typeSortModels = data.getData();
                        showType();
                    }
                });
    }

    private void showType() {
        // The dialog is built once with the list loaded at that moment, and later taps only show
        // it again.
        if (typeDialog == null) {
            typeDialog = new MenuDialog.Builder(this)
                    .setGravity(Gravity.CENTER)
                    .setList(typeSortModels)
                    .setListener(new MenuDialog.OnListener<TypeSortModel>() {

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            toast("取消了");
                        }

                        @Override
                        public void onSelected(BaseDialog dialog, int position, TypeSortModel model) {
                            // The stored catId is what goCreate sends, while tvType only shows the
                            // category name.
                            QAType = model.getCatId();
                            tvType.setText(model.getName());
                        }
                    })
                    .show();

        } else {
            typeDialog.show();
        }
    }


    private void initRec() {
        // The placeholder cell that opens the picker. Its choosed flag is what separates it from
        // real images.
        imgs.add(new BaseChoose(true, ""));
        rec.setHasFixedSize(true);
        rec.setFocusableInTouchMode(false);
        rec.setNestedScrollingEnabled(true);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
        imgAdapter = new ChooseImgAdapter(imgs);

        rec.setLayoutManager(mLayoutManager);
        rec.setAdapter(imgAdapter);
        imgAdapter.addChildClickViewIds(R.id.ll_item);
        imgAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                BaseChoose baseChoose = (BaseChoose) baseQuickAdapter.getData().get(i);
                // Only the placeholder opens the picker, and tapping a picked image does nothing.
                if (baseChoose.isChoosed()) {
                    chooseImgs();
                }

            }
        });

    }


    private void chooseImgs() {
        XXPermissions.with(getActivity())
                .permission(new String[]{Permission.CAMERA, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE})
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The picker opens only when all three permissions were granted. A partial
                        // grant only shows a toast.
                        if (all) {
                            goChoose();
                        } else {
                            toast("获取权限成功，部分权限未正常授予");
                        }
                    }
                });
    }

    private void goChoose() {
        ImageSelectActivity.start(this, canChooseCount, new ImageSelectActivity.OnPhotoSelectListener() {

            @Override
            public void onSelected(List<String> data) {
                if (data.size() == 0) {
                    toast("没有选择图片");
                    return;
                }
                for (int i = 0; i < data.size(); i++) {
                    // Each insert goes to index 0, so the placeholder stays last and later images
                    // end up ahead of earlier ones.
                    imgs.add(0, new BaseChoose(false, data.get(i)));
                }
                // Example: picking 2 images makes imgs size 3 (2 images plus the placeholder), and
                // canChooseCount becomes 3 - 2 = 1. Picking 1 more makes the size 4, so the
                // placeholder is removed, the grid holds exactly three images and has no add cell.
                if (imgs.size() == 4) {
                    imgs.remove(imgs.size() - 1);
                } else {
                    canChooseCount -= data.size();
                }

                imgAdapter.setList(imgs);
            }

            @Override
            public void onCancel() {
                toast("取消了" );
            }
        });

    }

    @Override
    public void onRightClick(View view) {
        // The right button of the title bar is the submit action.
        checkEdit();
    }

    private void checkEdit() {
        // Ignores a repeat submit while uploads or the post request are still running.
        if (isConfirm) {
            return;
        }
        if (TextUtils.isEmpty(etName.getText().toString())) {
            toast("文章标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(etDesc.getText().toString())) {
            toast("文章内容不能为空");
            return;
        }

        // The category counts as chosen only once tvType has text, which onSelected sets.
        if (tvType.getText().toString().equals("")) {
            toast("请选择标签类型");
            return;
        }
        // needUp is rebuilt on every submit from imgs, leaving out the placeholder. The check
        // below therefore fails when only the placeholder remains.
        needUp.clear();
        for (int i = 0; i < imgs.size(); i++) {
            if (!imgs.get(i).isChoosed()) {
                needUp.add(imgs.get(i));
            }
        }
        if (needUp.size() == 0) {
            toast("请选择图片");
            return;
        }
        goToUp();
    }

    volatile StringBuilder sb = new StringBuilder();
    /**
     * True while an upload chain and its post request run; a second submit waits for them.
     */
    boolean isConfirm = false;

    private void goToUp() {
        isConfirm = true;
        // Clearing sb and the counter makes a retry after a failed upload start again from the
        // first image with no leftover URLs.
        sb.setLength(0);
        upcount = 0;
        goUpImg();
    }

    volatile int upcount = 0;
    List<BaseChoose> needUp = new ArrayList<>();

    // Uploads the selected images one after another, then submits the post
    private void goUpImg() {
        // upcount is both the index of the next image and the count of finished uploads. Once it
        // reaches needUp.size(), the post is sent.
        if (upcount < needUp.size()) {
            upImg(needUp.get(upcount).getUrl());
        } else {
            goCreate();
        }
    }

    private void upImg(String url) {
        // The image is compressed first, and the compressed file is what gets uploaded.
        File file = new File(BitmapUtil.compressImage(url));

        EasyHttp.post(this)
                .api(new UpFileApi(file, 3)).request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> data) {
                ToastUtils.show("上传成功");
                // Each returned value is followed by a comma, and goCreate strips the trailing
                // comma.
                sb.append(data.getData()).append(",");
                upcount++;
                goUpImg();
            }

            @Override
            public void onFail(Exception e) {
                // A failed upload ends the chain, so later images are not sent. Clearing the flag
                // allows the user to submit again.
                isConfirm = false;
                super.onFail(e);
            }
        });
    }

    private void goCreate() {

        EasyHttp.post(this)
                .api(new CreateBBSApi(etName.getText().toString(),
                        etDesc.getText().toString(),
                        QAType,
                        sb.substring(0, sb.length() - 1))
                ).request(new HttpCallback<HttpData>(this) {
            @Override
            public void onSucceed(HttpData data) {
                // The flag is cleared on any response, including a non-200 code, so the user can
                // resubmit.
                isConfirm = false;
                if (data.getCode() == 200) {
                    toast("提交成功");
                    finish();
                } else {
                    // Any code other than 200 shows the server's data field as the message and
                    // keeps the screen open.
                    toast(data.getData().toString());
                }
            }

            @Override
            public void onFail(Exception e) {
                isConfirm = false;
                super.onFail(e);
            }
        });
    }


}
