/*
 * Lets the user rate and review the lawyer for an order passed in by the order detail screen. The
 * order arrives as the serialized "bean" extra and fills the lawyer header. Star changes are
 * turned into a score, and the right-side action sends the text and score. On success it posts
 * OrderChangeEvent, so open order screens reload, and then it closes.
 */
package cn.selvator.lawservices.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.event.OrderChangeEvent;
import cn.selvator.lawservices.http.glide.GlideApp;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.ReplyReplyCommitApi;
import cn.selvator.lawservices.http.response.OrderInfo;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;

import org.greenrobot.eventbus.EventBus;

import per.wsj.library.AndRatingBar;

public final class PJActivity extends MyActivity {
    @BindView(R.id.iv_user)
    public AppCompatImageView ivUser;
    @BindView(R.id.tv_lawyer_name)
    public AppCompatTextView tvLawyerName;
    @BindView(R.id.tv_profession)
    public AppCompatTextView tvProfession;
    @BindView(R.id.iv_online)
    public AppCompatImageView ivOnline;
    @BindView(R.id.tv_local_address)
    public AppCompatTextView tvLocalAddress;
    @BindView(R.id.tv_work_year)
    public AppCompatTextView tvWorkYear;
    @BindView(R.id.tv_label)
    public AppCompatTextView tvLabel;
    @BindView(R.id.ll_lawyer)
    public LinearLayout llLawyer;
    @BindView(R.id.ratting)
    public AndRatingBar ratting;
    @BindView(R.id.et_desc)
    public ClearEditText etDesc;
    @BindView(R.id.fl_edit)
    public FrameLayout flEdit;
    @BindView(R.id.view)
    public View view;
    /**
     * Rating converted to a 0–100 scale. It stays 0 if the user never touches the stars.
     */
    public int score;
    public OrderInfo data;

    @Override
    public int getLayoutId() {
        return R.layout.pj_activity;
    }

    @Override
    public void initView() {
        // Expects the "bean" extra, which initLawyer and goPj read without a null check.
        data = (OrderInfo) getIntent().getSerializableExtra("bean");
        initLawyer();
        ratting.setOnRatingChangeListener(new AndRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(AndRatingBar ratingBar, float rating, boolean fromUser) {
                // The cast applies to rating before the multiplication, so fractions are dropped.
                // For example, 3.5 stars becomes 3, then 60.
                score = (int) rating * 20;
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRightClick(View view) {
        // An empty review is rejected with a toast. The rating alone does not block submission.
        if (TextUtils.isEmpty(etDesc.getText().toString())){
            toast("说点什么吧!!");
            return;
        }
        goPj();
    }

    private void goPj() {
        EasyHttp.post(this)
                .api(new ReplyReplyCommitApi(data.getId(),
                        data.getLawyerId(),
                        1,
                        etDesc.getText().toString(),
                        score))
                .request(new HttpCallback<HttpData<HttpData>>(this) {
                    @Override
                    public void onSucceed(HttpData<HttpData> data) {
                        toast("评价成功");
                        // Posting this makes the order detail screen load its order again, so it
                        // can show the new status.
                        EventBus.getDefault().post(new OrderChangeEvent(true));
                        finish();
                    }
                });
    }

    private void initLawyer() {
        tvLawyerName.setText(data.getLawerName());
        tvProfession.setText("律师");
        // 0 shows the offline icon, and any other value shows the online icon, the same as on the
        // detail screen.
        ivOnline.setImageResource(0 == data.getOnLine() ? R.mipmap.icon_offline : R.mipmap.icon_line);
        tvLocalAddress.setText(data.getServiceArea());
        tvWorkYear.setText("执业" + data.getWorkYears() + "年");
        tvLabel.setText("擅长" + data.getSpecialty());
        GlideApp.with(getContext())
                .load(data.getPhotoUrl())
                .circleCrop()
                .into(ivUser);
    }
}
