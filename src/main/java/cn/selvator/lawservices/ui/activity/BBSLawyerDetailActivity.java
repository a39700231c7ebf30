/*
 * Shows one forum post with its paged replies, and lets the user like replies and post a new one.
 * initData starts a pull-to-refresh, and onRefresh or onLoadMore then sets page and calls
 * getDetail. The response passes through setResult, which fills the post header only on page 1,
 * and then into setResult11. setResult11 replaces the replies or appends to them, depending on
 * whether the refresh header or the load-more footer is open. Likes and replies are posted to the
 * server, a successful reply runs initData again so page 1 reloads, and every request carries the
 * post id taken from the launching intent.
 */
package cn.selvator.lawservices.ui.activity;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.helper.EventBusManager;
import cn.selvator.lawservices.helper.KeyboardUtils;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.BBSLawyerDetailApi;
import cn.selvator.lawservices.http.request.BBSLikeCommitApi;
import cn.selvator.lawservices.http.request.BBSReplyCommitApi;
import cn.selvator.lawservices.http.response.Acition;
import cn.selvator.lawservices.http.response.BBSDetailInfo;
import cn.selvator.lawservices.http.response.BBSDeteilModule;
import cn.selvator.lawservices.ui.adapter.BBSImageAdapter;
import cn.selvator.lawservices.ui.adapter.BBSReplyAdapter;
import cn.selvator.lawservices.ui.adapter.BBSReplyInfo;
import cn.selvator.lawservices.utils.MMKVHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;
import java.util.List;

public final class BBSLawyerDetailActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.iv_user)
    public CircleImageView ivUser;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.rec_img)
    public RecyclerView recImg;
    @BindView(R.id.tv_hot_num)
    public AppCompatTextView tvHotNum;
    @BindView(R.id.tv_tag)
    public AppCompatTextView tvTag;
    @BindView(R.id.tv_comment)
    public AppCompatTextView tvComment;
    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    @BindView(R.id.et_replay)
    public EditText etReplay;
    @BindView(R.id.fl_edit)
    public FrameLayout flEdit;
    /**
     * Current reply page. 1 is the first page, and on page 1 setResult also fills the post header.
     */
    public int page = 1;
    public String memberId;
    /**
     * Page size, used only for a local check: a page with fewer than 10 replies is treated as the
     * last one.
     */
    public int size = 10;
    /**
     * Post id from the intent extra "id". It is sent with every detail, like and reply request.
     */
    public String id;
    public BBSImageAdapter qaImageAdapter;
    public BBSReplyAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.bbs_detail_activity1;
    }

    @Override
    public void initView() {
        id = getIntent().getStringExtra("id");
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        EventBusManager.register(this);
        memberId = MMKVHelper.INSTANCE.decodeString("memberId");
        // Handles the keyboard's send action. Blank text only drops focus and hides the keyboard,
        // and any other text goes trimmed to goPl. Returning true consumes the action, and other
        // actions fall through.
        etReplay.setOnEditorActionListener((v, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEND) {
                if (TextUtils.isEmpty(v.getText().toString().trim())) {
                    toast("没有需要发表得内容");
                    // Focus is turned off so the field stays inert until tv_edit is tapped, which
                    // makes it focusable again in onViewClicked.
                    etReplay.setFocusable(false);
                    etReplay.setFocusableInTouchMode(false);
                    KeyboardUtils.hideKeyboard(etReplay);

                } else {
                    goPl(v.getText().toString().trim());
                }
                return true;
            }
            return false;
        });
        getStatusBarConfig()
                .keyboardEnable(true)
                .init();
        initRec();
    }

    private void initRec() {
        rec.setHasFixedSize(true);
        rec.setFocusableInTouchMode(false);
        rec.setNestedScrollingEnabled(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rec.setLayoutManager(manager);
        adapter = new BBSReplyAdapter();
        rec.setAdapter(adapter);
        // The empty view is inflated once and is attached only when a refresh returns no replies.
        mNotDataView = getLayoutInflater().inflate(R.layout.empty_view, rec, false);
        // Only these two child views raise onItemChildClick. Other taps on a row are ignored.
        adapter.addChildClickViewIds(R.id.ll_zan, R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                BBSReplyInfo model = (BBSReplyInfo) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.ll_zan:
                        goZan(model.getId(), position, model);
                        break;
                        case R.id.ll_item:
                            Boolean b = MMKVHelper.INSTANCE.decodeBoolean("isVIP");
                            // Rows with user type 2 are blocked with a toast for non-VIP users. In
                            // every other case, tapping the row does nothing.
                            if (model.getUserType()==2&&!b) {
                                toast("请开通会员查看律师!");
                            }

                            break;
                }

            }
        });

        recImg.setHasFixedSize(true);
        recImg.setFocusableInTouchMode(false);
        recImg.setNestedScrollingEnabled(true);
        LinearLayoutManager manager1 = new LinearLayoutManager(getContext());
        recImg.setLayoutManager(manager1);
        qaImageAdapter = new BBSImageAdapter();
        recImg.setAdapter(qaImageAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * Toggles a like on one reply, and the server's userAction decides the new state. Example:
     * with likeNum 5, userAction 1 gives 6 and marks the reply liked, while any other userAction
     * gives 4. setData redraws only the row at position.
     */
    private void goZan(String replayId, int position, BBSReplyInfo model) {
        PostRequest api = EasyHttp.post(this);
        api.api(new BBSLikeCommitApi(id, replayId));
        api.request(new HttpCallback<HttpData<Acition>>(this) {

            @Override
            public void onSucceed(HttpData<Acition> data) {
                model.setIsLike(data.getData().getUserAction());
                int num = data.getData().getUserAction() == 1 ? model.getLikeNum() + 1 : model.getLikeNum() - 1;
                model.setLikeNum(num);
                adapter.setData(position, model);
            }
        });
    }

    public long clickTime;

    private void goPl(String content) {
        // 两次评论之间至少间隔 15 秒
        long time = SystemClock.uptimeMillis() - clickTime;
        if (time < 15 * 1000) {
            toast("请勿频繁操作");
            return;
        }
        PostRequest api = EasyHttp.post(this);
        api.api(new BBSReplyCommitApi(id, content));
        api.request(new HttpCallback<HttpData<HttpData>>(this) {

            @Override
            public void onSucceed(HttpData<HttpData> data) {
                clickTime = SystemClock.uptimeMillis();
                toast("评论成功");
                etReplay.setText("");
                etReplay.setFocusable(false);
                etReplay.setFocusableInTouchMode(false);
                KeyboardUtils.hideKeyboard(etReplay);
                // Reloads page 1 through autoRefresh so the new reply appears in the list.
                initData();

            }
        });
    }

    public View mNotDataView;

    @Override
    public void initData() {
        // Starting a visible refresh triggers onRefresh, which loads the first page. The screen
        // also uses this path to reload after a reply.
        smart.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        getDetail();

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances to the next page. onFail steps back if this request fails.
        page += 1;
        getDetail();
    }

    private void getDetail() {
        PostRequest api = EasyHttp.post(this);
        // Only the post id and page number are sent. size is compared locally and is not part of
        // the request.
        api.api(new BBSLawyerDetailApi(id, page));
        api.request(new HttpCallback<HttpData<BBSDeteilModule>>(this) {
            @Override
            public void onSucceed(HttpData<BBSDeteilModule> data) {
                setResult(data.getData());
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                RefreshState status = smart.getState();
                // A failed load-more rolls the counter back so the next load-more asks for the
                // same page again. A failed refresh keeps page 1.
                if (status.isOpening && status.isFooter) page -= 1;
                finshResfesh();
            }
        });
    }

    private void setResult(BBSDeteilModule data) {
        // Header text, avatar and images are set only for the first page, so later pages only add
        // replies.
        if (page == 1) {
            BBSDetailInfo forum = data.getForum();
            tvTitle.setText(forum.getTitle());
            tvContent.setText(forum.getContent());
            tvTime.setText(forum.getTime());
            tvHotNum.setText(forum.getHeatRate() + "热度");
            tvTag.setText("#" + forum.getTypeName());
            tvComment.setText(forum.getComment() + "评论");
            GlideApp.with(getContext()).load(forum.getUserLogo()).error(R.mipmap.icon_avatar).circleCrop().into(ivUser);
            // The picture field holds comma-separated image entries, one list row each. For
            // example, "a,b" gives two rows.
            List<String> split = Arrays.asList(forum.getPicture().split(","));
            qaImageAdapter.setList(split);
        }
        // A response without comment records must still stop the indicator, otherwise the refresh
        // spinner would stay open.
        if (data.getComment() != null && data.getComment().getRecords() != null)
            setResult11(data.getComment().getRecords());
        else finshResfesh();

    }

    @OnClick({R.id.tv_edit})
    public void onViewClicked() {
        etReplay.setFocusable(true);
        etReplay.setFocusableInTouchMode(true);
    }

    /**
     * Reads the refresh layout's state to tell a refresh from a load-more: a refresh replaces the
     * list and a load-more appends to it. Fewer than size records (e.g. 7) ends paging with
     * no-more-data, while a full 10 only closes the indicator. A refresh with 0 records sets the
     * empty view and then still takes the no-more-data branch. If neither the header nor the
     * footer is open, the data is dropped.
     */
    private void setResult11(List<BBSReplyInfo> data) {
        RefreshState status = smart.getState();
        if (status.isOpening && status.isHeader) {
            if (data.size() == 0) {
                toast(R.string.no_more_data);
                adapter.setList(null);
                adapter.setEmptyView(mNotDataView);
            }
            if (data.size() < size) {
                adapter.setList(data);
                smart.finishRefreshWithNoMoreData();
            } else {
                finshResfesh();
                adapter.setList(data);

            }

        } else if (status.isOpening && status.isFooter) {
            if (data.size() < size) {
                adapter.addData(data);
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finshResfesh();
                adapter.addData(data);

            }
        }
    }

    /**
     * Closes whichever indicator is open, and does nothing if neither is.
     */
    private void finshResfesh() {
        RefreshState status = smart.getState();
        if (status.isOpening && status.isHeader) smart.finishRefresh();
        else if (status.isOpening && status.isFooter) smart.finishLoadMore();
    }
}
