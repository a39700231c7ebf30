/*
 * Shows one course video screen. initView reads the integer "id" extra, defaulting to -1 when it
 * is absent, and initData then posts a CourseDetailApi request for that id. The success callback
 * fills the player and three text views from the returned lawyer video. Playback goes through
 * Jzvd's static methods, which take back presses first and release the player whenever the screen
 * pauses.
 */
package cn.selvator.lawservices.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.http.model.HttpData;
import cn.selvator.lawservices.http.request.CourseDetailApi;
import cn.selvator.lawservices.http.response.CourseDetailModel;
import cn.selvator.lawservices.http.response.FirstCourserVideo;
import cn.selvator.lawservices.ui.view.JzPlayer.MyJzvdStd;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

public final class CourseDetailActivity extends MyActivity {
    private int id;

    @BindView(R.id.jz_video)
    MyJzvdStd jzVideo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;


    private void getDetail() {
        EasyHttp.post(this)
                .api(new CourseDetailApi(id))
                .request(new HttpCallback<HttpData<CourseDetailModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<CourseDetailModel> data) {
                        // The response body goes straight to setInfo, so the views stay empty
                        // until this request succeeds.
                        setInfo(data.getData());
                    }
                });
    }

    private void setInfo(CourseDetailModel data) {
        FirstCourserVideo lawyerVido = data.getLawyerVido();
        // The player gets an empty title because the title is shown in tvTitle instead.
        jzVideo.setUp(lawyerVido.getVidoUrl(), "");
        tvTitle.setText(lawyerVido.getTitle());
        tvTime.setText(lawyerVido.getCreateTime());
        tvSubTitle.setText(lawyerVido.getSubTitle());
    }

    @Override
    public int getLayoutId() {
        return R.layout.course_detail_activity;
    }

    @Override
    public void initView() {
        id = getIntent().getIntExtra("id",-1);
    }

    @Override
    public void initData() {
        getDetail();
    }

    @Override
    public void onBackPressed() {
        // When Jzvd reports that it handled the back press, the activity stays open instead of
        // finishing.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every player is released on pause, so video stops when the screen leaves the foreground
        // and does not resume by itself.
        Jzvd.releaseAllVideos();
        Jzvd.setVideoImageDisplayType(0);
    }
}
