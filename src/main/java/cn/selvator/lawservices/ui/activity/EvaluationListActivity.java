/*
 * Shows one answer (the "bean" extra) at the top and a paged list of its replies below, with
 * liking and replying. SmartRefreshLayout drives loading: pull-down resets page to 1 and clears
 * the list, pull-up increments page, and both call getEvaluation, whose result setResult places
 * according to which refresh state is open. Likes on the header answer or on a reply row toggle
 * through LikeApi and adjust the shown count by the returned action. Any like or reply sets
 * isNeed, so leaving through the title's left button posts a NewDataEvent for other screens to
 * reload. Replying is sent from the keyboard's send action and followed by a full list refresh.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.event.NewDataEvent;
import cn.selvator.lawservices.helper.KeyboardUtils;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.LikeApi;
import cn.selvator.lawservices.http.request.MoreEvaluationApi;
import cn.selvator.lawservices.http.request.ReplyReplyCommitApi;
import cn.selvator.lawservices.http.response.Acition;
import cn.selvator.lawservices.http.response.AnswetBean;
import cn.selvator.lawservices.http.response.MoreEvaluationModel;
import cn.selvator.lawservices.ui.adapter.MoreEvaluationAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.textview.MaterialTextView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 更多评论详情页面
 */
public final class EvaluationListActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.et_replay)
    public EditText etReplay;
    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;

    @BindView(R.id.iv_avatar)
    public CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.iv_adopetd)
    public AppCompatImageView ivAdopetd;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.iv_zan)
    public ImageView ivZan;
    @BindView(R.id.tv_zan)
    public MaterialTextView tvZan;

    @BindView(R.id.ll_item)
    public FrameLayout llItem;
    @BindView(R.id.iv_mask)
    public ImageView ivMask;

    @BindView(R.id.iv_sivip)
    public ImageView ivSivip;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.tv_local_address)
    public AppCompatTextView tvLocalAddress;
    @BindView(R.id.tv_zy_sj)
    public AppCompatTextView tvZySj;
    @BindView(R.id.ll_is_lawyer)
    public LinearLayout llIsLawyer;
    @BindView(R.id.fl_edit)
    public FrameLayout flEdit;
    @BindView(R.id.ll_zan)
    public LinearLayout llZan;

    @BindView(R.id.view)
    public View view;
    @BindView(R.id.ll_bg)
    public FrameLayout llBg;
    @BindView(R.id.tv_reply)
    public MaterialTextView tvReply;
    /**
     * "type" and "who" come from the intent (default -1) and are passed to the list, like and
     * reply requests; "who" also identifies the header answer for its like.
     */
    public int type;
    public int who;
    /**
     * Must be a non-null AnswetBean, since initTop reads it directly during initView.
     */
    public AnswetBean item;//接收过来的数据
    public MoreEvaluationAdapter evaluationAdapter;
    /**
     * One-based page number; onRefresh resets it to 1, onLoadMore adds one, and a failed load-more
     * subtracts one again.
     */
    public int page = 1;
    /**
     * Page size used as the "is there more" threshold: a page with fewer than 15 records ends
     * paging.
     */
    public int size = 15;
    /**
     * Set after any successful like or reply; read only by onLeftClick.
     */
    public boolean isNeed;
    /**
     * Time of the last successful reply (uptimeMillis); it starts at 0 and is only set in goPl, so
     * both the 5 s like guard and the 15 s reply guard measure from the last reply.
     */
    public long clickTime;

    @Override
    public int getLayoutId() {
        return R.layout.evaluation_activity;
    }

    @Override
    public void initData() {
        // Triggers the refresh animation, which calls onRefresh and loads page 1; goPl also calls
        // this after a reply to reload the list.
        smart.autoRefresh();
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", -1);
        who = getIntent().getIntExtra("who", -1);
        item = (AnswetBean) getIntent().getSerializableExtra("bean");
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        etReplay.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the send IME action is handled; returning true consumes it, other actions
                // fall through to default handling.
                if (i == EditorInfo.IME_ACTION_SEND) {//发起回复
                    // Blank input (after trim) drops focus and hides the keyboard instead of
                    // sending; fl_edit makes the field focusable again.
                    if (TextUtils.isEmpty(textView.getText().toString().trim())) {
                        toast("没有需要发表得内容");
                        etReplay.setFocusable(false);
                        etReplay.setFocusableInTouchMode(false);
                        KeyboardUtils.hideKeyboard(etReplay);
                    } else {
                        goPl(textView.getText().toString().trim());
                    }
                    return true;
                }
                return false;
            }
        });
        // initTop must run after item is read from the intent, and initRec must run before
        // initData's auto-refresh uses evaluationAdapter.
        initTop();
        initRec();
    }


    /**
     * 初始化界面
     */
    private void initTop() {
        tvName.setText(item.getAnswerInfo().getName());
        tvTime.setText(item.getTime());
        // An accept value of 0 hides both the adopted badge and its background; any other value
        // shows them.
        ivAdopetd.setVisibility(item.getAccept() == 0 ? View.GONE : View.VISIBLE);
        llBg.setVisibility(item.getAccept() == 0 ? View.GONE : View.VISIBLE);
        tvContent.setText(item.getAnswerContent());
        tvZan.setText(item.getPraiseNum() + "");
        ivZan.setImageResource(item.isPraise() ? R.mipmap.zan_1_r : R.mipmap.zan_0);
        // Initial reply count comes from the bean's child comments, or "0" when that list is null;
        // setResult later overwrites it with the adapter's item count.
        tvReply.setText(item.getChildComment() == null ? "0" : item.getChildComment().size() + "");
        GlideApp.with(getContext())
                .load(item.getAnswerInfo().getLogo())
                .error(R.mipmap.icon_avatar)
                .circleCrop()
                .into(ivAvatar);
        // peopleType 1 shows the ivSivip badge and hides the practice-area and years row; any
        // other value shows that row, for example "执业5年" for five work years.
        if (item.getPeopleType() == 1) {
            llIsLawyer.setVisibility(View.GONE);
            ivSivip.setVisibility(View.VISIBLE);
            tvType.setVisibility(View.GONE);
        } else {
            llIsLawyer.setVisibility(View.VISIBLE);
            ivSivip.setVisibility(View.GONE);
            tvType.setVisibility(View.VISIBLE);
            tvLocalAddress.setText(item.getAnswerInfo().getPracticeArea());
            tvZySj.setText("执业" + item.getAnswerInfo().getWorkYears() + "年");
        }
    }

    /**
     * 初始化rec
     */
    private void initRec() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rec.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        evaluationAdapter = new MoreEvaluationAdapter();
        rec.setLayoutManager(layoutManager);
        rec.setAdapter(evaluationAdapter);

        // Only the ll_zan view inside each row is registered, so every child click reaching the
        // listener is a like on that row.
        evaluationAdapter.addChildClickViewIds(R.id.ll_zan);
        evaluationAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The row's bean and position are passed on so the same object can be updated and
                // redrawn in place after the request.
                MoreEvaluationModel.RecordsBean bean = (MoreEvaluationModel.RecordsBean) adapter.getData().get(position);
                setLike(bean.getEvaluateId(), bean, position);
            }
        });
    }

    /**
     * 设置点赞
     */
    private void setLike(int evaluateId, MoreEvaluationModel.RecordsBean bean, int position) {
        // Rejected within 5000 ms of clickTime; because clickTime changes only on reply, likes
        // themselves are not throttled by this check.
        if (SystemClock.uptimeMillis() - clickTime < 5000) {
            toast("请勿频繁操作");
            return;
        }
        EasyHttp.post(this)
                .api(new LikeApi(3, evaluateId, 5))
                .request(new HttpCallback<HttpData<Acition>>(this) {
                    @Override
                    public void onSucceed(HttpData<Acition> data) {
                        // The server's userAction decides the new state: 1 means now liked and the
                        // count goes up by one, anything else means unliked and it goes down by
                        // one; e.g. 7 likes with action 1 becomes 8.
                        isNeed = true;
                        bean.setIsPraise(data.getData().getUserAction() == 1);
                        //刷新数据
                        bean.setPraiseNum(data.getData().getUserAction() == 1
                                ? bean.getPraiseNum() + 1 : bean.getPraiseNum() - 1);
                        // Rewrites the row at the same position so only that item is rebound.
                        evaluationAdapter.setData(position, bean);
                    }
                });
    }

    @OnClick({R.id.ll_zan, R.id.fl_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_zan:
                // The header answer's like button calls the no-argument setLike, which targets
                // "who" rather than a list row.
                setLike();
                break;
            case R.id.fl_edit:
                // Re-enables focus on the reply field after send or blank input turned it off.
                etReplay.setFocusable(true);
                etReplay.setFocusableInTouchMode(true);
                break;
        }
    }

    /**
     * 点赞
     */
    private void setLike() {
        EasyHttp.post(this)
                .api(new LikeApi(3, who, 4))
                .request(new HttpCallback<HttpData<Acition>>(this) {
                    @Override
                    public void onSucceed(HttpData<Acition> data) {
                        //如果有点赞 就点赞数+1否则就-1
                        item.setPraiseNum(data.getData().getUserAction() == 1 ? item.getPraiseNum() + 1 : item.getPraiseNum() - 1);
                        // The count and icon follow userAction the same way as row likes: 1 adds
                        // one and shows the filled icon, otherwise subtracts one and shows the
                        // empty icon.
                        tvZan.setText(item.getPraiseNum() + "");
                        ivZan.setImageResource(data.getData().getUserAction()
                                == 1 ? R.mipmap.zan_1_r : R.mipmap.zan_0);
                        isNeed = true;
                    }
                });
    }

    @Override
    public void onLeftClick(View view) {
        // Posts the event only if something changed here, so unchanged visits do not make
        // listeners reload.
        if (isNeed) {
            EventBus.getDefault().post(new NewDataEvent(true));
        }
        finish();
    }

    /**
     * 获取数据
     */
    private void getEvaluation() {
        // Requests the current "page"; the caller must have set it first (1 for refresh,
        // incremented for load more).
        EasyHttp.post(this)
                .api(new MoreEvaluationApi(who, type, page))
                .request(new HttpCallback<HttpData<MoreEvaluationModel>>(this) {

                    @Override
                    public void onSucceed(HttpData<MoreEvaluationModel> data) {
                        // Records are placed by setResult, which also ends the refresh or
                        // load-more animation.
                        setResult(data.getData().getRecords());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        RefreshState state = smart.getState();
                        // Undoes onLoadMore's increment so the next pull-up asks for the same page
                        // again; a failed refresh keeps page at 1.
                        if (state.isOpening && state.isFooter) {
                            page--;
                        }
                        finshResfesh();
                    }
                });
    }

    //设置数据 判断是什么类型
    private void setResult(List<MoreEvaluationModel.RecordsBean> records) {
        RefreshState state = smart.getState();
        // The open header state means this result answers a pull-down, so it replaces the list; an
        // empty result also toasts no_more_data.
        if (state.isOpening && state.isHeader) {//等于正在下拉刷新
            if (records.size() == 0) {
                toast(R.string.no_more_data);
                evaluationAdapter.setList(null);
            }
            if (records.size() < size) {
                evaluationAdapter.setList(records);
                smart.finishRefreshWithNoMoreData();
            }
            //判断一下当前获取的数据是否小于分页要求的数据
            if (records.size() < size) {//小于的情况下，就说明 没 什 么 更 多
                // With size 15, a refresh returning 7 records sets the list and ends with
                // no-more-data, turning off further load-more; 15 records end the refresh
                // normally.
                evaluationAdapter.setList(records);
                smart.finishRefreshWithNoMoreData();
            } else {
                //停止刷新
                finshResfesh();
                evaluationAdapter.setList(records);
            }
        } else if (state.isOpening && state.isFooter) {//等于上拉加载
            if (records.size() < size) {//小于的情况下，就说明 没 什 么 更 多
                evaluationAdapter.addData(records);
                smart.finishLoadMoreWithNoMoreData();
            } else {
                //停止刷新
                finshResfesh();
                evaluationAdapter.addData(records);
            }
        }
        // The reply counter is updated from the adapter's total rows after each placement.
        tvReply.setText(evaluationAdapter.getItemCount() + " ");
    }

    /**
     * 结束刷新
     */
    private void finshResfesh() {
        // Finishes only the animation currently open, header or footer, and does nothing if
        // neither is open.
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {//是否正在执行刷新事件且是下拉刷新
            smart.finishRefresh();
        } else if (state.isOpening && state.isFooter) {
            smart.finishLoadMore();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Moves to the next page before the request; the failure path in getEvaluation rolls this
        // back.
        page++;
        getEvaluation();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets paging and empties the adapter before fetching, so page 1 results never mix with
        // older pages.
        page = 1;
        evaluationAdapter.setList(null);
        getEvaluation();
    }

    private void goPl(String s) {
        // Rejects a new reply within 15000 ms of the last successful one.
        if (SystemClock.uptimeMillis() - clickTime < 15000) {
            toast("请勿频繁操作");
            return;
        }
        MMKV mmkv = MMKV.defaultMMKV();
        String id = mmkv.getString("memberId", "");
        // Sends the trimmed reply text against "who"; on failure nothing is cleared, so the text
        // stays for retry.
        EasyHttp.post(this)
                .api(new ReplyReplyCommitApi(who, 4, s))
                .request(new HttpCallback<HttpData<HttpData>>(this) {
                    @Override
                    public void onSucceed(HttpData<HttpData> data) {
                        // The throttle clock starts only on success, so a failed attempt does not
                        // block the next try.
                        clickTime = SystemClock.uptimeMillis();
                        toast("评论成功");
                        isNeed = true;
                        etReplay.setText("");
                        etReplay.setFocusable(false);
                        etReplay.setFocusableInTouchMode(false);
                        KeyboardUtils.hideKeyboard(etReplay);
                        // Clears and unfocuses the input, then reloads the list from page 1 so the
                        // new reply appears.
                        initData();
                    }
                });
    }
}
