package cn.selvator.lawservices.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;

import cn.selvator.lawservices.JobBase;
import cn.selvator.lawservices.PhoneFiles;
import cn.selvator.lawservices.helper.ActivityStackManager;
import cn.selvator.lawservices.ui.activity.BBSLawyerDetailActivity;
import cn.selvator.lawservices.ui.activity.LawyerHomeActivity;
import cn.selvator.lawservices.ui.activity.TxChatActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CommunityJobsTest extends JobBase {

    /**
     * A member opens a forum category, writes two posts there (pictures from the gallery),
     * finds them in the category and on 社区, opens one, replies and likes the reply.
     */
    @Test
    public void memberPostsInForumAndReplies() throws Exception {
        PhoneFiles.picture(host.app(), "现场.png");
        grant(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn(MEMBER, false);
        host.tap("menu_bbs");
        host.tap("婚姻家庭");
        assertEquals("#婚姻家庭", text("tv_type_name"));
        for (String title : new String[]{"离婚后孩子抚养权", "彩礼能否要回"}) {
            host.tap("title-right");
            host.type("tv_name", title);
            host.type("tv_desc", "如何争取");
            host.tap("ll_type");
            host.tap("婚姻家庭");
            host.tap("ll_item");
            host.tap("iv_image_select_image");
            host.tap("完成(1/3)");
            host.tap("发布");
            assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        }
        ((SmartRefreshLayout) host.find("smart")).autoRefresh();
        host.idle();
        assertEquals(Arrays.asList("彩礼能否要回", "离婚后孩子抚养权"), host.texts("rec", "tv_title"));
        host.back();
        ((SmartRefreshLayout) host.find("smart")).autoRefresh();
        host.idle();
        host.find("彩礼能否要回");
        host.tap("离婚后孩子抚养权");
        assertEquals(BBSLawyerDetailActivity.class, host.current().getClass());
        host.idle(15000);
        host.tap("tv_edit");
        host.type("et_replay", "建议先协商");
        host.enter("et_replay");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        host.tap("ll_zan");
        host.back();
        host.tap("离婚后孩子抚养权");
        assertEquals("1评论", text("tv_comment"));
        assertEquals("2热度", text("tv_hot_num"));
        assertEquals("1", text("tv_zan"));
    }

    /**
     * A chat message arriving badges the lawyer's 消息 tab and is listed there; one arriving while
     * the app is in the background alerts with a toast and a vibration.
     */
    @Test
    public void newMessageInBackgroundAlerts() throws Exception {
        // The counter is static: earlier tests' screens, never closed, would still count as started.
        Field started = ActivityStackManager.class.getDeclaredField("mStartedCount");
        started.setAccessible(true);
        started.setInt(ActivityStackManager.getInstance(), 0);
        signIn(LAWYER, true);
        host.message("kf001", "您好");
        Vibrator vibrator = (Vibrator) host.app().getSystemService(Context.VIBRATOR_SERVICE);
        assertNull(shadowOf(vibrator).getPattern());
        ViewGroup messageTab = ((LawyerHomeActivity) host.current()).mNavigationView.findItem(2);
        assertEquals(View.VISIBLE, messageTab.getChildAt(messageTab.getChildCount() - 1).getVisibility());
        host.tap("menu_message");
        host.find("kf001\n您好");
        host.home();
        host.message("kf001", "还在吗");
        assertEquals("接收到消息了", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new long[]{1000, 1000, 2000, 50}, shadowOf(vibrator).getPattern());
    }

    /** Tapping an offline chat push opens the app straight into the sender's chat. */
    @Test
    public void offlinePushOpensChat() {
        signIn(LAWYER, true);
        host.offlinePush("m1000");
        assertEquals(TxChatActivity.class, host.current().getClass());
        assertEquals("m1000", ((TxChatActivity) host.current()).mChatInfo.getId());
    }
}
