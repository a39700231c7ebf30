/*
 * Lists the legal adviser membership types and routes each pick to the matching purchase screen,
 * and also turns a scanned QR code into a VIP trial. initData triggers a pull-to-refresh, which
 * calls getInfo to reload the list and then ends the refresh. The scan icon is shown only while
 * the shared user model has no VIP end time; a scan result is decrypted, checked for age, and then
 * either opens a paid order screen or runs a chain of requests. That chain goes makeZeroOrder,
 * goMakeTag, refash and finally showTipsDialog, which closes the activity.
 */
package cn.selvator.lawservices.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.aop.Permissions;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.GetUserInfoApi;
import cn.selvator.lawservices.http.request.LegalAdviserApi;
import cn.selvator.lawservices.http.request.MakeZeroOrderApi;
import cn.selvator.lawservices.http.request.MakeZeroOrderSuccApi;
import cn.selvator.lawservices.http.response.LegalAdviserInfo;
import cn.selvator.lawservices.http.response.LegalAdviserRespons;
import cn.selvator.lawservices.http.response.MarkOrder;
import cn.selvator.lawservices.http.response.UserModel;
import cn.selvator.lawservices.other.AppConfig;
import cn.selvator.lawservices.ui.adapter.LegalAdviserAdapter;
import cn.selvator.lawservices.ui.dialog.MessageDialog;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.edison.common.utils.AESUtils;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.huawei.hms.ml.scan.HmsScan;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

/**
 *    desc   : 法务顾问
 */
public final class LegalAdviserActivity extends MyActivity implements OnRefreshListener {

    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    @BindView(R.id.rec)
    public RecyclerView rec;
    /**
     * Read from MMKV under "memberId" in initView, defaulting to an empty string.
     */
    public String memberId;

    public LegalAdviserAdapter adviserAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.legal_adviser_activity;
    }

    private void goOpenQyVip(LegalAdviserInfo info) {
        Intent intent = new Intent(this, OpenMicroEnterpriseActivity.class);
        intent.putExtra("id", info.getId());
        startActivity(intent);
    }

    private void getInfo() {
        EasyHttp.post(this)
                .api(new LegalAdviserApi())
                .request(new HttpCallback<HttpData<LegalAdviserRespons>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        // The refresh spinner has to be ended on failure too, or it would keep
                        // spinning.
                        super.onFail(e);
                        smart.finishRefresh();
                    }

                    @Override
                    public void onSucceed(HttpData<LegalAdviserRespons> data) {
                        // A non-200 code keeps the previous list but still ends the refresh below.
                        if (data.getCode() == 200) {
                            adviserAdapter.setList(data.getData().getMemberTypeList());
                        }
                        smart.finishRefresh();
                    }
                });
    }

    private void initRec() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rec.setLayoutManager(layoutManager);
        adviserAdapter = new LegalAdviserAdapter();
        rec.setAdapter(adviserAdapter);
        adviserAdapter.addChildClickViewIds(R.id.ll_item);
        adviserAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                LegalAdviserInfo info = (LegalAdviserInfo) adapter.getData().get(position);
                // Names containing "私人" open the private adviser screen without any id; every
                // other type passes its id to OpenMicroEnterpriseActivity.
                if (info.getName().contains("私人")) {
                    startActivity(OpenPrivateLegalAdviserActivity.class);
                } else {
                    goOpenQyVip(info);
                }
            }
        });
    }

    @Override
    public void initView() {
        memberId = MMKV.defaultMMKV().getString("memberId", "");
        appInfoViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);
        // Observing the application-scoped model keeps the right icon in step with later updates,
        // including the one refash pushes after a trial is granted.
        appInfoViewModel.getDatas().observe(this, new Observer<UserModel>() {
            @Override
            public void onChanged(UserModel model) {
                // The scan icon appears only when no VIP end time is set, which also decides
                // whether onRightClick can be reached from the title bar.
                if (model.getVipEndTime() == null) {
                    setRightIcon(R.drawable.ic_scan);
                } else {
                    setRightIcon(null);
                }
            }
        });
        initRec();
        smart.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        // autoRefresh fires onRefresh on this listener, so the first load goes through the same
        // path as a manual pull.
        smart.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getInfo();
    }

    @Override
    public void onRightClick(View view) {
        checkPer();
    }

    public static final int REQUEST_CODE_SCAN_ONE = 1;

    /**
     * Carries the camera permission annotation, since the scanner activity it opens needs the
     * camera.
     */
    @Permissions(Manifest.permission.CAMERA)
    private void checkPer() {
        Intent intent = new Intent(this, ScanQrActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN_ONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or a result without data ends here before the extra is read.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        //从Intent中获取扫描结果
        if (requestCode == REQUEST_CODE_SCAN_ONE) {
            // The scanner puts its result under the "scanResult" extra, and only codes of QR type
            // are processed further.
            HmsScan hmsScan = data.getParcelableExtra("scanResult");
            if (hmsScan.getScanType() == HmsScan.QRCODE_SCAN_TYPE) {
                checkResult(hmsScan.getOriginalValue());
            }
        }
    }

    public AppInfoViewModel appInfoViewModel;

    /**
     * Decrypts the scanned text, reads four string fields from the JSON, rejects stale codes and
     * picks the free or paid trial path; any decryption, JSON or number parsing error, or a
     * missing key, lands in the catch and shows "scan failed".
     */
    private void checkResult(String text) {
        try {
            String reStr = AESUtils.desEncrypt(text);
            JSONObject object = new JSONObject(reStr);
            String t = object.getString("create_time");
            String m = object.getString("mobile");
            String s = object.getString("time");
            String c = object.getString("userId");
            // userId is not part of this emptiness check; only time, mobile and create_time must
            // be non-empty.
            if (TextUtils.isEmpty(s) || TextUtils.isEmpty(m) || TextUtils.isEmpty(t)) {
                toast("扫描失败");
            } else {
                // create_time is treated as epoch milliseconds, so the code's age is now minus
                // that value; if that age is above AppConfig.QR_CODE_INVALID the code is reported
                // expired.
                long i = System.currentTimeMillis() - Long.parseLong(t);
                if (i > AppConfig.QR_CODE_INVALID) {
                    toast("二维码已经过期");
                    return;
                }
                Long currentMills = System.currentTimeMillis();
                // time is a duration in milliseconds added to now, so a time of "86400000" gives
                // an end time one day after the scan.
                Long endTime = currentMills + Long.parseLong(s);
                // A userId of "414" takes the request chain that creates an order through
                // MakeZeroOrderApi; any other value opens the paid order screen.
                if (c.equals("414")) {
                    makeZeroOrder(endTime);
                } else {
                    goToOpen(endTime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            toast("扫描失败");
        }
    }

    /**
     * Opens MakeOrderActivity with fixed extras for the trial card: id 19, type 1, the name and
     * price strings, and the end time sent as a decimal string.
     */
    private void goToOpen(long endTime) {
        Intent intent = new Intent(this, MakeOrderActivity.class);
        intent.putExtra("id", 19);
        intent.putExtra("type", 1);
        intent.putExtra("name", "VIP体验卡");
        intent.putExtra("price", "1.88");
        intent.putExtra("endtime", "" + endTime);
        startActivity(intent);
    }

    /**
     * Sends the end time as a string in the order request and, only on success, continues to
     * goMakeTag; a failure shows the exception message and stops the chain.
     */
    private void makeZeroOrder(Long endTime) {
        EasyHttp.post(this)
                .api(new MakeZeroOrderApi().setExperienceTime("" + endTime))
                .request(new HttpCallback<HttpData<MarkOrder>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSucceed(HttpData<MarkOrder> data) {
                        goMakeTag();
                    }
                });
    }

    /**
     * Second step of the chain; on success it reloads the user so the new VIP state reaches the
     * shared model.
     */
    private void goMakeTag() {
        EasyHttp.post(this)
                .api(new MakeZeroOrderSuccApi())
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        refash();
                    }
                });
    }


    /**
     * Auto-dismiss and touch-outside cancel are off, so the only way out is the confirm button,
     * which dismisses the dialog and finishes the activity.
     */
    private void showTipsDialog() {
        new MessageDialog.Builder(this)
                .setMessage("您已获得VIP一年,使用资格!!")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(null)
                .setAutoDismiss(false)
                .setCanceledOnTouchOutside(false)
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    /**
     * Takes the member id from the shared model's current value, so that model must already hold a
     * user when the chain reaches this step.
     */
    private void refash() {
        EasyHttp.post(this)
                .api(new GetUserInfoApi(appInfoViewModel.getDatas().getValue().getMemberId() + ""))
                .request(new HttpCallback<HttpData<UserModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserModel> data) {
                        if (data.getCode() == 200) {
                            UserModel user=data.getData();
                            // Pushing the fresh user into the shared model makes the observer in
                            // initView update the right icon.
                            appInfoViewModel.upData(user);
                            showTipsDialog();
                        } else {
                            toast(data.getMessage());
                            hideDialog();
                        }
                    }
                });
    }

    private void goToUpLoadInfo() {}
}
