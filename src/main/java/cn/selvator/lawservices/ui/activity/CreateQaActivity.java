/*
 * Collects a question's title, description, category, up to three images, a reward amount and a
 * checkbox option, submits the question, and then starts a WeChat payment for the resulting order.
 * Submitting runs checkEdit and then goToUp, which uploads the chosen images one at a time through
 * goUpImg and upImg and collects each server result into sb. Only after the last upload succeeds
 * does goCreate post the question. A successful create posts the order as a sticky EventBus event,
 * asks the server for payment parameters in goPushOrder, and hands them to the WeChat SDK in goWX.
 * The isConfirm flag covers the whole upload-and-create chain and is cleared on any failure or
 * when the create response arrives.
 */
package cn.selvator.lawservices.ui.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.event.PushStickyOrder;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.CreateQaApi;
import cn.selvator.lawservices.http.request.PushOrderApi1;
import cn.selvator.lawservices.http.request.TypeApi;
import cn.selvator.lawservices.http.request.UpFileApi;
import cn.selvator.lawservices.http.response.BaseChoose;
import cn.selvator.lawservices.http.response.MarkOrder;
import cn.selvator.lawservices.http.response.TypeSortModel;
import cn.selvator.lawservices.http.response.WXPayModel;
import cn.selvator.lawservices.ui.adapter.ChooseImgAdapter;
import cn.selvator.lawservices.ui.adapter.ChoosePriceAdapter;
import cn.selvator.lawservices.ui.dialog.MenuDialog;
import cn.selvator.lawservices.ui.view.GridSpaceItemDecoration;
import cn.selvator.lawservices.utils.BitmapUtil;
import cn.selvator.lawservices.utils.DensityUtil;
import cn.selvator.lawservices.utils.PointLengthFilter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.view.ClearEditText;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: <创建问答>
 */
public final class CreateQaActivity extends MyActivity {

    @BindView(R.id.rec)  public RecyclerView           recImg;
    @BindView(R.id.rec_money)  public RecyclerView           recMoney;
    @BindView(R.id.tv_name)  public ClearEditText            etName;
    @BindView(R.id.et_money)  public ClearEditText            etMoney;
    @BindView(R.id.tv_desc)  public ClearEditText            etDesc;
    @BindView(R.id.tv_type)  public TextView                 tvType;
    @BindView(R.id.ll_type)  public FrameLayout              llType;
    @BindView(R.id.ll_check)  public LinearLayout             llCheck;
    @BindView(R.id.tv_select_checkbox)  public AppCompatCheckBox     tvSelectCheckbox;
    @BindView(R.id.tv_price)  public AppCompatTextView         tvPrice;
    public ChooseImgAdapter imgAdapter;
    public BaseDialog       typeDialog;
    /**
     * Question categories returned by TypeApi; the list stays empty until the first tap on the
     * type row, and each tap refetches it while it is still empty.
     */
    public List<TypeSortModel> typeSortModels = new ArrayList<>();
    /**
     * Image grid items: entries with isChoosed false hold picked image paths, and the one entry
     * with isChoosed true is the add button, which is kept last while it exists.
     */
    public List<BaseChoose> imgs         = new ArrayList<>();
    /**
     * Preset reward options for the price grid; at most one of them is marked chosen at a time.
     */
    public List<BaseChoose> prices       = new ArrayList<>();
    /**
     * How many images the picker may still return; starts at 3 and shrinks by each batch added
     * while the add button remains.
     */
    public int              canChooseCount = 3;

    /**
     * True while an upload chain and its order request run; a second submit waits for them.
     */
    public boolean isConfirm = false;
    /**
     * Comma-terminated list of upload results, e.g. "a,b,"; goCreate cuts off the final comma.
     */
    public volatile StringBuilder sb = new StringBuilder();
    /**
     * Index into needUp of the next image to upload, which is also the number uploaded so far in
     * the current chain.
     */
    public volatile int upcount = 0;
    /**
     * Snapshot of the real images (non-placeholder items) that checkEdit takes before uploading.
     */
    public List<BaseChoose> needUp = new ArrayList<>();
    /**
     * Category id from the chosen TypeSortModel; -1 until a type is picked.
     */
    public int     QAType      = -1;
    /**
     * Reward picked from the preset grid; 0 means none was picked, and goCreate uses a non-empty
     * custom amount in etMoney instead of this value.
     */
    public double  defalutPrice = 0.00;
    /**
     * Flipped by the ll_check row and copied onto tvSelectCheckbox; goCreate reads the checkbox's
     * state, not this field.
     */
    public boolean isChoose     = false;

    @Override
    public int getLayoutId() {
        return R.layout.create_qa_activity;
    }

    @Override
    public void initView() {
        initRec();
        PointLengthFilter lengthfilter = new PointLengthFilter();
        lengthfilter.setDecimalLength(2);  //小数点后两位
        // setFilters replaces any filters already on etMoney, so the decimal limit becomes the
        // only input filter.
        etMoney.setFilters(new InputFilter[]{lengthfilter});
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRightClick(View v) {
        // The title bar's right button is the submit action.
        checkEdit();
    }

    @Override
    public void onSucceed(Object result) {
        super.onSucceed(result);
    }

    @OnClick({R.id.ll_type,R.id.ll_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_type: {
                // Types load lazily: when none are cached, getType fetches them and opens the
                // dialog itself on success.
                if (typeSortModels.size() == 0) {
                    getType();
                } else {
                    showType();
                }
                break;
            }
            case R.id.ll_check: {
                isChoose = !isChoose;
                tvSelectCheckbox.setChecked(isChoose);
                break;
            }
            default:
                break;
        }
    }

    private void checkEdit() {
        // Returns silently while an earlier submission's uploads or create request are still
        // running, so a repeated tap doesn't start a second chain.
        if (isConfirm) {
            return;
        }
        if (TextUtils.isEmpty(etName.getText().toString())) {
            toast("问题标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(etDesc.getText().toString())) {
            toast("问题描述不能为空");
            return;
        }
        if (tvType.getText().toString().equals("")) {
            toast("请选择问题类型");
            return;
        }
        // Rebuilt on every submit so that it reflects the current images; the add-button
        // placeholder is left out because its isChoosed is true.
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
        // An amount must come from one of two sources: no preset picked (defalutPrice 0) together
        // with an empty custom field is rejected.
        if (defalutPrice == 0 && TextUtils.isEmpty(etMoney.getText().toString())) {
            toast("请选择悬赏金额或者输入自定义金额");
            return;
        }
        // A typed custom amount that parses to zero, such as "0" or "0.00", is rejected even when
        // a preset is picked.
        if (!TextUtils.isEmpty(etMoney.getText().toString()) && Double.parseDouble(etMoney.getText().toString()) == 0) {
            toast("请输入正确金额");
            return;
        }
        goToUp();
    }

    /**
     * 上传图片权限
     */
    private void chooseImgs() {
        // The picker opens only when all three camera and storage permissions are granted; a
        // partial grant only shows a toast.
        XXPermissions.with(getActivity())
                .permission(new String[]{
                        "android.permission.CAMERA",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                })
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            goChoose();
                        } else {
                            toast("获取权限成功，部分权限未正常授予");
                        }
                    }
                });
    }

    private void initRec() {
        // The isChoosed true entry is the add button; picked images are inserted in front of it.
        this.imgs.add(new BaseChoose(true, ""));
        prices.add(new BaseChoose(false, "", "28"));
        prices.add(new BaseChoose(false, "", "48"));
        prices.add(new BaseChoose(false, "", "68"));
        prices.add(new BaseChoose(false, "", "98"));

        recImg.setHasFixedSize(true);
        recImg.setFocusableInTouchMode(false);
        recImg.setNestedScrollingEnabled(true);
        // Three columns, which matches the three-image limit enforced in goChoose.
        GridLayoutManager imgManager = new GridLayoutManager(getContext(), 3);
        imgAdapter = new ChooseImgAdapter(this.imgs);
        recImg.setLayoutManager(imgManager);
        recImg.setAdapter(imgAdapter);
        imgAdapter.addChildClickViewIds(R.id.ll_item);
        imgAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Only the add-button item responds here; taps on picked images do nothing.
                List data = adapter.getData();
                if (((BaseChoose) data.get(position)).isChoosed()) {
                    chooseImgs();
                }
            }
        });

        recMoney.setHasFixedSize(true);
        recMoney.setFocusableInTouchMode(false);
        recMoney.setNestedScrollingEnabled(true);
        GridLayoutManager priceManager = new GridLayoutManager(getContext(), 4);
        // 10dp of spacing, converted to pixels, between the 4 columns of the price grid.
        recMoney.addItemDecoration(new GridSpaceItemDecoration(DensityUtil.INSTANCE.dip2px(getContext(), 10), 4));
        ChoosePriceAdapter priceAdapter = new ChoosePriceAdapter(this.prices);
        recMoney.setLayoutManager(priceManager);
        recMoney.setAdapter(priceAdapter);
        priceAdapter.addChildClickViewIds(R.id.ll_item);
        priceAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                List<BaseChoose> data = (List<BaseChoose>) adapter.getData();
                // Single selection: only the tapped item is marked, e.g. tapping index 1 selects
                // "48" and sets defalutPrice to 48.0.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setChoosed(i == position);
                }

                defalutPrice = Double.parseDouble(data.get(position).getPrice());
                priceAdapter.setList(data);
            }
        });
    }

    /**
     * 显示问题类型选择框
     */
    private void showType() {
        // The dialog is built once and reused; getType sets it to null so that a freshly fetched
        // list gets a new dialog.
        if (typeDialog != null) {
            typeDialog.show();
        } else {
            typeDialog = new MenuDialog.Builder(this)
                    .setGravity(Gravity.CENTER)
                    .setList(typeSortModels)
                    .setListener(new MenuDialog.OnListener<TypeSortModel>() {
                        @Override
                        public void onSelected(BaseDialog dialog, int position, TypeSortModel data) {
                            // QAType and tvType are set together; checkEdit checks tvType's text
                            // to decide whether a type was chosen.
                            QAType = data.getCatId();
                            tvType.setText(data.getName());
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            toast("取消了");
                        }
                    }).show();
        }
    }

    /**
     * 获取问题类型
     */
    private void getType() {
        EasyHttp.post(this)
                .api(new TypeApi(4))
                .request(new HttpCallback<HttpData<List<TypeSortModel>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<TypeSortModel>> result) {
                        // If the returned list is empty, typeSortModels stays empty and the next
                        // tap fetches again.
                        typeSortModels = result.getData();
                        typeDialog = null;
                        showType();
                    }
                });
    }

    private void goChoose() {
        // The picker is limited to canChooseCount images.
        ImageSelectActivity.start(this, canChooseCount, new ImageSelectActivity.OnPhotoSelectListener() {

            @Override
            public void onCancel() {
                toast("取消了");
            }

            @Override
            public void onSelected(List<String> data) {
                if (data.size() == 0) {
                    toast("没有选择图片");
                    return;
                }
                for (int i = 0; i < data.size(); i++) {
                    // Each path is inserted at index 0, so the batch appears in reverse order and
                    // the add button stays last, e.g. picking a then b on [add] gives [b, a, add].
                    imgs.add(0, new BaseChoose(false, data.get(i)));
                }
                // Four items means three images plus the add button, so the button (the last item)
                // is removed and no more images can be added; otherwise the quota shrinks, e.g. 3
                // minus 2 picked leaves 1.
                if (imgs.size() == 4) {
                    imgs.remove(imgs.size() - 1);
                } else {
                    canChooseCount -= data.size();
                }
                imgAdapter.setList(imgs);
            }
        });
    }

    /**
     * 提交问题数据
     */
    private void goCreate() {
        // A typed custom amount takes precedence over the preset, and a preset is sent as the
        // string of the double, e.g. 28.0 becomes "28.0". The checkbox is sent as "0" when checked
        // and "1" when not. The trailing comma is cut from sb, e.g. "a,b," becomes "a,b"; sb
        // cannot be empty here because checkEdit requires at least one image and every image must
        // upload before this runs.
        EasyHttp.post(this)
                .api(new CreateQaApi(
                        etName.getText().toString(),
                        etDesc.getText().toString(),
                        QAType,
                        TextUtils.isEmpty(etMoney.getText().toString()) ? defalutPrice + "" : etMoney.getText().toString(),
                        MMKV.defaultMMKV().getString("memberId", ""),
                        tvSelectCheckbox.isChecked() ? "0" : "1",
                        sb.substring(0, sb.length() - 1)
                ))
                .request(new HttpCallback<HttpData<MarkOrder>>(this) {
                    @Override
                    public void onSucceed(HttpData<MarkOrder> result) {
                        // Cleared before the code is checked, so a non-200 reply also allows
                        // another submit; the payment steps run without the guard.
                        isConfirm = false;
                        if (result.getCode() == 200) {
                            goPay(result.getData());
                        } else {
                            toast(result.getData().toString());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        isConfirm = false;
                        super.onFail(e);
                    }
                });
    }

    private void goPay(MarkOrder orderInfo) {
        // A sticky post keeps the last PushStickyOrder in EventBus, so subscribers that register
        // later still receive it.
        EventBus.getDefault().postSticky(new PushStickyOrder(5, orderInfo));
        goPushOrder(orderInfo);
    }

    private void goPushOrder(MarkOrder order) {
        // Requests payment parameters for the new order number; a reply without data ends the flow
        // with no message.
        PushOrderApi1 pushOrderApi1 = new PushOrderApi1("", order.getOrderNo());
        EasyHttp.post(this)
                .api(pushOrderApi1)
                .request(new HttpCallback<HttpData<WXPayModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<WXPayModel> result) {
                        if (result.getData() != null) {
                            goWX(result.getData());
                        }
                    }
                });
    }

    private void goWX(WXPayModel resultData) {
        // The API instance is created with the app id from the server reply.
        IWXAPI api = WXAPIFactory.createWXAPI(this, resultData.getAppid());
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = resultData.getAppid();
                request.partnerId = resultData.getPartnerid();
                request.prepayId = resultData.getPrepayid();
                request.packageValue = resultData.getPackageInfo();
                request.nonceStr = resultData.getNoncestr();
                request.timeStamp = resultData.getTimestamp();
                request.sign = resultData.getSign();
                api.sendReq(request);
            }
        };
        // sendReq is called on a new background thread, not on the UI thread.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void goToUp() {
        // Resets the chain state, so a retry after a failed upload starts again from the first
        // image with an empty sb.
        isConfirm = true;
        upcount = 0;
        sb.setLength(0);
        goUpImg();
    }

    private void goUpImg() {
        // Recursion through upload callbacks: each success advances upcount and calls back here,
        // and once upcount reaches needUp.size() the question is created; with two images the
        // order is upload 0, upload 1, then goCreate.
        if (upcount < needUp.size()) {
            upImg(needUp.get(upcount).getUrl());
        } else {
            goCreate();
        }
    }

    private void upImg(String url) {
        // The image is compressed first, and the file at the returned path is what gets uploaded.
        String szpath = BitmapUtil.compressImage(url);
        File file1 = new File(szpath);
        EasyHttp.post(this)
                .api(new UpFileApi(file1, 3))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        ToastUtils.show("上传成功");
                        // The comma added after each result is the one goCreate trims at the end.
                        sb.append(result.getData()).append(",");
                        upcount++;
                        goUpImg();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed upload stops the chain before goCreate and lets checkEdit
                        // accept another attempt; goToUp discards the partial sb on retry.
                        isConfirm = false;
                        super.onFail(e);
                    }
                });
    }

}
