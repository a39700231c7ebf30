/*
 * Shows a pull-to-refresh list of lawyers from SpeedConsultingLawyersApi for the id given in the
 * launching intent. Taps on a row open either an image preview or a lawyer detail screen. initView
 * reads the id and wires the refresh layout and adapter. initData then calls autoRefresh, whose
 * onRefresh callback runs getInfo, so the first load and every later pull share one request path.
 * A second path, getLayServiceType and then showTypeDialog, fetches a lawyer's service types and
 * opens a picker whose choice starts a call, a chat or another screen.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.LawyerServiceTypeApi;
import cn.selvator.lawservices.http.request.SpeedConsultingLawyersApi;
import cn.selvator.lawservices.http.response.LawyerInfo;
import cn.selvator.lawservices.http.response.LawyerServiceType;
import cn.selvator.lawservices.ui.adapter.LawyerAdapter;
import cn.selvator.lawservices.ui.dialog.AdvsoryDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public final class GoFastAdvisoryActivity extends MyActivity implements OnRefreshListener {

    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    /**
     * Read from the intent extra "id" and passed as is to every list request, so it is null if the
     * caller did not supply that extra.
     */
    public String id;


    @Override
    public int getLayoutId() {
        return R.layout.go_fast_advsory_activity;
    }


    @Override
    public void initView() {
        id = getIntent().getStringExtra("id");
        // The autoRefresh in initData only reaches getInfo through this listener.
        smart.setOnRefreshListener(this);
        initRec();
    }

    private void getInfo() {
        // Posts with this activity as the owner, so the callbacks below run against its views,
        // including the adapter created in initRec.
        EasyHttp.post(this)
                .api(new SpeedConsultingLawyersApi(id))
                .request(new HttpCallback<HttpData<List<LawyerInfo>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LawyerInfo>> listHttpData) {
                        // Only a 200 code replaces the list. The refresh indicator stops on any
                        // code.
                        smart.finishRefresh();
                        if (listHttpData.getCode() == 200) {
                            adapter.setList(listHttpData.getData());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        smart.finishRefresh();
                    }
                });
    }

    @Override
    public void initData() {
        // Starts the refresh animation and fires onRefresh, which performs the first load.
        smart.autoRefresh();
    }

    /**
     * Assigned in initRec during initView; getInfo's success callback writes the fetched list into
     * it.
     */
    public LawyerAdapter adapter;

    private void initRec() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new LawyerAdapter();
        rec.setLayoutManager(layoutManager);
        rec.setAdapter(adapter);
        // Only these two child views report clicks to the listener below; taps elsewhere in a row
        // are not handled.
        adapter.addChildClickViewIds(R.id.iv_avatar,R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // i is the tapped row's adapter position, so the lawyer shown in that row is
                // looked up from the adapter's own data.
                LawyerInfo lawyerModel = (LawyerInfo) baseQuickAdapter.getData().get(i);
                switch (view.getId()){
                    case R.id.iv_avatar:
                        // A one-element list makes copy.size() - 1 equal 0, so the preview opens
                        // on the lawyer's logo.
                        ArrayList<String> copy = new ArrayList<>();
                        copy.add(lawyerModel.getLogo());
                        ImagePreviewActivity.start(getActivity(),copy , copy.size() - 1);
                        break;
                    case R.id.ll_item:
                        Intent intent = new Intent(getContext(),LawyerDetailActivity.class);
                        // The detail screen receives the lawyer by the extra "id".
                        intent.putExtra("id",lawyerModel.getId());
                        startActivity(intent);

                        break;
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getInfo();
    }

    /**
     * The btn2 button hands off to goToKf.
     */
    @OnClick(R.id.btn2)
    public void onClick() {
        goToKf();
    }


    private void getLayServiceType(int id, final LawyerInfo lawyerModel) {
        // Fetches the service types of the lawyer with the given id and passes lawyerModel through
        // to the picker.
        EasyHttp.post(this)
                .api(new LawyerServiceTypeApi(id))
                .request(new HttpCallback<HttpData<List<LawyerServiceType>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LawyerServiceType>> listHttpData) {
                        // An empty list shows a toast instead of opening a picker with no choices.
                        if (listHttpData.getData().size() == 0){
                            toast("暂不支持服务");
                        }else{
                            showTypeDialog(listHttpData.getData(),lawyerModel);
                        }
                    }
                });
    }

    // Service types: 1 phone, 2 video, 3 text/image, 4 case
    private void showTypeDialog(List<LawyerServiceType> data , final LawyerInfo lawyerModel){
        // setDate fills the picker, and onSelected receives the one service type the user chose.
        new AdvsoryDialog.Builder(getContext())
                .setListener(new AdvsoryDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, LawyerServiceType lawyerServiceType) {
                        Intent intent = new Intent();
                        // With isOrder equal to 1 the choice acts at once: type 3 chats through
                        // the lawyer's IM id, 1 calls the lawyer's mobile, and 4 opens case
                        // creation. Otherwise types 1 and 3 go to BeforAdvisoryActivity with
                        // pricing details, and 2 only shows a toast.
                        if(lawyerServiceType.getIsOrder() == 1){
                            switch (lawyerServiceType.getServiceType()) {
                                case 2:
                                    intent.putExtra("name", "视频咨询");
                                    break;
                                case 3:
                                    // An empty IM id shows a toast, and the break leaves the
                                    // switch without calling goToZx.
                                    if (TextUtils.isEmpty(lawyerModel.getImId())) {
                                        toast("律师忙");
                                        break;
                                    }
                                    goToZx(lawyerModel.getImId(), lawyerModel.getName());
                                    break;
                                case 1:
                                    goTelephone(lawyerModel.getMobile());
                                    break;
                                case 4:
                                    intent.setClass(getActivity(), CreateCaseActivity.class);
                                    startActivity(intent);
                                    break;
                            }
                        }else{
                            switch (lawyerServiceType.getServiceType()) {
                                case 2:
                                    toast("暂未开通服务");
                                    break;
                                case 3:
                                    intent.setClass(getActivity(), BeforAdvisoryActivity.class);
                                    // Price and id are turned into strings by concatenating with
                                    // "", and the receiver reads them as string extras. Passing
                                    // lawyerModel as an extra requires LawyerInfo to be
                                    // Serializable or Parcelable.
                                    intent.putExtra("price", "" + lawyerServiceType.getMoney());
                                    intent.putExtra("name", "图文咨询");
                                    intent.putExtra("id", "" + lawyerServiceType.getId());
                                    intent.putExtra("lawyer", lawyerModel);
                                    intent.putExtra("type", 3);
                                    // The desc text is built from times and unit: times 0 gives
                                    // "不限次数", while unit 7 and times 3 give "7天3次".
                                    intent.putExtra("desc", (lawyerServiceType.getTimes() == 0 ?
                                            "不限次数" : lawyerServiceType.getUnit() + "天" + lawyerServiceType.getTimes() + "次") + (lawyerServiceType.getServiceType() == 0 ? ",不限时长" : ""));
                                    startActivity(intent);
                                    break;
                                case 1:
                                    intent.setClass(getActivity(), BeforAdvisoryActivity.class);
                                    intent.putExtra("price", "" + lawyerServiceType.getMoney());
                                    intent.putExtra("name", "电话咨询");
                                    intent.putExtra("id", "" + lawyerServiceType.getId());
                                    intent.putExtra("lawyer", lawyerModel);
                                    intent.putExtra("type", 3);
                                    intent.putExtra("desc", (lawyerServiceType.getTimes() == 0 ?
                                            "不限次数" : lawyerServiceType.getUnit() + "天" + lawyerServiceType.getTimes() + "次") + (lawyerServiceType.getServiceType() == 0 ? ",不限时长" : ""));
                                    startActivity(intent);
                                    break;
                                case 4:
                                    intent.setClass(getActivity(), CreateCaseActivity.class);
                                    startActivity(intent);
                                    break;
                            }
                        }
                        // Runs after every branch, including the toast-only cases, so the picker
                        // always closes after one choice.
                        dialog.dismiss();
                    }
                })
                .setDate(data)
                .show();
    }
}
