/*
 * Shows one lawyer's profile, evaluations, classic cases and works, loaded by four independent
 * requests that all use the id from the intent. The profile response sets lawyerInfo, and every
 * button handler waits for it. Follow and collect send a toggle and show the state the server
 * returns. Consulting fetches the lawyer's service types, and the type picked in a dialog leads to
 * case creation, a phone call, a chat or an order screen.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.EvaluationApi;
import cn.selvator.lawservices.http.request.LawyerClassicCaseApi;
import cn.selvator.lawservices.http.request.LawyerInfoApi;
import cn.selvator.lawservices.http.request.LawyerServiceTypeApi;
import cn.selvator.lawservices.http.request.LawyerWorksApi;
import cn.selvator.lawservices.http.request.LikeApi;
import cn.selvator.lawservices.http.response.Acition;
import cn.selvator.lawservices.http.response.CourseInfo;
import cn.selvator.lawservices.http.response.EvaluationModel;
import cn.selvator.lawservices.http.response.LawyerClassicCase;
import cn.selvator.lawservices.http.response.LawyerInfo;
import cn.selvator.lawservices.http.response.LawyerServiceType;
import cn.selvator.lawservices.http.response.PageHelperModel;
import cn.selvator.lawservices.ui.adapter.EvaluationAdapter;
import cn.selvator.lawservices.ui.adapter.LawyerClassicCaseAdapter;
import cn.selvator.lawservices.ui.adapter.LawyerWorkAdapter;
import cn.selvator.lawservices.ui.dialog.AdvsoryDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 律师详情：资料、评价、经典案例、作品；关注、收藏和咨询
 */
public final class LawyerDetailActivity extends MyActivity {

    @BindView(R.id.iv_lawyer_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.tv_lawyer_name)
    public TextView tvName;
    @BindView(R.id.tv_lawyer_org)
    public TextView tvOrg;
    @BindView(R.id.tv_lawyer_area)
    public TextView tvArea;
    @BindView(R.id.tv_lawyer_specialty)
    public TextView tvSpecialty;
    @BindView(R.id.tv_lawyer_score)
    public TextView tvScore;
    @BindView(R.id.tv_lawyer_follow)
    public TextView tvFollow;
    @BindView(R.id.tv_lawyer_collect)
    public TextView tvCollect;
    @BindView(R.id.rv_lawyer_evaluation)
    public RecyclerView rvEvaluation;
    @BindView(R.id.rv_lawyer_case)
    public RecyclerView rvCase;
    @BindView(R.id.rv_lawyer_works)
    public RecyclerView rvWorks;

    /**
     * The lawyer id from the intent extra, -1 when absent; every request and both "more" screens
     * reuse it.
     */
    public int id;
    /**
     * Stays null until the profile request succeeds, and while it is null onViewClicked ignores
     * taps.
     */
    public LawyerInfo lawyerInfo;
    public final EvaluationAdapter evaluationAdapter = new EvaluationAdapter();
    public final LawyerClassicCaseAdapter caseAdapter = new LawyerClassicCaseAdapter();
    public final LawyerWorkAdapter workAdapter = new LawyerWorkAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.lawyer_detail_activity;
    }

    @Override
    public void initView() {
        id = getIntent().getIntExtra("id", -1);
        rvEvaluation.setLayoutManager(new LinearLayoutManager(this));
        rvEvaluation.setAdapter(evaluationAdapter);
        rvCase.setLayoutManager(new LinearLayoutManager(this));
        rvCase.setAdapter(caseAdapter);
        rvWorks.setLayoutManager(new GridLayoutManager(this, 2));
        rvWorks.setAdapter(workAdapter);
        workAdapter.setOnItemClickListener((BaseQuickAdapter<?, ?> adapter, View view, int position) -> {
            Intent intent = new Intent(this, CourseDetailActivity.class);
            // CourseDetailActivity receives the item's video id as "id", not the lawyer id.
            intent.putExtra("id", workAdapter.getData().get(position).getVidoId());
            startActivity(intent);
        });
    }

    @Override
    public void initData() {
        // The four requests go out together and can finish in any order; each one fills only its
        // own views.
        EasyHttp.post(this)
                .api(new LawyerInfoApi(id))
                .request(new HttpCallback<HttpData<LawyerInfo>>(this) {
                    @Override
                    public void onSucceed(HttpData<LawyerInfo> data) {
                        // Both a 200 code and data are needed; otherwise the header stays empty,
                        // lawyerInfo stays null and taps do nothing.
                        if (data.getCode() == 200 && data.getData() != null) {
                            setLawyer(data.getData());
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
        EasyHttp.post(this)
                .api(new EvaluationApi(id, 1))
                .request(new HttpCallback<HttpData<PageHelperModel<EvaluationModel>>>(this) {
                    @Override
                    public void onSucceed(HttpData<PageHelperModel<EvaluationModel>> data) {
                        // Unlike the profile, this result is shown whatever the response code, as
                        // long as data is present.
                        if (data.getData() != null) {
                            evaluationAdapter.setList(data.getData().getRecords());
                        }
                    }
                });
        EasyHttp.post(this)
                .api(new LawyerClassicCaseApi(id))
                .request(new HttpCallback<HttpData<List<LawyerClassicCase>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LawyerClassicCase>> data) {
                        // The list is set from the response data as is, regardless of the response
                        // code.
                        caseAdapter.setList(data.getData());
                    }
                });
        EasyHttp.post(this)
                .api(new LawyerWorksApi(id))
                .request(new HttpCallback<HttpData<List<CourseInfo>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<CourseInfo>> data) {
                        workAdapter.setList(data.getData());
                    }
                });
    }

    /**
     * Stores the profile for the click handlers and fills the header views from it.
     */
    private void setLawyer(LawyerInfo info) {
        lawyerInfo = info;
        // A missing or failing avatar falls back to the default icon; circleCrop makes the image
        // round.
        GlideApp.with(this)
                .load(info.getLogo())
                .error(R.mipmap.icon_avatar)
                .circleCrop()
                .into(ivAvatar);
        tvName.setText(info.getName());
        tvOrg.setText(info.getPracticeOrganization());
        // With an area "X" and 8 work years, this reads "X  执业8年".
        tvArea.setText(info.getPracticeArea() + "  执业" + info.getWorkYears() + "年");
        tvSpecialty.setText("擅长: " + info.getSpecialty());
        tvScore.setText("好评率 " + info.getScore() + "%  咨询 " + info.getConsultNum() + " 次");
        // Only the follow label is set from isCollect; the collect label keeps its layout text
        // until it is tapped.
        tvFollow.setText(info.getIsCollect() == 1 ? "已关注" : "关注");
    }

    @OnClick({R.id.iv_lawyer_avatar, R.id.tv_lawyer_follow, R.id.tv_lawyer_collect, R.id.tv_evaluation_more,
            R.id.tv_works_more, R.id.tv_lawyer_advisory})
    public void onViewClicked(View view) {
        // Every action here needs the loaded profile, so taps made before it arrives are ignored.
        if (lawyerInfo == null) {
            return;
        }
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_lawyer_avatar:
                ArrayList<String> images = new ArrayList<>();
                images.add(lawyerInfo.getLogo());
                // Previews only the avatar URL, as a one-image list starting at index 0.
                ImagePreviewActivity.start(this, images, 0);
                break;
            case R.id.tv_lawyer_follow:
                setLike(1, tvFollow, "关注");
                break;
            case R.id.tv_lawyer_collect:
                setLike(2, tvCollect, "收藏");
                break;
            case R.id.tv_evaluation_more:
                intent = new Intent(this, MoreEvaluationActivity.class);
                // The evaluation list gets the lawyer id as "who" with type 1; the works list gets
                // it as "id".
                intent.putExtra("who", id);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.tv_works_more:
                intent = new Intent(this, MoreCourseActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.tv_lawyer_advisory:
                // Service types are fetched again on every tap; nothing is cached.
                getLayServiceType();
                break;
        }
    }

    /**
     * 关注(1)或收藏(2)律师；显示服务器返回的切换后状态
     */
    private void setLike(int actionType, TextView view, String name) {
        // LikeApi gets the action type, the lawyer id and 1; the label changes only from the
        // server's userAction, never locally.
        EasyHttp.post(this)
                .api(new LikeApi(actionType, id, 1))
                .request(new HttpCallback<HttpData<Acition>>(this) {
                    @Override
                    public void onSucceed(HttpData<Acition> data) {
                        if (data.getCode() == 200 && data.getData() != null) {
                            // A userAction of 0 gives the plain name and any other value gives the
                            // "已" form; for "收藏" the label becomes "收藏" or "已收藏".
                            view.setText(data.getData().getUserAction() == 0 ? name : "已" + name);
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Asks the server for the services this lawyer offers, then shows them in a picker dialog.
     */
    private void getLayServiceType() {
        EasyHttp.post(this)
                .api(new LawyerServiceTypeApi(id))
                .request(new HttpCallback<HttpData<List<LawyerServiceType>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LawyerServiceType>> data) {
                        // A null or empty list shows a notice instead of an empty dialog.
                        if (data.getData() == null || data.getData().size() == 0) {
                            toast("暂不支持服务");
                            return;
                        }
                        showTypeDialog(data.getData());
                    }
                });
    }

    /**
     * The listener reads lawyerInfo, which is non-null here because this is reached only through
     * onViewClicked, after its null check.
     */
    private void showTypeDialog(List<LawyerServiceType> list) {
        new AdvsoryDialog.Builder(this)
                .setListener(new AdvsoryDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, LawyerServiceType item) {
                        // isOrder == 1：已购买，直接电话、聊天或委托案件；否则先去下单
                        int serviceType = item.getServiceType();
                        // Type 4 leads to case creation and type 2 is not offered, both regardless
                        // of isOrder; the other types depend on whether they were bought.
                        if (serviceType == 4) {
                            startActivity(CreateCaseActivity.class);
                        } else if (serviceType == 2) {
                            toast("暂未开通服务");
                        } else if (item.getIsOrder() == 1) {
                            // Among bought services, type 1 dials the lawyer's mobile; any other
                            // type opens a chat, which needs an IM id.
                            if (serviceType == 1) {
                                goTelephone(lawyerInfo.getMobile());
                            } else if (TextUtils.isEmpty(lawyerInfo.getImId())) {
                                toast("律师忙");
                            } else {
                                goToZx(lawyerInfo.getImId(), lawyerInfo.getName());
                            }
                        } else {
                            Intent intent = new Intent(LawyerDetailActivity.this, BeforAdvisoryActivity.class);
                            // The price and service id are passed as strings; the order screen
                            // also gets the whole lawyer object and type 3.
                            intent.putExtra("price", item.getMoney() + "");
                            // Type 1 is labeled as phone consulting, and every other type reaching
                            // here is labeled as picture-and-text consulting.
                            intent.putExtra("name", serviceType == 1 ? "电话咨询" : "图文咨询");
                            intent.putExtra("id", item.getId() + "");
                            intent.putExtra("lawyer", lawyerInfo);
                            intent.putExtra("type", 3);
                            // A times value of 0 means unlimited; otherwise unit 30 and times 5
                            // give the text "30天5次".
                            intent.putExtra("desc", item.getTimes() == 0 ? "不限次数" : item.getUnit() + "天" + item.getTimes() + "次");
                            startActivity(intent);
                        }
                        // The dialog closes after every choice, including the ones that only show
                        // a toast.
                        dialog.dismiss();
                    }
                })
                .setDate(list).show();
    }
}
