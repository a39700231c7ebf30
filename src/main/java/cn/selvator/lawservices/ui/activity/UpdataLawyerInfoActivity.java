/*
 * Lets a lawyer edit their profile. The form is filled from the lawyer LiveData of the
 * application-scoped AppInfoViewModel. Taps on the avatar, license and ID-card images request the
 * camera permission, open the image picker and store the picked path in chooseUrl. The
 * practice-area row loads categories from TypeApi and shows a multi-select dialog whose result
 * fills sclyName, sclyId and the chip group. The right title-bar button asks for confirmation;
 * goUp then hands each chooseUrl slot to HiExecutor, getUpUrl compresses and uploads it, and each
 * success writes resultUrl, bumps atomicInteger and messages mHandler, which calls upSucc once the
 * count reaches four.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.TypeApi;
import cn.selvator.lawservices.http.request.UpFileApi;
import cn.selvator.lawservices.http.response.Lawyer;
import cn.selvator.lawservices.http.response.TypeSortModel;
import cn.selvator.lawservices.ui.dialog.AddressDialog;
import cn.selvator.lawservices.ui.dialog.MessageDialog;
import cn.selvator.lawservices.ui.dialog.SelectDialog;
import cn.selvator.lawservices.utils.BitmapUtil;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.edison.common.utils.HiExecutor;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.widget.layout.SettingBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class UpdataLawyerInfoActivity extends MyActivity {

    @BindView(R.id.sb_avatar_user)
    public SettingBar sbAvatarUser;
    /**
     * Application-scoped view model, obtained in initView; its lawyer LiveData drives the form
     * fields.
     */
    public AppInfoViewModel userViewModel;

    @BindView(R.id.et_real_name)
    public EditText etRealName;
    @BindView(R.id.et_ls_name)
    public EditText etLsName;
    @BindView(R.id.setting_scly)
    public SettingBar settingScly;
    @BindView(R.id.setting_address)
    public SettingBar settingAddress;
    @BindView(R.id.iv_lsz_1)
    public ImageView ivLsz1;
    @BindView(R.id.iv_lsz_2)
    public ImageView ivLsz2;
    @BindView(R.id.iv_card_1)
    public ImageView ivCard1;
    @BindView(R.id.iv_card_2)
    public ImageView ivCard2;
    @BindView(R.id.tv_address)
    public TextView tvAddress;

    @BindView(R.id.iv_person_data_avatar)
    public CircleImageView ivPersonDataAvatar;
    @BindView(R.id.et_gr_jj)
    public EditText etGrJj;
    @BindView(R.id.cp_group)
    public ChipGroup cpGroup;

    /**
     * sclyName and sclyId are parallel lists: the same index always refers to the same selected
     * category. Both are emptied whenever a new selection is confirmed in the category dialog.
     */
    public ArrayList<String> sclyName = new ArrayList<>();
    public ArrayList<Integer> sclyId = new ArrayList<>();

    /**
     * 头像，律师证，证件正面，证件反面
     */
    public String[] chooseUrl = new String[4];
    /**
     * Upload results, indexed like chooseUrl: getUpUrl writes the string returned by the server at
     * the same index as the local path it uploaded, and slots that were never picked stay null.
     */
    public String[] resultUrl = new String[4];

    @Override
    public int getLayoutId() {
        return R.layout.updata_lawyer_info_activity;
    }

    @Override
    public void initView() {
        setTitle("律师详情");
        userViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
        // The observer follows this activity's lifecycle, so it refills the form each time the
        // shared lawyer data changes while the screen is active. Every Glide load falls back to
        // icon_avatar when loading fails, and the second license image ivLsz2 is not filled here.
        userViewModel.getLawyerDatas().observe(this, new Observer<Lawyer>() {
            @Override
            public void onChanged(Lawyer lawyer) {
                GlideApp.with(getActivity())
                        .load(lawyer.getLogo())
                        .error(R.mipmap.icon_avatar)
                        .into(ivPersonDataAvatar);
                etRealName.setText(lawyer.getName());
                etLsName.setText(lawyer.getPracticeOrganization());
                tvAddress.setText(lawyer.getPracticeArea());
                GlideApp.with(getActivity())
                        .load(lawyer.getPracticeImg())
                        .error(R.mipmap.icon_avatar)
                        .into(ivLsz1);
                GlideApp.with(getActivity())
                        .load(lawyer.getCardFrontUrl())
                        .error(R.mipmap.icon_avatar)
                        .into(ivCard1);
                GlideApp.with(getActivity())
                        .load(lawyer.getCardReverseUrl())
                        .error(R.mipmap.icon_avatar)
                        .into(ivCard2);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    @OnClick({R.id.iv_person_data_avatar, R.id.iv_card_2, R.id.iv_card_1, R.id.setting_address, R.id.setting_scly, R.id.iv_lsz_1, R.id.iv_lsz_2})
    public void onClick(View view) {
        // Maps each image view to a slot number from 1 to 4, which goChoose turns into chooseUrl
        // index 0 to 3: avatar is 1, license is 2, card front is 3 and card back is 4.
        switch (view.getId()) {
            case R.id.iv_card_1:
                chooseImgs(3);
                break;
            case R.id.iv_lsz_1:
                chooseImgs(2);
                break;
            case R.id.iv_card_2:
                chooseImgs(4);
                break;
            case R.id.setting_scly:
                showChooseType();
                break;
            case R.id.iv_person_data_avatar:
                chooseImgs(1);
                break;
            case R.id.setting_address:
                getAddress();
                break;
            default:
                break;
        }
    }


    /**
     * Counts finished uploads across callbacks. Each upload run starts it at the number of empty
     * slots, so it reaches resultUrl.length (4) when every chosen image has uploaded.
     */
    public AtomicInteger atomicInteger = new AtomicInteger(0);

    /**
     * Requests the camera permission through XXPermissions before opening the picker. The same
     * slot number is passed on to goChoose, so the picked image lands in the slot of the view that
     * was tapped.
     */
    private void chooseImgs(int type) {
        XXPermissions.with(getActivity())
                .permission("android.permission.CAMERA")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            goChoose(type);
                        } else {
                            toast("获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            goChoose(type);
                        } else {
                            toast("获取权限成功，部分权限未正常授予");
                        }
                    }
                });
    }

    private void getAddress() {
        new AddressDialog.Builder(UpdataLawyerInfoActivity.this)
                .setTitle(getString(R.string.address_title))
                .setListener(new AddressDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, String province, String city, String district) {
                        // Only province and city are shown; the district passed to the listener is
                        // not used.
                        tvAddress.setText(province + city + "");
                    }
                })
                .show();
    }

    private void goUpload() {

    }

    private void goChoose(int type) {
        ImageSelectActivity.start(UpdataLawyerInfoActivity.this, new ImageSelectActivity.OnPhotoSelectListener() {
            @Override
            public void onSelected(List<String> data) {
                // An empty result leaves the current slot and its preview unchanged.
                if (data.size() == 0) {
                    toast("没有选择图片");
                    return;
                }
                // Only the first picked path is used. The preview loads from that local path, and
                // the same path is saved for upload at index type minus one. A type outside 1 to 4
                // matches no case and is ignored.
                switch (type) {
                    case 1:
                        GlideApp.with(getActivity())
                                .load(data.get(0))
                                .error(R.mipmap.icon_avatar)
                                .into(ivPersonDataAvatar);
                        chooseUrl[0] = data.get(0);
                        break;
                    case 2:
                        GlideApp.with(getActivity())
                                .load(data.get(0))
                                .error(R.mipmap.icon_avatar)
                                .into(ivLsz1);
                        chooseUrl[1] = data.get(0);
                        break;
                    case 3:
                        GlideApp.with(getActivity())
                                .load(data.get(0))
                                .error(R.mipmap.icon_avatar)
                                .into(ivCard1);
                        chooseUrl[2] = data.get(0);
                        break;
                    case 4:
                        GlideApp.with(getActivity())
                                .load(data.get(0))
                                .error(R.mipmap.icon_avatar)
                                .into(ivCard2);
                        chooseUrl[3] = data.get(0);
                        break;
                }
            }

            @Override
            public void onCancel() {
                toast("取消了");
            }
        });
    }


    /**
     * Bound to the main looper, so the progress toast and upSucc run on the UI thread whatever
     * thread the upload callbacks arrive on.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Log.e("aaa", "atomicInteger" + atomicInteger.get());
                Log.e("aaa", "resultUrl=" + resultUrl);
                // Example: with two images picked, the counter starts at 2. The first success
                // makes it 3 and shows the in-progress toast; the second makes it 4 and calls
                // upSucc.
                if (atomicInteger.get() == resultUrl.length) {
                    upSucc();
                } else {
                    toast("正在上传中");
                }
            }
        }
    };

    /**
     * Logs resultUrl once every chosen slot has finished uploading.
     */
    private void upSucc() {
        Log.e("aaa",resultUrl.toString());
    }

    /**
     * Shows a confirm dialog reminding the user that complete data helps approval. Only Confirm
     * starts the upload; Cancel does nothing.
     */
    private void checkGoUp() {
        new MessageDialog.Builder(getContext())
                .setMessage("完整填写资料,有助于,审核通过!")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        goUp();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                }).show();
    }

    private void goUp() {
        // Unpicked slots are counted first and preloaded into the counter, because getUpUrl
        // returns early for them and never increments it. This keeps the target at 4 however many
        // images were picked. When all four slots are empty, the counter starts at 4 but no upload
        // runs, so no message reaches the handler.
        int empty = 0;
        for (String u : chooseUrl) {
            if (u == null || u.isEmpty()) {
                empty++;
            }
        }
        atomicInteger.set(empty);
        for (int i = 0; i < chooseUrl.length; i++) {
            String url = chooseUrl[i];
            // The loop variable is copied into an effectively final local because the anonymous
            // Runnable can only capture such values; url is captured the same way.
            int index = i;
            HiExecutor.INSTANCE.execute(0, new Runnable() {
                @Override
                public void run() {
                    getUpUrl(index, url);
                }
            });
        }
    }

    private void getUpUrl(int index, String path) {
        // Slots without a chosen image are skipped
        if (path == null || path.isEmpty()) {
            return;
        }
        // The picked image goes through BitmapUtil.compressImage, and the path it returns is the
        // file posted with UpFileApi.
        File file = new File(BitmapUtil.compressImage(path));
        PostRequest postRequest = EasyHttp.post(this);
        postRequest.api(new UpFileApi(file, 1));
        // Only success is handled. The returned string is stored at this slot's index, and the
        // counter is incremented atomically because callbacks for several slots may interleave. A
        // what=1 message then asks the handler to check whether all slots are done. A failed
        // upload leaves the counter short of 4, so that run never reaches upSucc.
        postRequest.request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> data) {
                Log.e("aaa", "上传成功" + index);
                resultUrl[index] = data.getData();
                atomicInteger.getAndIncrement();
                Message message = Message.obtain();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        });
    }


    /**
     * Fetches the category list from the server each time the practice-area row is tapped, and
     * opens the selection dialog only after the request succeeds.
     */
    private void showChooseType() {
        PostRequest postSyncRequest = EasyHttp.post(this);
        postSyncRequest.api(new TypeApi(44));

        postSyncRequest.request(new HttpCallback<HttpData<List<TypeSortModel>>>(this) {
            @Override
            public void onSucceed(HttpData<List<TypeSortModel>> data) {
                List<TypeSortModel> typeSortModelList = data.getData();
                showMoreChoose(typeSortModelList);
            }
        });
    }

    /**
     * The dialog allows up to three categories, and its result maps each selected id to its name.
     */
    private void showMoreChoose(List<TypeSortModel> sortModelList) {
        new SelectDialog.Builder(UpdataLawyerInfoActivity.this)
                .setTitle("请选择分类")
                .setList(sortModelList)
                // 设置最大选择数
                .setMaxSelect(3)
                .setListener(new SelectDialog.OnListener<String>() {
                    @Override
                    public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
                        toast("确定了：" + data.toString());
                        // Old chips and both lists are cleared before rebuilding, so a new
                        // confirmation replaces the earlier selection instead of appending to it.
                        // Chip order follows HashMap iteration, not the order of selection.
                        cpGroup.removeAllViews();
                        sclyName.clear();
                        sclyId.clear();
                        for (Map.Entry<Integer, String> entry : data.entrySet()) {
                            sclyName.add(entry.getValue());
                            sclyId.add(entry.getKey());
                            Chip chip = new Chip(getContext());
                            chip.setChipCornerRadius(2);
                            chip.setChipBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.bggg)));
                            chip.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.bggg1)));
                            chip.setText(String.valueOf(entry.getValue()));
                            cpGroup.addView(chip);
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        toast("取消了");
                    }
                })
                .show();
    }


    // 上传
    @Override
    public void onRightClick(View view) {
        // The title bar's right button starts the confirm-then-upload flow.
        checkGoUp();
    }
}
