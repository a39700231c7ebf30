/*
 * Drives a lawyer's workbench screen: it shows the lawyer's avatar, work status and office
 * location, and lists the lawyer's service types with their prices. The lawyer can change work
 * status, bind the current device location as the office address, and edit the price of each
 * service. All shared state lives in the application-scoped AppInfoViewModel: its location
 * LiveData and its lawyer LiveData drive the header. Every request except the price update reads
 * the lawyer id from the lawyer LiveData's current value. A status change re-fetches the lawyer
 * and pushes it back into the view model, which re-runs the header observer. Pull-to-refresh and
 * each accepted price edit reload the service list.
 */
package cn.selvator.lawservices.ui.fragment;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.aop.Permissions;
import cn.selvator.lawservices.common.MyFragment;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.ChangeLawyerInfoApi;
import cn.selvator.lawservices.http.request.ChangeLawyerPriceApi;
import cn.selvator.lawservices.http.request.GetLawyerInfoApi;
import cn.selvator.lawservices.http.request.LawyerServiceApi;
import cn.selvator.lawservices.http.response.Lawyer;
import cn.selvator.lawservices.http.response.LawyerServiceType;
import cn.selvator.lawservices.http.response.LocationModel;
import cn.selvator.lawservices.ui.activity.LawyerCaseActivity;
import cn.selvator.lawservices.ui.activity.LawyerCaseManagerActivity;
import cn.selvator.lawservices.ui.activity.LawyerHomeActivity;
import cn.selvator.lawservices.ui.activity.LawyerToolsActivity;
import cn.selvator.lawservices.ui.activity.MyMemberActivity;
import cn.selvator.lawservices.ui.adapter.LawyerServiceTypeAdapter1;
import cn.selvator.lawservices.ui.dialog.ChangePriceDialog;
import cn.selvator.lawservices.ui.dialog.MessageDialog;
import cn.selvator.lawservices.ui.dialog.SelectDialog;
import cn.selvator.lawservices.utils.LocationUtil;
import cn.selvator.lawservices.utils.MMKVHelper;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.textview.MaterialTextView;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.XXPermissions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosted by LawyerHomeActivity; implementing OnRefreshListener lets the SmartRefreshLayout call
 * onRefresh, which is the only path that loads the service list.
 */
public final class WorkbenchFragment extends MyFragment<LawyerHomeActivity> implements OnRefreshListener {

    /**
     * Takes no arguments and sets no Bundle, because all data comes from the shared view model.
     */
    public static WorkbenchFragment newInstance() {
        return new WorkbenchFragment();
    }

    @BindView(R.id.iv_user)
    public AppCompatImageView ivUser;
    
    @BindView(R.id.tv_status)
    public MaterialTextView tvStatus;
    @BindView(R.id.tv_location)
    public MaterialTextView tvLocation;

    
    
    @BindView(R.id.tv_today_jr)
    public TextView tvTodayJr;
    @BindView(R.id.tv_today_zp)
    public TextView tvTodayZp;
    @BindView(R.id.tv_today_by)
    public TextView tvTodayBy;

    @BindView(R.id.ll_sp)
    public LinearLayout llSp;
    @BindView(R.id.ll_xswd)
    public LinearLayout llXswd;
    @BindView(R.id.ll_flgj)
    public LinearLayout llFlgj;
    @BindView(R.id.ll_ws)
    public LinearLayout llWs;

    @BindView(R.id.iv_ask)
    public FrameLayout ivAsk;

    /**
     * Set to true when the location observer first receives a non-null location.
     */
    public boolean haseLocation;

    /**
     * Holds the most recently built price dialog so upDatePrice can dismiss it after the server
     * accepts the change; each tap on a service row replaces it.
     */
    public BaseDialog typeDialog;

    /**
     * Shared across screens, so the lawyer and location values read here may have been set
     * elsewhere.
     */
    public AppInfoViewModel userViewModel;


    @BindView(R.id.rec_service_type)
    public RecyclerView recServiceType;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    public LawyerServiceTypeAdapter1 lawyerAdvsoryTypeAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.workbench_fragment;
    }


    @Override
    public void initView() {
        // Registered before initData calls autoRefresh, so the first refresh reaches onRefresh.
        smart.setOnRefreshListener(this);
        userViewModel = getApplicationScopeViewModel(AppInfoViewModel.class);

        // May start location updates right away, or ask first; results arrive through the location
        // LiveData observed below.
        requestLocation();

        //位置信息
        userViewModel.getLv().observe(this, new Observer<LocationModel>() {
            @Override
            public void onChanged(LocationModel data) {
                EasyLog.print("律师定位成功...");
                // Null values are ignored. The first real fix offers to bind it as the office
                // address, shows its address, and stops LocationUtil so that later fixes do not
                // keep reopening the dialog.
                if (data!=null){
                    haseLocation = true;
                    showTipsDialog();
                    tvLocation.setText(data.getAddress());
                    LocationUtil.getInstance().stopLocation();
                }

            }
        });

        //个人信息
        userViewModel.getLawyerDatas().observe(this, new Observer<Lawyer>() {
            @Override
            public void onChanged(Lawyer data) {
                // Loads the logo with a center crop followed by 20 px rounded corners, and falls
                // back to the default avatar if loading fails.
                GlideApp.with(getActivity())
                        .load(data.getLogo())
                        .error(R.mipmap.icon_avatar)
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(20)))
                        .into(ivUser);
                // With no stored latitude or longitude, only the practice organization is shown,
                // and the lawyer is prompted to bind a location; showTipsDialog starts locating if
                // no fix exists yet.
                if (TextUtils.isEmpty(data.getLat()) || TextUtils.isEmpty(data.getLgt())){
                    tvLocation.setText(data.getPracticeOrganization());
                    showTipsDialog();
                }else {
                    // With stored coordinates, the current device address is appended on a second
                    // line; if no fix has arrived yet, the label keeps its previous text.
                    LocationModel locationModel = userViewModel.getLv().getValue();
                    if (locationModel != null) {
                        tvLocation.setText(data.getPracticeOrganization() + "\n" + locationModel.getAddress());
                    }
                }
                // Status codes 0 to 3 map to offline, online, busy and away, each with a matching
                // icon. Any other code leaves the label and icon unchanged.
                switch (data.getNowStatus()){
                    case 1:
                        tvStatus.setText("在线中");
                        addIcon(tvStatus, R.mipmap.ic_status_1);
                        break;
                    case 0:
                        tvStatus.setText("离线中");
                        addIcon(tvStatus, R.mipmap.ic_status_0);
                        break;
                    case 2:
                        tvStatus.setText("忙碌中");
                        addIcon(tvStatus, R.mipmap.ic_status_2);
                        break;
                    case 3:
                        tvStatus.setText("离开中");
                        addIcon(tvStatus, R.mipmap.ic_status_3);
                        break;
                }
            }
        });


        ininRec();
        //发通知给予提示
        boolean isGrantedNotifacation = XXPermissions.isGrantedPermission(getContext(), "android.permission.NOTIFICATION_SERVICE");
        if(!isGrantedNotifacation){
            new MessageDialog.Builder(getContext())
                    .setTitle("打开通知")
                    .setMessage("为了您能接受到用户信息,请打开手机通知")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new MessageDialog.OnListener() {

                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            dialog.dismiss();
                            requestNotifacation();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
        
    }


    /**
     * Builds a vertical list of service types. Taps on a row's ll_item child open the price editor
     * for that row.
     */
    private void ininRec(){
        // Declares that the RecyclerView's own size does not depend on adapter content, so it can
        // skip re-measuring itself when the list changes.
        recServiceType.setHasFixedSize(true);
        recServiceType.setFocusableInTouchMode(false);
        recServiceType.setNestedScrollingEnabled(true);
        lawyerAdvsoryTypeAdapter = new LawyerServiceTypeAdapter1();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recServiceType.setLayoutManager(layoutManager);
        recServiceType.setAdapter(lawyerAdvsoryTypeAdapter);
        lawyerAdvsoryTypeAdapter.addChildClickViewIds(R.id.ll_item);
        lawyerAdvsoryTypeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position indexes the adapter's current data list; the cast is needed because
                // the listener sees the adapter with wildcard types.
                LawyerServiceType date = (LawyerServiceType) adapter.getData().get(position);
                showTypeDialog(date);
            }
        });
    }





    @Override
    public void initData() {
       // autoRefresh shows the refresh header and invokes onRefresh, so the first service-list
       // load goes through getServiceType.
       smart.autoRefresh();
    }


    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return true;
    }


    @OnClick({R.id.iv_ask, R.id.ll_flgj, R.id.ll_sp, R.id.ll_ws, R.id.ll_xswd, R.id.tv_location,R.id.tv_status})
    public void onViewClicked(View view) {
        // The four ll_* tiles open their screens, iv_ask opens the support chat, and the two
        // header labels open dialogs.
        switch (view.getId()){
            case R.id.iv_ask:
                goToKf();
                break;
            case R.id.ll_flgj:
                startActivity(MyMemberActivity.class);
                break;
            case R.id.ll_sp:
                startActivity(LawyerToolsActivity.class);
                break;
            case R.id.ll_ws:
                startActivity(LawyerCaseManagerActivity.class);
                break;
            case R.id.ll_xswd:
                startActivity(LawyerCaseActivity.class);
                break;
            case R.id.tv_location:
                // Tapping the location label re-offers binding the current fix, or starts locating
                // if there is none.
                showTipsDialog();
                break;
                //状态变更
            case R.id.tv_status:
               showStatusDialog();
                break;
        }
    }

    /**
     * 显示状态选择
     */
    private void showStatusDialog(){
        // The current status is used as the preselected index. The list order matches the status
        // codes, so the index equals the code; for example, status 2 preselects "忙碌" (busy).
        Lawyer value = userViewModel.getLawyerDatas().getValue();
        new SelectDialog.Builder(getAttachActivity())
                .setTitle("请选择你的工作状态")
                .setList(new String[]{"离线", "在线", "忙碌", "离开"})
                .setSingleSelect()
                .setSelect(value.getNowStatus())
                .setListener(new SelectDialog.OnListener<String>() {
                    @Override
                    public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
                        // A request is sent only for a selected index that differs from the
                        // current status. For example, choosing index 1 while the status is
                        // already 1 sends nothing.
                        for (Map.Entry<Integer, String> entry : data.entrySet()) {
                            Integer key = entry.getKey();
                            if (value.getNowStatus() != key) {
                                goChangeStatus(key);
                            }
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        toast("取消了");
                    }
                })
                .show();
    }


    
    /**
     * Puts the drawable to the left of the text. setBounds is required because
     * setCompoundDrawables, unlike its IntrinsicBounds variant, does not size the drawable itself.
     */
    private void addIcon(MaterialTextView view,int id){
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable,null,null,null);
    }

    /**
     * 更改状态
     */
    private void goChangeStatus(Integer now){
        // Posts the new status for the current lawyer id; the callback is bound to this fragment's
        // lifecycle.
        EasyHttp.post(this)
                .api(new ChangeLawyerInfoApi()
                        .setLawyerId(userViewModel.getLawyerDatas().getValue().getId())
                        .setNowStatus(now)
                )
                .request(new HttpCallback<HttpData>(this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        toast("设置失败");
                    }

                    @Override
                    public void onSucceed(HttpData data) {
                        // Only server code 200 counts as applied. The lawyer is then re-fetched so
                        // the view model and the status label update through the observer; other
                        // codes show the server's message.
                        if (data.getCode()==200){
                            toast("设置成功");
                            //每次刷新律师信息
                            getLawyerInfo();
                        }else {
                            toast(data.getMessage().toString());
                        }
                    }
                });
    }


    private void bindLocation(LocationModel lv) {

        // Longitude is passed before latitude, matching setLocation's parameter order. The current
        // status is resent with the new coordinates.
        ChangeLawyerInfoApi lat = new ChangeLawyerInfoApi()
                .setLocation(String.valueOf(lv.getLongitude()), String.valueOf(lv.getLatitude()))
                .setLawyerId(userViewModel.getLawyerDatas().getValue().getId())
                .setNowStatus(userViewModel.getLawyerDatas().getValue().getNowStatus());
        // Logs the outgoing request object before it is sent.
        EasyLog.print(lat.toString());
        //上传地址信息
        EasyHttp.post(this)
                .api(lat)
                .request(new HttpCallback<HttpData>(this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        toast("设置失败");
                    }

                    @Override
                    public void onSucceed(HttpData data) {
                        // The request counts as successful only when the code is 200, the same
                        // rule goChangeStatus applies.
                        if (data.getCode()==200){
                            toast("设置成功");
                        }else {
                            toast(data.getMessage().toString());
                        }
                    }
                });
    }


    /**
     * 重新获取个人信息
     */
    private void getLawyerInfo(){
        // The numeric id becomes a string by concatenation with an empty string.
        EasyHttp.post(this)
                .api(new GetLawyerInfoApi("" + userViewModel.getLawyerDatas().getValue().getId()))

                .request(new HttpCallback<HttpData<Lawyer>>(this) {
                    @Override
                    public void onSucceed(HttpData<Lawyer> data) {
                        if (data.getCode()==200){
                            Lawyer data1 = data.getData();
                            // upData pushes the fresh lawyer into the shared view model, which
                            // re-runs the lawyer observer in initView. Afterwards the id, auth
                            // token and logged-in flag are persisted to MMKV.
                            userViewModel.upData(data1);
                            MMKVHelper.INSTANCE.encode("lawyer_id", ""+data1.getId());
                            MMKVHelper.INSTANCE.encode("authToken", data1.getToken());
                            MMKVHelper.INSTANCE.encode("logged_in", true);
                        } else {
                            toast(data.getMessage());
                            // On a non-200 code, the message is shown and any loading dialog is
                            // hidden.
                            hideDialog();
                        }
                    }
                });
    }

    /**
     * 通过桌面广播设置华为角标
     */
    private void goshow(){
        // Asks a launcher content provider to set a badge count of 100 for this app's home
        // activity; any exception is only logged.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("package", "cn.selvator.lawservices");
            bundle.putString("class", "cn.selvator.lawservices.ui.activity.LawyerHomeActivity");
            bundle.putInt("badgenumber", 100);
            getActivity().getContentResolver()
                    .call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle);
        } catch (Exception e) {
            EasyLog.print("huawei badge exception: " + e.getLocalizedMessage());
        }
    }

    
    private void requestLocation(){
        // The flag is stored only when the user confirms, so later runs start locating without
        // asking. Cancelling leaves it unset, and the dialog appears again the next time initView
        // runs.
        if (MMKVHelper.INSTANCE.decodeBoolean("has_requested_location")){
            LocationUtil.getInstance().startLocation();
        }else {
            new MessageDialog.Builder(getContext())
                    .setTitle("定位申请")
                    .setMessage("定位会更新您的位置,如果您在用户附近,用户可以通过附近律师找到您!!")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new MessageDialog.OnListener() {

                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            MMKVHelper.INSTANCE.encode("has_requested_location", true);
                            dialog.dismiss();
                            LocationUtil.getInstance().startLocation();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * 显示定位信息
     */
    private void showTipsDialog(){
        // Without a fix, this starts locating instead of showing anything; the location observer
        // calls back here once a fix arrives. With a fix, confirming uploads it through
        // bindLocation, and cancelling does nothing.
        LocationModel lv = userViewModel.getLv().getValue();
        if (lv==null){
            LocationUtil.getInstance().startLocation();
        }else {
            new MessageDialog.Builder(getContext())
                    .setTitle("设置位置")
                    .setMessage("您当前位置在\n" + lv.getAddress() + "\n是否设置当前位置为办公地址?\n设置了办公地点后,用户可以通过附近律师搜索到您")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new MessageDialog.OnListener() {

                        @Override
                        public void onConfirm(BaseDialog dialog) {

                            bindLocation(lv);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads the service types each time a pull-to-refresh or autoRefresh fires.
        getServiceType();
    }

    private void getServiceType(){
        // Requests the service types for the current lawyer id. Success and failure both call
        // finishRefresh, so the refresh header always stops.
        EasyHttp.post(this)
                .api(new LawyerServiceApi(userViewModel.getLawyerDatas().getValue().getId()))
                .request(new HttpCallback<HttpData<List<LawyerServiceType>>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        smart.finishRefresh();
                    }

                    @Override
                    public void onSucceed(HttpData<List<LawyerServiceType>> data) {
                        // A non-empty list replaces the adapter data and shows the list. An empty
                        // list is treated as not yet approved: the list is hidden and a toast
                        // explains this.
                        if (data.getData().size()>0){
                            smart.finishRefresh();
                            recServiceType.setVisibility(View.VISIBLE);
                            lawyerAdvsoryTypeAdapter.setList(data.getData());
                        }else {
                            smart.finishRefresh();
                            toast("没有通过审核,暂未开通服务!!!");
                            recServiceType.setVisibility(View.GONE);
                        }

                    }
                });
    }



    /**
     * Annotated with the notification permission string from initView; its body only shows a
     * toast.
     */
    @Permissions("android.permission.NOTIFICATION_SERVICE")
    private void requestNotifacation() {
        toast("开通成功");
    }


    private void showTypeDialog(LawyerServiceType date) {
        // A new dialog is built on every tap, prefilled from the tapped row. Confirming passes
        // that row's id, lawyer id and service type together with the price and unit that were
        // entered.
        typeDialog = new ChangePriceDialog.Builder(getActivity())
                .setModule(date)
                .setListener(new ChangePriceDialog.OnListener() {

                    @Override
                    public void onConfirm(String price, String unit) {
                        upDatePrice(date.getId(),date.getLawyerId(),date.getServiceType(),price,unit);
                    }
                })
                .create();
        // The dialog is freshly created here, so this check passes on each call.
        if (!typeDialog.isShowing()){
            typeDialog.show();
        }

    }
    
    /**
     * On code 200, the dialog is dismissed and autoRefresh reloads the list with the new price.
     * Otherwise the dialog stays open and the server's message is shown.
     */
    private void upDatePrice(int id,int lawyerId,int serviceType,String price,String unit){
        EasyHttp.post(this)
                .api(new ChangeLawyerPriceApi(id,lawyerId,serviceType,price,unit))
                .request(new HttpCallback<HttpData>(this) {

                    @Override
                    public void onSucceed(HttpData data) {
                        if (data.getCode()==200){
                            typeDialog.dismiss();
                            toast("修改成功");
                            smart.autoRefresh();
                        }else {
                            toast(data.getMessage());
                        }

                    }
                });
    }
}
