package cn.selvator.lawservices.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.service.notification.StatusBarNotification;
import android.text.Html;
import android.view.KeyEvent;

import cn.selvator.lawservices.JobBase;
import cn.selvator.lawservices.PhoneFiles;
import cn.selvator.lawservices.ui.activity.LawQADetailActivity;
import cn.selvator.lawservices.ui.activity.LawyerCaseActivity;
import cn.selvator.lawservices.ui.activity.LawyerCaseManagerActivity;
import cn.selvator.lawservices.ui.activity.LookLawyerInfoActivity;
import cn.selvator.lawservices.ui.activity.UpLawyerDocActivity;
import cn.selvator.lawservices.utils.LocationUtil;
import cn.selvator.lawservices.utils.MMKVHelper;



import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LawyerJobsTest extends JobBase {

    private static JSONObject lawyer() throws Exception {
        return (JSONObject) post("pms/lawyer/get/1", new JSONObject());
    }

    /** The workbench tab, past its location request. */
    private void workbench(boolean locate) {
        signIn(LAWYER, true);
        host.tap("menu_workbench");
        host.tap(locate ? "确定" : "取消");
    }

    /** A lawyer opens a new question from the home tab and answers it. */
    @Test
    public void lawyerAnswersLatestQuestion() throws Exception {
        post("pms/questions/saveQuiz", new JSONObject().put("questionerId", 1000).put("quizTitle", "工资被拖欠怎么办")
                .put("quizDescribed", "公司三个月没发工资").put("rewards", 0));
        signIn(LAWYER, true);
        host.tap("工资被拖欠怎么办");
        assertEquals(LawQADetailActivity.class, host.current().getClass());
        assertEquals("公司三个月没发工资", text("tv_content"));
        host.idle(15000); // answers are 15 s apart, counted on the clock since boot
        host.tap("fl_edit");
        host.type("et_replay", "可以申请劳动仲裁");
        host.enter("et_replay");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        host.find("可以申请劳动仲裁");
        host.tap("fl_edit");
        host.type("et_replay", "补充一点");
        host.enter("et_replay");
        assertEquals("请勿频繁操作", ShadowToast.getTextOfLatestToast());
    }

    /** The lawyer sets the working status from the workbench. */
    @Test
    public void lawyerSetsWorkingStatus() throws Exception {
        workbench(false);
        assertEquals("在线中", text("tv_status"));
        host.tap("tv_status");
        host.tap("忙碌");
        host.tap("确定");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("忙碌中", text("tv_status"));
        assertEquals(2, lawyer().getInt("nowStatus"));
    }

    /** The lawyer sets the office location from the phone's position. */
    @Test
    public void lawyerSetsOfficeLocation() throws Exception {
        System.setProperty("lawservices.lat", "34.2658");
        System.setProperty("lawservices.lng", "108.9541");
        // the singleton would keep an earlier test's application (a phone has only one)
        LocationUtil.sInstance = null;
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        try {
            workbench(true);
            host.tap("确定");
        } finally {
            System.clearProperty("lawservices.lat");
            System.clearProperty("lawservices.lng");
        }
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("34.2658", lawyer().getString("lat"));
        assertEquals("108.9541", lawyer().getString("lgt"));
    }

    /** The lawyer changes a service's price and time. */
    @Test
    public void lawyerSetsServicePrice() throws Exception {
        workbench(false);
        host.tap("咨询服务");
        host.type("tv_service_price", "");
        host.tap("tv_ui_confirm");
        assertEquals("请设置价格", ShadowToast.getTextOfLatestToast());
        host.type("tv_service_price", ".");
        host.tap("tv_ui_confirm");
        assertEquals("请设置价格", ShadowToast.getTextOfLatestToast());
        host.type("tv_service_price", "120");
        host.type("tv_times", "45");
        host.tap("tv_ui_confirm");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        host.find("￥120");
        assertEquals("每次咨询45分钟", text("tv_desc"));
    }

    /** A member's entrustment that the server assigns to the signed-in lawyer (id 1). */
    private static void caseForLawyer(String title) throws Exception {
        for (int i = 0; i < 3; i++) {
            post("pms/lawerCorpus/save", new JSONObject().put("memberId", 1000).put("commitment", title)
                    .put("content", title + "的详细情况").put("named", "李四").put("mobile", MEMBER).put("elegateType", 2));
            if (post("pms/lawerCorpus/getLawerCorpusList", new JSONObject().put("lawyerId", 1)).toString().contains(title)) {
                return;
            }
        }
        throw new AssertionError("not assigned to lawyer 1: " + title);
    }

    /** The lawyer views an assigned case and accepts it. */
    @Test
    public void lawyerHandlesAssignedCase() throws Exception {
        caseForLawyer("房屋买卖纠纷");
        workbench(false);
        host.tap("ll_xswd");
        host.tap("房屋买卖纠纷");
        assertEquals("房屋买卖纠纷的详细情况", text("tv_desc"));
        host.back();
        host.tap("接受");
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已接受", text("tv_status"));
    }

    /** A rejected case leaves the lawyer's list (the server hands it to another lawyer). */
    @Test
    public void rejectedCaseLeavesList() throws Exception {
        caseForLawyer("劳务合同纠纷");
        workbench(false);
        host.tap("ll_xswd");
        host.tap("拒绝");
        assertTrue(ShadowToast.showedToast("操作成功"));
        assertTrue(host.screen(), !host.screen().contains("劳务合同纠纷"));
    }

    /**
     * Rules: nothing changed (also with no specialty stored), an empty organisation, and leaving
     * with unsaved changes.
     */
    @Test
    public void profileEditChecksChanges() throws Exception {
        JsonObject lawyer = rows("lawyers").get(0);
        JsonElement specialty = lawyer.remove("specialty");
        try {
            signIn(LAWYER, true);
        } finally {
            lawyer.add("specialty", specialty);
        }
        host.tap("menu_me");
        host.tap("sb_info");
        host.tap("保存");
        assertEquals("没有修改的地方", ShadowToast.getTextOfLatestToast());
        host.type("et_ls_name", "");
        host.tap("保存");
        assertEquals("律所名称不能为空", ShadowToast.getTextOfLatestToast());
        // the phone's back key (AppHost.back() calls onBackPressed, past the screen's onKeyDown)
        host.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.idle();
        host.find("有修改的内容未提交");
    }

    /** A pushed notification shows; tapping it opens the lawyer's case list. */
    @Test
    public void pushNotificationOpensCaseList() throws Exception {
        host.start();
        host.tap("同意");
        signIn(LAWYER, true);
        host.push("新的委托", "您有一个新的案件待接收");
        StatusBarNotification shown = host.notifications()[0];
        assertEquals("新的委托", shown.getNotification().extras.getString(Notification.EXTRA_TITLE));
        host.tapNotification(shown);
        assertEquals(LawyerCaseActivity.class, host.current().getClass());
    }

    /** The lawyer uploads a classic case document picked from the phone and sees it listed. */
    @Test
    public void lawyerPublishesClassicCase() throws Exception {
        workbench(false);
        host.tap("ll_ws");
        host.tap("上传案例");
        pickDocument(PhoneFiles.document(host.app(), "借款纠纷.pdf", "%PDF-1.4"));
        assertEquals("当前选择得文件是: 借款纠纷.pdf", text("tv_tips"));
        host.type("et_work_name", "借款纠纷胜诉案例");
        host.tap("btn_register_commit");
        assertEquals(LawyerCaseManagerActivity.class, host.current().getClass());
        host.find("借款纠纷胜诉案例");
    }

    /** The picker's answer to the upload screen's "choose a file". */
    private void pickDocument(Uri uri) {
        host.tap("sb_choose");
        assertEquals(Intent.ACTION_GET_CONTENT, host.external.get(host.external.size() - 1).getAction());
        host.pick(uri);
    }

    /** Rules: only PDF or Word files, and a file and a name are required. */
    @Test
    public void classicCaseUploadChecksItsInput() throws Exception {
        MMKVHelper.INSTANCE.encode("lawyer_id", "1");
        host.launch(UpLawyerDocActivity.class);
        host.tap("btn_register_commit");
        assertEquals("请选择上传的文件", ShadowToast.getTextOfLatestToast());
        pickDocument(PhoneFiles.document(host.app(), "笔记.txt", "text"));
        assertEquals("请选择PDF,DOC或者DOCX文件", ShadowToast.getTextOfLatestToast());
        pickDocument(PhoneFiles.document(host.app(), "判决书.docx", "docx"));
        host.tap("btn_register_commit");
        assertEquals("请填写文件名称", ShadowToast.getTextOfLatestToast());
    }

    /** The lawyer edits the practice organisation, the specialties and the brief; back with unsaved edits asks first. */
    @Test
    public void lawyerEditsProfile() throws Exception {
        signIn(LAWYER, true);
        host.tap("menu_me");
        host.tap("sb_info");
        host.type("et_ls_name", "西安正义律师事务所");
        host.back();
        host.find("有修改的内容未提交");
        host.tap("取消");
        host.tap("setting_scly");
        host.tap("婚姻家庭");
        host.tap("合同纠纷");
        host.tap("确定");
        host.tap("保存");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JSONObject saved = lawyer();
        assertEquals("西安正义律师事务所", saved.getString("practiceOrganization"));
        assertEquals("婚姻家庭,合同纠纷", saved.getString("specialty"));
        assertEquals("1325347200000", saved.getString("practiceDate"));
        host.tap("sb_info");
        host.tap("sb_info");
        host.type("rich_Editor", "专注合同纠纷");
        host.tap("提交");
        assertEquals("专注合同纠纷", Html.fromHtml(lawyer().getString("brief")).toString().trim());
        assertEquals(LookLawyerInfoActivity.class, host.current().getClass());
    }

    /** The lawyer picks, crops and saves a new avatar. */
    @Test
    public void lawyerChangesAvatar() throws Exception {
        String picture = PhoneFiles.picture(host.app(), "me.png");
        grant(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn(LAWYER, true);
        host.tap("menu_me");
        host.tap("sb_info");
        host.tap("sb_avatar_user");
        host.tap("iv_url");
        host.tap("iv_image_select_image");
        host.tap("完成");
        host.tap("保存");
        assertEquals(LookLawyerInfoActivity.class, host.current().getClass());
        String logo = lawyer().getString("logo");
        assertTrue(logo, logo.startsWith(server.baseUrl() + "files/") && !logo.endsWith("lawyer-1.png"));
    }

    /** The lawyer's wallet shows the balance and the orders for the lawyer. */
    @Test
    public void lawyerViewsWallet() throws Exception {
        order(1000, 3, 2);
        signIn(LAWYER, true);
        host.tap("menu_me");
        host.tap("sb_qb");
        assertEquals("0", text("tv_totle"));
        assertEquals("张明视频咨询", text("tv_type"));
        assertEquals("199元", text("tv_price"));
        assertEquals("未支付", text("tv_status"));
    }

    /** A member who follows the lawyer is listed among the lawyer's fans, a page at a time. */
    @Test
    public void lawyerSeesFans() throws Exception {
        post("ums/memberCollect/likeAttentionCollect", new JSONObject().put("memberId", 1000)
                .put("actionType", 1).put("spuType", 1).put("spuId", 1));
        for (int more = 1; more < 15; more++) {
            rows("reactions").add(rows("reactions").get(rows("reactions").size() - 1));
        }
        signIn(LAWYER, true);
        host.tap("menu_me");
        host.tap("sb_gz");
        host.find("演示用户");
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) host.find("rec");
        while (list.canScrollVertically(1)) {
            host.swipe("rec", true);
        }
        host.pull("rec", false);
        assertEquals(15, list.getAdapter().getItemCount());
    }
}
