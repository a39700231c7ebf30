/*
 * Shows one course's detail: the course is read in initView from the serialized CourseDetailModel
 * that newInstance stored in the arguments, then initRec builds the video row and the
 * same-category grid and setLawyer fills the price block and the lawyer card. Every later method
 * reads the shared bean field, so initView must assign it before either builder runs. Tapping the
 * follow label posts a LikeApi request. The reply's userAction then sets the label, and a
 * five-second throttle, counted from the last successful reply, blocks repeated taps.
 */
package cn.selvator.lawservices.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyFragment;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.LikeApi;
import cn.selvator.lawservices.http.response.Acition;
import cn.selvator.lawservices.http.response.CourseDetailModel;
import cn.selvator.lawservices.http.response.CourseInfo;
import cn.selvator.lawservices.http.response.CourseVideoInfo;
import cn.selvator.lawservices.http.response.FirstCourserVideo;
import cn.selvator.lawservices.http.response.LawyerInfo;
import cn.selvator.lawservices.ui.activity.CourseDetailActivity;
import cn.selvator.lawservices.ui.adapter.CourseVideoAdapter;
import cn.selvator.lawservices.ui.adapter.SameCourseAdapter;
import cn.selvator.lawservices.ui.view.GraidSpackItemDecoration1;
import cn.selvator.lawservices.utils.DensityUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.textview.MaterialTextView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Hosted by CourseDetailActivity; all widgets are bound from course_info_fragment by the BindView
 * fields below.
 */
public final class CourseInfoFragment extends MyFragment<CourseDetailActivity> {

    @BindView(R.id.iv_user)
    public CircleImageView ivUser;
    @BindView(R.id.iv_online)
    public AppCompatImageView ivOnline;
    @BindView(R.id.tv_name)
    public AppCompatTextView tvName;
    @BindView(R.id.tv_profession)
    public AppCompatTextView tvProfession;
    @BindView(R.id.tv_local_address)
    public AppCompatTextView tvLocalAddress;
    @BindView(R.id.tv_address)
    public MaterialTextView tvAddress;
    @BindView(R.id.tv_time)
    public AppCompatTextView tvTime;
    @BindView(R.id.tv_label)
    public AppCompatTextView tvLabel;
    @BindView(R.id.tv_gz)
    public MaterialTextView tvGz;
    @BindView(R.id.ll_lawyer)
    public LinearLayout llLawyer;
    @BindView(R.id.video_rec)
    public RecyclerView videoRec;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_free_tag)
    public AppCompatTextView tvFreeTag;
    @BindView(R.id.tv_limited_day)
    public AppCompatTextView tvLimitedDay;
    @BindView(R.id.tv_vip_price)
    public MaterialTextView tvVipPrice;
    @BindView(R.id.tv_old_price)
    public AppCompatTextView tvOldPrice;
    @BindView(R.id.tv_old_price1)
    public AppCompatTextView tvOldPrice1;
    @BindView(R.id.view_top_lawyer)
    public View viewTopLawyer;
    @BindView(R.id.same_rec)
    public RecyclerView sameRec;
    @BindView(R.id.view)
    public View view;

    /**
     * Assigned once in initView from the "bean" argument; initRec, setLawyer and setLike all
     * dereference it, so none of them may run before initView.
     */
    public CourseDetailModel bean;
    // 点击时间
    public long clickTime = 0;


    /**
     * The video row is set up only when getVidoItem() has at least two entries. With zero or
     * one, it is hidden. The same-course grid is always set up.
     */
    private void initRec() {
        if (bean.getVidoItem().size() < 2) {
            videoRec.setVisibility(View.GONE);
        } else {
            videoRec.setVisibility(View.VISIBLE);
            // Fixed size and nested scrolling are set before the layout manager and adapter are
            // attached.
            videoRec.setHasFixedSize(true);
            videoRec.setNestedScrollingEnabled(true);
            LinearLayoutManager layout = new LinearLayoutManager(getContext());
            layout.setOrientation(LinearLayoutManager.HORIZONTAL);


            // The horizontal video row is filled from getVidoItem(), the same list the visibility
            // check above counts.
            BaseQuickAdapter<CourseVideoInfo, BaseViewHolder> typeAdapter = new CourseVideoAdapter(bean.getVidoItem());
            videoRec.setLayoutManager(layout);
            videoRec.setAdapter(typeAdapter);
            typeAdapter.addChildClickViewIds(R.id.ll_item);
            typeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                }
            });
        }


            // 同类推荐
            sameRec.setHasFixedSize(true);
            sameRec.setNestedScrollingEnabled(true);
            // Both spacings are given in dp and converted to pixels for the current screen density
            // before the decoration is added.
            sameRec.addItemDecoration(new GraidSpackItemDecoration1(DensityUtil.INSTANCE.dip2px(getContext(), 12f), DensityUtil.INSTANCE.dip2px(getContext(), 24f)));

            // Two columns, so records fill left then right, row by row.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            BaseQuickAdapter<CourseInfo, BaseViewHolder> homeAdapter = new SameCourseAdapter(bean.getCategoryVido());
            sameRec.setLayoutManager(layoutManager);
            sameRec.setAdapter(homeAdapter);
            homeAdapter.addChildClickViewIds(R.id.ll_item);
            homeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // The position indexes the adapter's own data list, which is getCategoryVido()
                    // as passed in below.
                    CourseInfo courseInfo = (CourseInfo) adapter.getData().get(position);
                    Intent intent = new Intent(getContext(), CourseDetailActivity.class);
                    // The new detail screen receives only the course id under "id" and loads its
                    // own data; the current host is then finished after startActivity has been
                    // issued.
                    intent.putExtra("id", courseInfo.getVidoId());
                    startActivity(intent);
                    finish();
                }
            });
    }

    /**
     * The bean is stored as a Serializable under "bean"; initView reads the same key, so both must
     * change together.
     */
    public static CourseInfoFragment newInstance(CourseDetailModel bean) {
        CourseInfoFragment courseInfoFragment = new CourseInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        courseInfoFragment.setArguments(bundle);
        return courseInfoFragment;
    }


    /**
     * Fills two independent blocks: the course price area from getLawyerVido(), and the lawyer
     * card from getLawyer().
     */
    private void setLawyer() {
        FirstCourserVideo detail = bean.getLawyerVido();
        tvTitle.setText(detail.getTitle());
        // isFree equal to 1 hides every price view; any other value shows the member and original
        // prices.
        if (detail.getIsFree() == 1) {
            tvFreeTag.setVisibility(View.VISIBLE);
            tvLimitedDay.setVisibility(View.GONE);
            tvVipPrice.setVisibility(View.GONE);
            tvOldPrice.setVisibility(View.GONE);
            tvOldPrice1.setVisibility(View.GONE);
        } else {
            tvFreeTag.setVisibility(View.GONE);
            tvVipPrice.setVisibility(View.VISIBLE);
            tvOldPrice.setVisibility(View.VISIBLE);
            // An exact 0.0 member price shows "会员免费"; e.g. vipPrice 9.9 and price 19.9 give
            // "会员价￥9.9" and "￥19.9". The original price line is the same in both branches.
            if (detail.getVipPrice() == 0.0) {
                tvVipPrice.setText("会员免费");
                tvOldPrice.setText("￥" + detail.getPrice());
            } else {
                tvVipPrice.setText("会员价￥" + detail.getVipPrice());
                tvOldPrice.setText("￥" + detail.getPrice());
            }
            // Only the visibility of the limited-day tag depends on freeTime; its text is not set
            // here.
            if (detail.getFreeTime() > 0) {
                tvLimitedDay.setVisibility(View.VISIBLE);
            } else {
                tvLimitedDay.setVisibility(View.GONE);
            }
        }

        // instanceof is already false for null, so the card is shown only when a lawyer object is
        // present.
        if (bean.getLawyer() != null && bean.getLawyer() instanceof LawyerInfo) {
            llLawyer.setVisibility(View.VISIBLE);
            viewTopLawyer.setVisibility(View.VISIBLE);
            LawyerInfo info = bean.getLawyer();
            GlideApp.with(getContext())
                    .load(info.getLogo())
                    .circleCrop()
                    .into(ivUser);
            // An onLine value of 0 picks the offline icon; any other value picks the online icon.
            ivOnline.setBackgroundResource(info.getOnLine() == 0 ? R.mipmap.icon_offline : R.mipmap.icon_line);
            tvName.setText(info.getName());
            tvProfession.setText("律师");
            tvLocalAddress.setText(info.getPracticeArea());
            tvAddress.setText(info.getPracticeOrganization());
            tvTime.setText("执业" + info.getWorkYears() + "年");
            tvLabel.setText("擅长: " + info.getSpecialty());
            // isCollectLawyer 0 means not followed: the label reads "未关注" and gets the add icon;
            // any other value reads "已关注" with no icon. onSucceed in setLike repeats this mapping,
            // so keep both in step.
            tvGz.setText(bean.getIsCollectLawyer() == 0 ? "未关注" : "已关注");
            if (bean.getIsCollectLawyer() == 0) {
                Drawable drawable = getResources().getDrawable(R.mipmap.add_ic);
                // setCompoundDrawables needs explicit bounds to draw the icon
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvGz.setCompoundDrawables(drawable, null, null, null);
            } else {
                tvGz.setCompoundDrawables(null, null, null, null);
            }
        } else {
            viewTopLawyer.setVisibility(View.GONE);
            llLawyer.setVisibility(View.GONE);
        }


    }

    /**
     * Nothing is fetched here; all content comes from the argument read in initView.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The arguments must come from newInstance; otherwise getArguments() or the "bean" entry
        // is absent.
        bean = (CourseDetailModel) getArguments().getSerializable("bean");
        initRec();
        setLawyer();
    }


    @Override
    public int getLayoutId() {
        return R.layout.course_info_fragment;
    }


    @OnClick({R.id.tv_gz, R.id.iv_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The follow label always sends type 1; the avatar case does nothing.
            case R.id.tv_gz:
                /** 关注 */
                setLike(1);
                break;
            case R.id.iv_user:

                break;
            default:
                break;
        }
    }


    private void setLike(int type) {
        // uptimeMillis is monotonic. clickTime starts at 0 and is updated only in onSucceed.
        // Example: a success at 9000 ms and a tap at 12000 ms give 3000 < 5000, so the tap only
        // shows a toast. A failed request never starts the window.
        long currentTimeMillis = SystemClock.uptimeMillis();
        long diss = currentTimeMillis - clickTime;
        if (diss < 5000) {
            toast("请勿频繁操作");
            return;
        }
        // bean.getLawyer() must be non-null here, since its id is sent with the request.
        PostRequest postRequest = EasyHttp.post(this)
                .api(new LikeApi(type,bean.getLawyer().getId(),1));
        postRequest.request(new HttpCallback<HttpData<Acition>>(this) {
            @Override
            public void onSucceed(HttpData<Acition> data) {
                clickTime = SystemClock.uptimeMillis();
                // The label follows the server-reported userAction rather than flipping the local
                // state, so it matches whatever the server recorded.
                int action = data.getData().getUserAction();
                tvGz.setText(action == 0 ? "未关注" : "已关注");
                if (action == 0) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.add_ic);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvGz.setCompoundDrawables(drawable, null, null, null);
                } else {
                    tvGz.setCompoundDrawables(null, null, null, null);
                }
            }
        });
    }
}
