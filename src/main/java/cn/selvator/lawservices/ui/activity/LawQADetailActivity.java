/*
 * Shows one question's detail to the signed-in lawyer and lets the lawyer post a reply to it.
 * initView reads the lawyer id from the application-scoped view model and the question id from the
 * intent. initData then loads the detail through getDetail, and a successful response fills the
 * header fields, the reply list and the image list in setResult. A successful reply and a
 * NewDataEvent whose isNeed is true both reload through initData, so the screen shows the server's
 * copy after each change. The activity registers on the event bus in initView and unregisters in
 * onDestroy.
 */
package cn.selvator.lawservices.ui.activity;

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
import cn.selvator.lawservices.http.request.LawyerReplyCommitApi;
import cn.selvator.lawservices.http.request.LikeApi;
import cn.selvator.lawservices.http.request.QaDetailApi;
import cn.selvator.lawservices.http.response.Acition;
import cn.selvator.lawservices.http.response.AnswetBean;
import cn.selvator.lawservices.http.response.Lawyer;
import cn.selvator.lawservices.http.response.QADetailModel;
import cn.selvator.lawservices.http.response.QAImgInfo;
import cn.selvator.lawservices.http.response.QuestionModel;
import cn.selvator.lawservices.ui.adapter.QAImageAdapter;
import cn.selvator.lawservices.ui.adapter.ReplyAdapter1;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   : 咨询详情
 */
public final class LawQADetailActivity extends MyActivity {

    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.et_replay)
    public EditText etReplay;
    @BindView(R.id.fl_edit)
    public FrameLayout flEdit;
    @BindView(R.id.iv_is_ziji)
    public ImageView ivIsZiji;
    @BindView(R.id.rec)
    public RecyclerView rec;
    public QAImageAdapter qaImageAdapter;
    @BindView(R.id.rec_img)
    public RecyclerView recImg;
    public ReplyAdapter1 adapter;
    /**
     * Question id read from the intent; it is -1 when the extra is absent, and it is sent as is to
     * both the detail request and the reply request.
     */
    public int id;
    public String memberId;
    /**
     * Uptime in milliseconds of the last successful reply; goPl uses it to keep replies at least
     * 15 seconds apart, and it starts at 0.
     */
    public long clickTime;
    public int lawyerId;

    @Override
    public int getLayoutId() {
        return R.layout.qa_detail_activity;
    }

    @Override
    public void initView() {
        EventBusManager.register(this);
        // The lawyer data must already be held by the application-scoped view model, because getId
        // is called on the value without a null check.
        Lawyer lawyer = getApplicationScopeViewModel(AppInfoViewModel.class).getLawyerDatas().getValue();
        lawyerId = lawyer.getId();
        id = getIntent().getIntExtra("id", -1);
        // Sending from the keyboard posts the trimmed text; returning true consumes the send
        // action, while other actions return false and keep their default handling.
        etReplay.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (TextUtils.isEmpty(v.getText().toString().trim())) {
                        toast("没有需要发表得内容");
                        // Blank input turns focus off the field and hides the keyboard; the field
                        // becomes focusable again only when fl_edit is clicked.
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
        rec.setHasFixedSize(true);
        rec.setFocusableInTouchMode(false);
        rec.setNestedScrollingEnabled(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rec.setLayoutManager(manager);

        recImg.setHasFixedSize(true);
        recImg.setFocusableInTouchMode(false);
        recImg.setNestedScrollingEnabled(true);
        LinearLayoutManager manager1 = new LinearLayoutManager(getContext());
        recImg.setLayoutManager(manager1);
        qaImageAdapter = new QAImageAdapter();
        recImg.setAdapter(qaImageAdapter);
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
                    public void onSucceed(HttpData<QADetailModel> result) {
                        hideDialog();
                        setResult(result.getData());
                    }

                });

    }

    /**
     * Rebuilds the screen from a detail response; each load creates a new ReplyAdapter1 that
     * replaces the earlier one, and it receives the questioner id and the solve flag along with
     * the answers.
     */
    private void setResult(QADetailModel model) {
        QuestionModel question = model.getQuestion();
        tvPrice.setText("赏金￥" + question.getRewards());
        // A solve value of 0 shows the unsolved label; any other value shows the solved label.
        tvStatus.setText(question.getSolve() == 0 ? "未解决" : "已解决");
        tvTitle.setText(question.getQuizTitle());
        tvContent.setText(question.getQuizDescribed());
        tvTime.setText(question.getQuizTime());
        adapter = new ReplyAdapter1(model.getAnswerList(), question.getQuestionerId(), question.getSolve());
        rec.setAdapter(adapter);
        List<QAImgInfo> images = model.getImages();
        recImg.setVisibility(View.VISIBLE);
        ivIsZiji.setVisibility(View.GONE);
        // Only a non-empty image list is pushed to the image adapter; a null or empty list leaves
        // the adapter's current contents in place.
        if (images != null && images.size() > 0) {
            qaImageAdapter.setList(images);
        }

        adapter.addChildClickViewIds(R.id.tv_cn, R.id.ll_zan, R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                view.getId();
            }
        });
    }

    /**
     * Sends a like toggle for one answer and updates that row in place. A userAction of 1 marks
     * the answer as praised and adds one, and any other value clears the mark and subtracts one,
     * so a praiseNum of 5 becomes 6 or 4.
     */
    private void goZan(int targetId, int position, AnswetBean model) {


        EasyHttp.post(this)
                .api(new LikeApi(3, targetId, 4))
                .request(new HttpCallback<HttpData<Acition>>(this) {
                    @Override
                    public void onSucceed(HttpData<Acition> result) {
                        model.setPraise(result.getData().getUserAction() == 1);
                        model.setPraiseNum(result.getData().getUserAction() == 1 ? model.getPraiseNum() + 1 : model.getPraiseNum() - 1);
                        adapter.setData(position, model);
                    }

                });
    }

    private void goPl(String d) {
        // Replies are spaced 15000 ms apart, measured from the last successful post; after a
        // success at uptime 100000, a send is refused until 115000. A failed post leaves clickTime
        // unchanged, so it does not start the wait.
        if (SystemClock.uptimeMillis() - clickTime < 15000) {
            toast("请勿频繁操作");
            return;
        }
        EasyHttp.post(this)
                .api(new LawyerReplyCommitApi(id,
                        lawyerId + "", d, 4
                ))
                .request(new HttpCallback<HttpData<HttpData>>(this) {
                    @Override
                    public void onSucceed(HttpData<HttpData> result) {
                        clickTime = SystemClock.uptimeMillis();
                        toast("评论成功");
                        // Clearing the text and dropping focus resets the input for the next
                        // reply, and initData reloads the detail so the new reply shows in the
                        // list.
                        etReplay.setText("");
                        etReplay.setFocusable(false);
                        etReplay.setFocusableInTouchMode(false);
                        KeyboardUtils.hideKeyboard(etReplay);
                        initData();
                    }

                });
    }

    /**
     * Marks one answer as accepted, then reloads the whole detail so that the status label and the
     * reply list reflect the server's new state.
     */
    private void goAccept(int answerId) {
        EasyHttp.post(this)
                .api(new AcceptApi(answerId))
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData result) {
                        getDetail();
                    }

                });
    }

    /**
     * Re-enables focus on the reply field, which is switched off after a send or after a blank
     * send attempt.
     */
    @OnClick(R.id.fl_edit)
    public void onViewClicked() {
        etReplay.setFocusable(true);
        etReplay.setFocusableInTouchMode(true);
    }

    /**
     * Delivered on the main thread, so initData may touch views directly; an event whose isNeed is
     * false is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEvent21(NewDataEvent event) {
        if (event.isNeed()) {
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

}
