/*
 * Displays one question, chosen by an id from the intent, together with its answers, and lets the
 * user reply to, accept and like those answers. getDetail fetches the question, and setResult
 * fills the text views, builds a new ReplyAdapter and shows the images only to the person who
 * asked. Replies come from the keyboard's send action through goPl, which is throttled to one
 * success per 15 seconds. Accepting an answer reloads the whole detail, while liking one updates
 * only that row. The activity is registered on EventBus from initView until onDestroy, and a
 * NewDataEvent whose isNeed is true triggers a reload.
 */
package cn.selvator.lawservices.ui.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.event.NewDataEvent;
import cn.selvator.lawservices.helper.EventBusManager;
import cn.selvator.lawservices.helper.KeyboardUtils;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.AcceptApi;
import cn.selvator.lawservices.http.request.LikeApi;
import cn.selvator.lawservices.http.request.QaDetailApi;
import cn.selvator.lawservices.http.request.ReplyCommitApi;
import cn.selvator.lawservices.http.response.Acition;
import cn.selvator.lawservices.http.response.AnswetBean;
import cn.selvator.lawservices.http.response.QADetailModel;
import cn.selvator.lawservices.http.response.QAImgInfo;
import cn.selvator.lawservices.http.response.QuestionModel;
import cn.selvator.lawservices.ui.adapter.QAImageAdapter;
import cn.selvator.lawservices.ui.adapter.ReplyAdapter;
import cn.selvator.lawservices.utils.MMKVHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class QADetailActivity extends MyActivity {

    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.fl_edit)
    public FrameLayout flEdit;
    @BindView(R.id.et_replay)
    public EditText etReplay;
    @BindView(R.id.rec_img)
    public RecyclerView recImg;
    @BindView(R.id.iv_is_ziji)
    public ImageView ivIsZiji;

    /**
     * Id of the current member as stored in MMKV. It is compared with the questioner id to decide
     * whether the viewer owns the question.
     */
    public String memberId;
    public QAImageAdapter qaImageAdapter;
    public ReplyAdapter adapter;
    /**
     * Question id taken from the intent. It is -1 when the extra is absent, and every request for
     * this question uses it.
     */
    public int id;

    /**
     * Uptime in milliseconds of the last successful reply. It starts at 0 and is updated only on
     * success.
     */
    public long clickTime;

    @Override
    public int getLayoutId() {
        return R.layout.qa_detail_activity;
    }

    @Override
    public void initData() {
        getDetail();
    }

    private void getDetail() {
        EasyHttp.post(this)
                .api(new QaDetailApi(id))
                .request(new HttpCallback<HttpData<QADetailModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<QADetailModel> data) {
                        hideDialog();
                        setResult(data.getData());
                    }
                });
    }

    private void goAccept(int id) {
        EasyHttp.post(this)
                .api(new AcceptApi(id))
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData data) {
                        // A full reload refreshes the solved status and rebuilds the reply adapter
                        // with it.
                        getDetail();
                    }
                });
    }

    private void goPl(String haha) {

        /**
         * controlHttpClickFrequency
         * 防止网络请求快速点击
         */
        if (SystemClock.uptimeMillis() - clickTime < 15 * 1000) {
            toast("请勿频繁操作");
            return;
        }

        EasyHttp.post(this)
                .api(new ReplyCommitApi(id, memberId, haha, 4))
                .request(new HttpCallback<HttpData<HttpData>>(this) {
                    @Override
                    public void onSucceed(HttpData<HttpData> data) {
                        // Because the timestamp is set here, a failed post does not start the
                        // 15-second window.
                        clickTime = SystemClock.uptimeMillis();
                        toast("评论成功");
                        etReplay.setText("");
                        // Focus is turned off and the keyboard hidden. Tapping fl_edit makes the
                        // field focusable again.
                        etReplay.setFocusable(false);
                        etReplay.setFocusableInTouchMode(false);
                        KeyboardUtils.hideKeyboard(etReplay);
                        // Reloads the detail so that the new reply appears.
                        initData();
                    }
                });
    }

    private void goZan(int id, int position, AnswetBean model) {
        EasyHttp.post(this)
                .api(new LikeApi(3, id, 4))
                .request(new HttpCallback<HttpData<Acition>>(this) {
                    @Override
                    public void onSucceed(HttpData<Acition> data) {
                        // A userAction of 1 means the answer is now liked, so the count rises by
                        // one; any other value lowers it by one. Only the row at this position is
                        // redrawn.
                        model.setPraise(data.getData().getUserAction() == 1);
                        model.setPraiseNum(data.getData().getUserAction() == 1 ? model.getPraiseNum() + 1 : model.getPraiseNum() - 1);
                        adapter.setData(position, model);
                    }
                });
    }

    @Override
    public void initView() {
        // Paired with the unregister call in onDestroy, so that setEvent21 receives events only
        // while the activity exists.
        EventBusManager.register(this);
        memberId = MMKVHelper.INSTANCE.decodeString("memberId");
        id = getIntent().getIntExtra("id", -1);
        etReplay.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is consumed. Returning false for any other action leaves it
                // to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // Input that contains only whitespace counts as empty, and the text is trimmed
                    // before it is sent.
                    if (TextUtils.isEmpty(v.getText().toString().trim())) {
                        toast("没有需要发表得内容");
                        etReplay.setFocusable(false);
                        etReplay.setFocusableInTouchMode(false);
                        KeyboardUtils.hideKeyboard(etReplay);
                    } else {
                        goPl(v.getText().toString().trim());
                    }
                    return true;
                }
                return false;
            }
        });
        initRec();
    }


    private void initRec() {
        // The reply list receives its adapter later, in setResult, once the data has arrived.
        rec.setHasFixedSize(true);
        rec.setFocusableInTouchMode(false);
        rec.setNestedScrollingEnabled(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rec.setLayoutManager(linearLayoutManager);
        //发布图片
        recImg.setHasFixedSize(true);
        recImg.setFocusableInTouchMode(false);
        recImg.setNestedScrollingEnabled(true);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
        recImg.setLayoutManager(linearLayoutManager1);
        // The image adapter is created once here, unlike the reply adapter, which is rebuilt on
        // every load.
        qaImageAdapter = new QAImageAdapter();
        recImg.setAdapter(qaImageAdapter);
    }

    private void setResult(QADetailModel data) {
        QuestionModel questionModel = data.getQuestion();
        tvPrice.setText("赏金￥" + questionModel.getRewards());
        tvStatus.setText(questionModel.getSolve() == 0 ? "未解决" : "已解决");
        tvTitle.setText(questionModel.getQuizTitle());
        tvContent.setText(questionModel.getQuizDescribed());
        tvTime.setText(questionModel.getQuizTime());
        // Each load builds a new adapter from the returned answers, the questioner id and the
        // solve flag, so the click setup below is repeated on every load.
        adapter = new ReplyAdapter(data.getAnswerList(), questionModel.getQuestionerId(), questionModel.getSolve());
        rec.setAdapter(adapter);
        List<QAImgInfo> imgs = data.getImages();
        // The owner sees the images and has the ziji icon hidden, while anyone else sees the icon
        // and no images. A null or empty image list leaves the previous list unchanged.
        if (memberId.equals(String.valueOf(questionModel.getQuestionerId()))) {
            recImg.setVisibility(View.VISIBLE);
            if (imgs != null) {
                if (imgs.size() > 0) qaImageAdapter.setList(imgs);
            }
            ivIsZiji.setVisibility(View.GONE);
        } else {
            recImg.setVisibility(View.GONE);
            ivIsZiji.setVisibility(View.VISIBLE);
        }
        // The three tappable views in a row are the accept button, the like area and the row
        // itself.
        adapter.addChildClickViewIds(R.id.tv_cn, R.id.ll_zan, R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                AnswetBean model = (AnswetBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_cn:
                        goAccept(model.getAnswerId());
                        break;
                    case R.id.ll_zan:
                        goZan(model.getAnswerId(), position, model);
                        break;
                    case R.id.ll_item:
                        MMKVHelper.INSTANCE.decodeBoolean("isVIP");
                        Boolean isClick = false;
                        Boolean persinVip = MMKVHelper.INSTANCE.decodeBoolean("persin_vip");
                        Boolean companyVip = MMKVHelper.INSTANCE.decodeBoolean("company_vip");
                        // Answers from lawyers (peopleType 2) open only when either the persin_vip
                        // or the company_vip flag is true; other answers always open. For example,
                        // a type 2 answer with both flags false shows the membership toast
                        // instead.
                        if (model.getPeopleType() == 2) { //2:律师
                            if (persinVip || companyVip) {
                                isClick = true;
                            }
                        } else {
                            isClick = true;
                        }
                        if (isClick) {
                            // Passes the answer id as "who", the fixed type 4 and the whole bean.
                            // Passing the bean as an extra requires AnswetBean to be Serializable
                            // or Parcelable.
                            Intent intent = new Intent(getContext(), EvaluationListActivity.class);
                            intent.putExtra("who", model.getAnswerId());
                            intent.putExtra("type", 4);
                            intent.putExtra("bean", model);
                            startActivity(intent);
                        } else {
                            toast("请开通会员查看律师!");
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    @OnClick({R.id.fl_edit})
    public void onViewClicked() {
        // Makes the reply field editable again after goPl or an empty send turned its focus off.
        etReplay.setFocusable(true);
        etReplay.setFocusableInTouchMode(true);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)//threadMode=ThreadMode.MAIN指定方法在主线程执行
    public void setEvent21(NewDataEvent event) {
        // A reload happens only when the event asks for one.
        if (event.isNeed()) {
            initData();
        }
    }

}
