/*
 * Robolectric journeys through the member's discovery screens: the home dashboard, finding and
 * filtering lawyers, fast consultation, buying and resuming services, search with history,
 * customer service, the partner app and browser pages. Each test first seeds server data where it
 * needs it, through post, rows or paidConsultation, then reaches the home screen with home and
 * steers by tapping view ids or visible texts through host. Results are read back as row texts
 * with host.texts, as outside intents collected in host.external, or as server rows. Tests that
 * buy or resume services start from a newMember mobile instead of the shared MEMBER account.
 */
package cn.selvator.lawservices.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selvator.lawservices.JobBase;
import cn.selvator.lawservices.ui.activity.BrowserActivity;
import cn.selvator.lawservices.ui.activity.CreateCaseActivity;
import cn.selvator.lawservices.ui.activity.LawyerDetailActivity;
import cn.selvator.lawservices.ui.activity.MakeServiceOrderActivity;
import cn.selvator.lawservices.ui.activity.SearchLawyerActivity;
import cn.selvator.lawservices.ui.activity.SearchQAActivity;
import cn.selvator.lawservices.ui.activity.TxChatActivity;
import cn.selvator.lawservices.utils.MMKVHelper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DiscoverJobsTest extends JobBase {

    /** The home screen locates the city, shows the latest Q&A notice, the server's services and lawyers; a lawyer row opens the lawyer. */
    @Test
    public void homeDashboard() throws Exception {
        // Seeds a question before home opens so the notice banner has a quiz to show; questionerId
        // 1000 is the member whose name, 演示用户, prefixes the notice line checked below.
        post("pms/questions/saveQuiz", new JSONObject().put("questionerId", 1000).put("quizTitle", "物业费可以拒交吗")
                .put("catelogId", 22).put("rewards", 28));
        // Adds an evaluation straight to the server's rows; subjectId 2 must be the lawyer tapped
        // below, since his detail page is expected to list exactly this entry's time.
        rows("evaluations").add(JsonParser.parseString("{'who':'m1000','subjectType':1,'subjectId':2,"
                + "'content':'很专业','time':'2026-12-01 10:00','ms':1}").getAsJsonObject());
        // Only this test and findLawyerWithFilters pass true, and only they read a located city or
        // a distance.
        home(MEMBER, true);
        assertEquals("北京市", text("tv_locss"));
        // The notice view is a group whose first child carries the newest question's text.
        assertEquals("演示用户 提问:物业费可以拒交吗", ((TextView) ((ViewGroup) host.find("tv_notice")).getChildAt(0)).getText().toString());
        assertEquals(Arrays.asList("找律师", "极速咨询", "法律顾问", "打官司", "法律文库", "增值服务", "普法专区", "社区代理", "智慧生活"),
                host.texts("sortRecyclerView", "tab_name"));
        assertEquals(Arrays.asList("张明", "李华", "王芳"), host.texts("lawyerRecyclerView", "tv_name"));
        host.tap("李华");
        assertEquals(LawyerDetailActivity.class, host.current().getClass());
        assertEquals("上海华诚律师事务所", text("tv_lawyer_org"));
        assertEquals(Arrays.asList("2026-12-01 10:00"), host.texts("rv_lawyer_evaluation", "tv_time"));
    }

    /** Find a lawyer, sorted by price, filtered by years and speciality, and sorted by distance. */
    @Test
    public void findLawyerWithFilters() {
        home(MEMBER, true);
        host.tap("找律师");
        host.tap("ll_fl");
        host.tap("价格降序↓");
        // The descending price sort puts 王芳 first and 张明 last.
        assertEquals(Arrays.asList("王芳", "李华", "张明"), host.texts("rec", "tv_name"));
        host.tap("ll_time");
        host.tap("10-15");
        // The 10-15 years filter keeps the price order and drops 王芳.
        assertEquals(Arrays.asList("李华", "张明"), host.texts("rec", "tv_name"));
        host.tap("ll_fj");
        // The nearby filter reorders the two remaining lawyers by distance; each row then shows a
        // kilometre figure.
        assertEquals(Arrays.asList("张明", "李华"), host.texts("rec", "tv_name"));
        assertTrue(host.texts("rec", "tv_des").get(0).endsWith("公里"));
        host.tap("ll_ly");
        host.tap("婚姻家庭");
        // The speciality filter narrows the same list further, leaving only 张明.
        assertEquals(Arrays.asList("张明"), host.texts("rec", "tv_name"));
    }

    /** Fast consultation lists the lawyers of the chosen category. */
    @Test
    public void fastConsultation() {
        home(MEMBER, false);
        host.tap("极速咨询");
        host.tap("刑事辩护");
        assertEquals(Arrays.asList("王芳"), host.texts("rec", "tv_name"));
        host.tap("王芳");
        assertEquals("王芳", text("tv_lawyer_name"));
    }

    /** Buy a lawyer's phone consultation: real-name info first, then the order, stored unpaid at the pay step. */
    @Test
    public void buyLawyerService() throws Exception {
        // A fresh member has no real-name data, so the first tap on tv_go_zx meets the real-name
        // prompt rather than the order screen.
        String mobile = newMember();
        home(mobile, false);
        host.tap("张明");
        host.tap("tv_lawyer_advisory");
        host.tap("电话咨询");
        assertEquals("开始电话咨询￥99.0", text("tv_go_zx"));
        host.tap("tv_go_zx");
        assertEquals("使用该服务需要填写实名信息!!!", ShadowToast.getTextOfLatestToast());
        host.type("et_add_info_name", "王小明");
        host.type("et_add_info_card", "11010519491231002X");
        host.tap("tv_add_info_submit");
        host.tap("tv_go_zx");
        assertEquals(MakeServiceOrderActivity.class, host.current().getClass());
        assertEquals("王小明", text("tv_user_name"));
        // The order is looked up in the server rows by the memberId that MMKV holds for the
        // signed-in account, so orders of other members cannot match.
        host.tap("tv_go_pay");
        String memberId = MMKVHelper.INSTANCE.decodeString("memberId");
        JsonObject order = rows("orders").stream().filter(o -> o.get("memberId").getAsString().equals(memberId))
                .findFirst().get();
        assertEquals(3, order.get("orderType").getAsInt());
        assertEquals(99, order.get("payAmount").getAsInt());
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(MakeServiceOrderActivity.class, host.current().getClass());
    }

    /** A bought service is used at once (phone → dialer); video is not offered; a case opens the case form. */
    @Test
    public void boughtServiceAndOtherKinds() throws Exception {
        String mobile = newMember();
        home(mobile, false);
        // Seeding a paid consultation before opening 张明 makes the phone option dial at once,
        // recorded as the first outside intent, instead of leading to a purchase.
        paidConsultation(MMKVHelper.INSTANCE.decodeString("memberId"), 1);
        host.tap("张明");
        host.tap("tv_lawyer_advisory");
        host.tap("电话咨询");
        assertEquals("tel:13900000001", host.external.get(0).getDataString());
        host.tap("tv_lawyer_advisory");
        host.tap("视频咨询");
        assertEquals("暂未开通服务", ShadowToast.getTextOfLatestToast());
        host.tap("tv_lawyer_advisory");
        host.tap("案件委托");
        assertEquals(CreateCaseActivity.class, host.current().getClass());
    }

    /** The consultation bar resumes a consultation; with two lawyers the user picks one. */
    @Test
    public void resumeConsultation() throws Exception {
        String mobile = newMember();
        String memberId = memberId(mobile);
        paidConsultation(memberId, 1);
        home(mobile, false);
        // With one paid consultation the bar opens the lawyer directly.
        host.tap("sb_asking");
        assertEquals("张明", text("tv_lawyer_name"));
        host.back();
        // A second paid consultation needs the refresh below before the bar sees both and asks the
        // user to choose.
        paidConsultation(memberId, 5);
        ((SmartRefreshLayout) host.find("smart")).autoRefresh();
        host.idle();
        host.tap("sb_asking");
        host.tap("李华");
        assertEquals("李华", text("tv_lawyer_name"));
    }

    /** A search opens the results of its kind and is kept in the history, which a tap searches again. */
    @Test
    public void searchWithHistory() throws Exception {
        post("pms/questions/saveQuiz", new JSONObject().put("questionerId", 1000).put("quizTitle", "合同到期不续签有补偿吗")
                .put("catelogId", 21).put("rewards", 28));
        home(MEMBER, false);
        host.tap("ll_search");
        host.type("et_search", "合同");
        host.enter("et_search");
        // The search type is left at its default, which opens lawyer results; 合同 matches only 李华.
        assertEquals(SearchLawyerActivity.class, host.current().getClass());
        assertEquals(Arrays.asList("李华"), host.texts("rec", "tv_name"));
        host.back();
        host.back();
        host.tap("ll_search");
        // The history chip for the term just searched is the first child of the flow layout.
        assertEquals("合同", ((TextView) ((ViewGroup) host.find("flow")).getChildAt(0)).getText().toString());
        host.tap("tv_search_type");
        // Switching the type to 问答 first makes the history chip search questions, so the seeded
        // quiz is found.
        host.tap("问答");
        host.tap("合同");
        assertEquals(SearchQAActivity.class, host.current().getClass());
        assertEquals(Arrays.asList("合同到期不续签有补偿吗"), host.texts("rec", "tv_title"));
    }

    /** Customer service by phone (the hotline) or online (chat with the service account). */
    @Test
    public void customerService() {
        home(MEMBER, false);
        host.tap("iv_kf");
        host.tap("ll_dh");
        assertEquals(Intent.ACTION_DIAL, host.external.get(0).getAction());
        assertEquals("tel:4000000000", host.external.get(0).getDataString());
        host.tap("iv_kf");
        host.tap("ll_kf");
        assertEquals(TxChatActivity.class, host.current().getClass());
        host.find("在线客服");
    }

    /** The partner app is offered for download, or opened when it is installed. */
    @Test
    public void partnerApp() {
        home(MEMBER, false);
        host.tap("智慧生活");
        host.tap("确定");
        // Without the partner package installed, confirming opens an .apk download link.
        assertEquals(Intent.ACTION_VIEW, host.external.get(0).getAction());
        assertTrue(host.external.get(0).getDataString().endsWith(".apk"));
        PackageInfo partner = new PackageInfo();
        partner.packageName = "com.dapp.chainlife";
        shadowOf(host.app().getPackageManager()).installPackage(partner);
        host.tap("智慧生活");
        host.tap("确定");
        // host.external keeps every outside intent in order, so the launch after installing is at
        // index 1.
        Intent open = host.external.get(1);
        assertEquals("com.dapp.chainlife.activity.WelcomeActivity", open.getComponent().getClassName());
        assertTrue(open.hasExtra("androidId") && open.hasExtra("brandModel"));
    }

    /** Legal news from the Discover tab and a public legal site from the home tools open in the browser. */
    @Test
    public void newsAndPublicSites() {
        home(MEMBER, false);
        host.tap("tv_tool_4");
        // The first-party tool opens a fixed public site, while the news item below loads a page
        // from the test server.
        assertEquals("https://flk.npc.gov.cn/index.html", loadedUrl());
        host.back();
        host.tap("menu_find");
        host.tap("被拖欠工资，劳动者可以这样维权");
        assertEquals(server.baseUrl() + "files/news-2.html", loadedUrl());
    }

    /**
     * Reads the URL last loaded into the browser view through its Robolectric shadow; the cast
     * throws ClassCastException unless BrowserActivity is the current screen.
     */
    private String loadedUrl() {
        return shadowOf(((BrowserActivity) host.current()).mBrowserView).getLastLoadedUrl();
    }
}
