/*
 * Drives the app's account journeys against the server replacement that JobBase starts: first
 * start and version checks, member and lawyer login, WeChat binding and registration, company and
 * lawyer sign-up, password reset and change, profile edits and settings. Each test acts through
 * host as a user would, then checks the current activity, the latest toast or the rows the server
 * stored. The server lives for the whole class, so tests that add version rows or repoint
 * lawservices.host undo that in finally blocks. openLogin, openSettings, fillRegistration and
 * wechatUser hold the steps that several tests share.
 */
package cn.selvator.lawservices.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;

import cn.selvator.lawservices.JobBase;
import cn.selvator.lawservices.PhoneFiles;
import cn.selvator.lawservices.R;
import cn.selvator.lawservices.other.AppConfig;
import cn.selvator.lawservices.ui.activity.BeforeLoginActivity;
import cn.selvator.lawservices.ui.activity.BeforeWxLoginActivity;
import cn.selvator.lawservices.ui.activity.BrowserActivity;
import cn.selvator.lawservices.ui.activity.GuideActivity;
import cn.selvator.lawservices.ui.activity.HomeActivity;
import cn.selvator.lawservices.ui.activity.LawyerHomeActivity;
import cn.selvator.lawservices.ui.activity.LawyerLoginActivity;
import cn.selvator.lawservices.ui.activity.LoginActivity;
import cn.selvator.lawservices.ui.activity.RegisterActivity;
import cn.selvator.lawservices.ui.activity.RegisterCompanyActivity;
import cn.selvator.lawservices.ui.activity.RegisterLawyerBeforeActivity;
import cn.selvator.lawservices.ui.activity.ReportActivity;
import cn.selvator.lawservices.ui.activity.SettingActivity;
import cn.selvator.lawservices.ui.activity.SettingAvatarActivity;
import cn.selvator.lawservices.ui.activity.SplashActivity;
import cn.selvator.lawservices.ui.activity.VipTypeActivity;
import cn.selvator.lawservices.umeng.Platform;
import cn.selvator.lawservices.umeng.UmengLogin;
import cn.selvator.lawservices.utils.MMKVHelper;

import com.edison.common.utils.AESUtils;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import java.lang.reflect.Constructor;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountJobsTest extends JobBase {

    /**
     * Adds a version row with code 9999 and name 9.9.9, which the tests expect to be offered as an
     * update, and grants the storage and install-package permissions up front.
     */
    private JsonObject newVersion() throws Exception {
        JsonObject version = new JsonObject();
        version.addProperty("versionCode", 9999);
        version.addProperty("versionName", "9.9.9");
        version.addProperty("updateContent", "修复了一些问题");
        version.addProperty("updateUrl", server.baseUrl() + "files/app.apk");
        // The row goes into the server's shared table, so every caller removes it in a finally
        // block; otherwise later tests in the class would also see a newer version.
        rows("versions").add(version);
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.REQUEST_INSTALL_PACKAGES);
        return version;
    }

    /**
     * First run shows the agreement (declining closes the app), then the guide, then the role
     * choice; the next start goes straight there.
     */
    @Test
    public void appOpensThroughAgreementAndGuide() {
        // On the first start nothing is stored yet, so the agreement shows. Declining leaves no
        // current activity.
        host.start();
        host.tap("不同意");
        assertNull(host.current());
        // The agreement was not accepted, so the next start shows the splash screen again.
        host.start();
        assertEquals(SplashActivity.class, host.current().getClass());
        host.tap("同意");
        assertEquals(GuideActivity.class, host.current().getClass());
        // Two forward swipes (true) move past the guide pages, to the page where tv_guide_start is
        // tapped.
        host.swipe("vp_guide_pager", true);
        host.swipe("vp_guide_pager", true);
        host.tap("tv_guide_start");
        assertEquals(BeforeLoginActivity.class, host.current().getClass());

        // A third start, idled 2500 ms past the splash, goes straight to the role choice; the
        // agreement and guide are not shown again.
        host.start();
        host.idle(2500);
        assertEquals(BeforeLoginActivity.class, host.current().getClass());
    }

    /** A newer version on the server stops the start at a forced update. */
    @Test
    public void newerVersionStopsTheStart() throws Exception {
        JsonObject version = newVersion();
        try {
            host.start();
            // The 3000 ms idle gives the splash screen's version check time to answer before the
            // screen is checked.
            host.idle(3000);
            assertEquals(SplashActivity.class, host.current().getClass());
            host.find("发现新版本 9.9.9");
            host.find("修复了一些问题");
            assertEquals("检测到新版本", ShadowToast.getTextOfLatestToast());
        } finally {
            rows("versions").remove(version);
        }
    }

    /** With the server out of reach, the start goes on past the version check. */
    @Test
    public void startGoesOnWithoutTheServer() {
        // Port 1 on localhost is used so the version request cannot connect. The address is
        // restored in finally, before the assertion, so later tests reach the server even if a tap
        // throws.
        System.setProperty("lawservices.host", "http://localhost:1/");
        try {
            host.start();
            host.tap("同意");
        } finally {
            System.setProperty("lawservices.host", server.baseUrl());
        }
        assertEquals(GuideActivity.class, host.current().getClass());
    }

    /** A stored login is restored: the profile is reloaded and the role's home opens. */
    @Test
    public void storedLoginIsRestored() {
        signIn(MEMBER, false);
        host.start();
        assertEquals(HomeActivity.class, host.current().getClass());
        // "1000" is the member id the server gives the seeded MEMBER account; the feedback and
        // invite-code tests rely on the same number.
        assertEquals("1000", MMKVHelper.INSTANCE.decodeString("memberId"));
        // Signing in as the lawyer on the same host, then starting again, shows that the restored
        // home follows the latest login's role.
        signIn(LAWYER, true);
        host.start();
        assertEquals(LawyerHomeActivity.class, host.current().getClass());
    }

    /** The settings' update check says the app is current, or offers the newer version. */
    @Test
    public void memberChecksForUpdates() throws Exception {
        signIn(MEMBER, false);
        host.tap("menu_me");
        host.tap("sb_setting");
        assertEquals(SettingActivity.class, host.current().getClass());
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.REQUEST_INSTALL_PACKAGES);
        // With no extra version rows, the check reports the app as current.
        host.tap("sb_updata");
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        JsonObject version = newVersion();
        try {
            host.tap("sb_updata");
            host.find("发现新版本 9.9.9");
        } finally {
            rows("versions").remove(version);
        }
    }

    /** A lawyer's settings check for updates, then log out. */
    @Test
    public void lawyerChecksForUpdatesAndLogsOut() throws Exception {
        signIn(LAWYER, true);
        host.tap("menu_me");
        host.tap("sb_setting");
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.REQUEST_INSTALL_PACKAGES);
        host.tap("sb_updata");
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        JsonObject version = newVersion();
        try {
            host.tap("sb_updata");
            host.find("发现新版本 9.9.9");
        } finally {
            rows("versions").remove(version);
        }
        // Back from the settings' update check before logging out; the confirm button is found by
        // its resource string.
        host.back();
        host.tap("sb_login_out");
        host.tap(host.app().getString(R.string.common_confirm));
        assertEquals(BeforeLoginActivity.class, host.current().getClass());
        assertFalse(MMKVHelper.INSTANCE.decodeBoolean("logged_in"));
    }

    /**
     * Login is refused without the agreement, with a wrong password and with a malformed
     * phone; with the right ones the member lands on the home screen.
     */
    @Test
    public void memberLogsIn() {
        openLogin("iv_gr");
        host.type("et_login_phone", MEMBER);
        host.type("et_psw", "654321");
        // The agreement box rbbb is not ticked yet, so the agreement toast comes first, before any
        // password check.
        host.tap("btn_login");
        assertEquals("请先同意用户协议和隐私协议", ShadowToast.getTextOfLatestToast());
        host.tap("rbbb");
        host.tap("btn_login");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // This phone number is malformed, so the input-error toast shows and the login screen
        // stays.
        host.type("et_login_phone", "12345678901");
        host.tap("btn_login");
        assertEquals(host.app().getString(R.string.common_phone_input_error), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, host.current().getClass());
        host.type("et_login_phone", MEMBER);
        host.type("et_psw", PASSWORD);
        host.tap("btn_login");
        assertEquals(HomeActivity.class, host.current().getClass());
    }

    /** WeChat login is declined here (no WeChat app); an unknown WeChat account is bound to a phone account, then logs in. */
    @Test
    public void wechatAccountIsBoundThenLogsIn() throws Exception {
        // A fresh member from newMember, so the WeChat binding does not touch the seeded accounts.
        String mobile = newMember();
        LoginActivity login = (LoginActivity) openLogin("iv_gr");
        host.tap("rbbb");
        host.tap("wx_login");
        // No WeChat app is installed under Robolectric, so the real WeChat login fails at once;
        // the rest of the test calls onSucceed itself.
        assertEquals("第三方登录出错：没有安装微信", ShadowToast.getTextOfLatestToast());

        UmengLogin.LoginData wechat = wechatUser("wx-bind");
        // Passes the login data straight to the activity's success callback; an unknown openId
        // leads to the bind-or-register screen.
        login.onSucceed(Platform.WECHAT, wechat);
        host.idle();
        assertEquals(BeforeWxLoginActivity.class, host.current().getClass());
        host.tap("tv_bind");
        host.type("et_password_forget_phone", mobile);
        // A 5-character password is refused as the wrong length; the 6-character PASSWORD is
        // accepted next.
        host.type("et_password", "12345");
        host.tap("btn_password_forget_commit");
        assertEquals("密码长度错误", ShadowToast.getTextOfLatestToast());
        host.type("et_password", PASSWORD);
        host.tap("btn_password_forget_commit");
        assertEquals("绑定成功,快去登录吧!!", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, host.current().getClass());

        // The same openId is now bound, so the same callback leads to the member home.
        login.onSucceed(Platform.WECHAT, wechat);
        host.idle();
        assertEquals(HomeActivity.class, host.current().getClass());
        // Finds the member row carrying openId wx-bind and checks that it is the newly registered
        // phone.
        assertEquals(mobile, rows("members").stream().filter(m -> m.has("openId")
                && m.get("openId").getAsString().equals("wx-bind")).findFirst().get().get("mobile").getAsString());
    }

    /** A lawyer's unknown WeChat account is bound to the lawyer's phone account, then logs in. */
    @Test
    public void lawyerWechatAccountIsBoundThenLogsIn() throws Exception {
        // Same flow on the lawyer side, binding to the seeded LAWYER account, with no
        // wrong-password step.
        LawyerLoginActivity login = (LawyerLoginActivity) openLogin("iv_ls");
        UmengLogin.LoginData wechat = wechatUser("wx-lawyer");
        login.onSucceed(Platform.WECHAT, wechat);
        host.idle();
        host.tap("tv_bind");
        host.type("et_password_forget_phone", LAWYER);
        host.type("et_password", PASSWORD);
        host.tap("btn_password_forget_commit");
        assertEquals(LawyerLoginActivity.class, host.current().getClass());
        login.onSucceed(Platform.WECHAT, wechat);
        host.idle();
        assertEquals(LawyerHomeActivity.class, host.current().getClass());
    }

    /** An unknown WeChat account registers a new member through the register screen. */
    @Test
    public void wechatAccountRegisters() throws Exception {
        LoginActivity login = (LoginActivity) openLogin("iv_gr");
        // An unknown openId again; this time tv_register registers a new account instead of
        // binding.
        login.onSucceed(Platform.WECHAT, wechatUser("wx-new"));
        host.idle();
        host.tap("tv_register");
        assertEquals(RegisterActivity.class, host.current().getClass());
        String mobile = "13711112222";
        fillRegistration(mobile);
        host.tap("btn_register_commit");
        // Registration from WeChat lands on the role choice, not on the login screen as in the
        // invite-code test.
        assertEquals(BeforeLoginActivity.class, host.current().getClass());
        JsonObject member = member(mobile);
        // The new member keeps the openId and takes the WeChat nickname as memberName.
        assertEquals("wx-new", member.get("openId").getAsString());
        assertEquals("微信用户", member.get("memberName").getAsString());
    }

    /** A user registers with an invite code scanned from a QR code, then logs in. */
    @Test
    public void userRegistersWithScannedInviteCode() throws Exception {
        openLogin("iv_gr");
        host.tap("tv_register");
        grant(Manifest.permission.CAMERA);
        // The scan result is supplied through the lawservices.scan property and cleared in
        // finally. The inviteCode parameter of this URL is what should fill the invite field.
        System.setProperty("lawservices.scan", "http://www.promo-site.example/tuiguang/index.html?inviteCode=DEMO01&type=1");
        try {
            host.tap("扫一扫");
        } finally {
            System.clearProperty("lawservices.scan");
        }
        assertEquals(RegisterActivity.class, host.current().getClass());
        assertEquals("DEMO01", text("et_register_invcode"));
        String mobile = "13722223333";
        fillRegistration(mobile);
        // A second password that differs from the first is refused before anything is sent.
        host.type("et_register_password2", "abc1234");
        host.tap("btn_register_commit");
        assertEquals("2次密码输入不一致", ShadowToast.getTextOfLatestToast());
        host.type("et_register_password2", PASSWORD);
        host.tap("btn_register_commit");
        assertEquals(LoginActivity.class, host.current().getClass());
        JsonObject member = member(mobile);
        // The invite code links the new member to member id 1000 as its parent.
        assertEquals(1000, member.get("parentMemberId").getAsInt());
        host.type("et_login_phone", mobile);
        host.type("et_psw", PASSWORD);
        host.tap("rbbb");
        host.tap("btn_login");
        assertEquals(HomeActivity.class, host.current().getClass());
    }

    /** A company registers with phone and SMS code, then sets a password through 忘记密码 and logs in. */
    @Test
    public void companyRegistersThenSetsPasswordAndLogsIn() throws Exception {
        String mobile = "13733334444";
        openLogin("iv_ls");
        host.tap("tv_register");
        // Company registration is reached from the lawyer's register screen through the title
        // bar's right button, then iv_qy.
        host.tap("title-right");
        host.tap("iv_qy");
        host.type("et_login_phone", mobile);
        host.tap("cv_register_countdown");
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // A 3-digit code is refused locally with the code-format hint.
        host.type("et_code", "123");
        host.tap("btn_login");
        assertEquals(host.app().getString(R.string.common_code_error_hint), ShadowToast.getTextOfLatestToast());
        String code = server.smsCode(mobile);
        // Picks a well-formed six-digit code that is sure to differ from the real one: 111111 if
        // the real code is 000000, else 000000. This way the server's wrong-code answer is always
        // reached.
        host.type("et_code", code.equals("000000") ? "111111" : "000000");
        host.tap("btn_login");
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        host.type("et_code", code);
        host.tap("btn_login");
        assertEquals(LoginActivity.class, host.current().getClass());
        // groupType 1 marks the company account in the stored member row.
        assertEquals(1, member(mobile).get("groupType").getAsInt());
        // the registration came through the lawyer side; the member side's 忘记密码 resets members
        host.back();
        host.tap("iv_gr");
        host.tap("tv_forget_psw");
        host.type("et_password_forget_phone", mobile);
        host.tap("cv_password_forget_countdown");
        host.type("et_password_forget_code", server.smsCode(mobile));
        host.type("et_password", PASSWORD);
        host.tap("btn_password_forget_commit");
        host.type("et_login_phone", mobile);
        host.type("et_psw", PASSWORD);
        host.tap("rbbb");
        host.tap("btn_login");
        assertEquals(HomeActivity.class, host.current().getClass());
    }

    /** A lawyer applies with details, city, licence date, specialties and four photos, then logs in. */
    @Test
    public void lawyerApplies() throws Exception {
        // The picture must be in the gallery before any of the four uploads, since each one picks
        // from it.
        PhoneFiles.picture(host.app(), "photo.png");
        openLogin("iv_ls");
        host.tap("tv_register");
        String mobile = "13944445555";
        host.type("et_register_phone", mobile);
        host.tap("cv_register_countdown");
        host.type("et_real_name", "李律师");
        host.type("et_work_name", "明理律师事务所");
        host.tap("setting_address");
        host.tap("tv_ui_confirm");
        host.tap("setting_time");
        host.tap("tv_ui_confirm");
        // The ID number is checked only at submit, so "123" shows its toast once the other fields
        // are filled.
        host.type("et_id_number", "123");
        host.type("et_lsz_number", "11101201810123456");
        host.tap("setting_scly");
        host.tap("劳动纠纷");
        host.tap("合同纠纷");
        host.tap("tv_ui_confirm");
        host.tap("btn_register_commit");
        assertEquals("身份证号码错误", ShadowToast.getTextOfLatestToast());
        host.type("et_id_number", "11010519491231002X");
        host.tap("btn_register_commit");
        assertEquals("请上传您的免冠照片", ShadowToast.getTextOfLatestToast());
        // Each bar opens an upload screen and picks the gallery picture. Only the portrait bar has
        // an extra "完成" step before "保存", and each save returns to the application form.
        for (String bar : new String[]{"sb_upload_img", "sb_up_lsz", "sb_upload_id_card", "sb_upload_id_card2"}) {
            host.tap(bar);
            host.tap("iv_url");
            host.tap("iv_image_select_image");
            if (bar.equals("sb_upload_img")) {
                host.tap("完成");
            }
            host.tap("保存");
            assertEquals(RegisterLawyerBeforeActivity.class, host.current().getClass());
        }
        // The SMS code was sent before the uploads and is entered only now.
        host.type("et_register_code", server.smsCode(mobile));
        host.type("et_password_1", PASSWORD);
        host.type("et_password_2", PASSWORD);
        host.tap("btn_register_commit");
        assertEquals(LawyerLoginActivity.class, host.current().getClass());
        JsonObject lawyer = rows("lawyers").stream().filter(l -> mobile.equals(l.get("mobile").getAsString())).findFirst().get();
        // Specialties and their category ids are stored comma-joined in the order they were
        // tapped, 劳动纠纷 then 合同纠纷.
        assertEquals("劳动纠纷,合同纠纷", lawyer.get("specialty").getAsString());
        assertEquals("11,12", lawyer.get("categoryId").getAsString());
        // Uploaded pictures are served from the server's files/ path.
        assertTrue(lawyer.get("cardReverseUrl").getAsString().startsWith(server.baseUrl() + "files/"));
        host.type("et_login_phone", mobile);
        host.type("et_psw", PASSWORD);
        host.tap("rbbb");
        host.tap("btn_login");
        assertEquals(LawyerHomeActivity.class, host.current().getClass());
    }

    /** A member resets a forgotten password by SMS and logs in with the new one. */
    @Test
    public void memberResetsForgottenPassword() throws Exception {
        String mobile = newMember();
        openLogin("iv_gr");
        host.tap("tv_forget_psw");
        host.type("et_password_forget_phone", mobile);
        host.tap("cv_password_forget_countdown");
        host.type("et_password_forget_code", server.smsCode(mobile));
        // A 5-character new password is refused with the register_password_hint1 text.
        host.type("et_password", "12345");
        host.tap("btn_password_forget_commit");
        assertEquals(host.app().getString(R.string.register_password_hint1), ShadowToast.getTextOfLatestToast());
        host.type("et_password", "newpass1");
        host.tap("btn_password_forget_commit");
        assertEquals("修改成功,请去登录吧!!", ShadowToast.getTextOfLatestToast());
        host.type("et_login_phone", mobile);
        host.type("et_psw", "newpass1");
        host.tap("rbbb");
        host.tap("btn_login");
        assertEquals(HomeActivity.class, host.current().getClass());
    }

    /** A signed-in member changes the password in the settings. */
    @Test
    public void memberChangesPassword() throws Exception {
        String mobile = newMember();
        openSettings(mobile);
        host.tap("sb_change_psw");
        host.type("etpassword", "changed1");
        host.type("etpassword2", "changed2");
        host.tap("btn_password_forget_commit");
        assertEquals("2次密码输入不一致", ShadowToast.getTextOfLatestToast());
        host.type("etpassword2", "changed1");
        host.tap("btn_password_forget_commit");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(SettingActivity.class, host.current().getClass());
        // post asserts an envelope code of 200, so this login succeeds only if the server stored
        // the changed password.
        post("ums/member/login", new JSONObject().put("mobile", mobile).put("password", AESUtils.encrypt("changed1").trim()));
    }

    /** Logging out clears the session and returns to the role choice, also on the next start. */
    @Test
    public void memberLogsOut() {
        openSettings(MEMBER);
        host.tap("sb_login_out");
        host.tap(host.app().getString(R.string.common_confirm));
        assertEquals(BeforeLoginActivity.class, host.current().getClass());
        assertFalse(MMKVHelper.INSTANCE.decodeBoolean("logged_in"));
        // After logging out, a fresh start idled past the splash still opens the role choice, not
        // a home screen.
        host.start();
        host.idle(2500);
        assertEquals(BeforeLoginActivity.class, host.current().getClass());
    }

    /** A member fills in the real name and ID card number; an invalid number is refused. */
    @Test
    public void memberFillsInRealName() throws Exception {
        String mobile = newMember();
        openSettings(mobile);
        host.tap("sb_my_info");
        host.type("et_add_info_name", "张三");
        // This number is refused, while the same number ending in a lowercase x is accepted next.
        host.type("et_add_info_card", "110105194912310021");
        host.tap("tv_add_info_submit");
        assertEquals("身份证号码错误", ShadowToast.getTextOfLatestToast());
        host.type("et_add_info_card", "11010519491231002x");
        host.tap("tv_add_info_submit");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(SettingActivity.class, host.current().getClass());
        JsonObject member = member(mobile);
        assertEquals("张三", member.get("realName").getAsString());
        // The stored number ends in uppercase X although a lowercase x was typed.
        assertEquals("11010519491231002X", member.get("cardNo").getAsString());
    }

    /** An enterprise adviser member is asked for the company's details and binds its name and licence. */
    @Test
    public void companyMemberBindsCompanyInfo() throws Exception {
        String mobile = newMember();
        JsonObject member = member(mobile);
        // the membership as its paid order leaves it (the app's pay step stays unpaid)
        member.addProperty("vipEndTime", System.currentTimeMillis() + 365L * 24 * 3600 * 1000);
        // These fields are written into the live stored row, as a paid membership order would
        // leave it, since the app's pay step leaves orders unpaid.
        member.addProperty("vipType", 1);
        member.addProperty("memberTypeId", 23);
        member.addProperty("memberTypeName", "微型企业法律顾问（年）");
        PhoneFiles.picture(host.app(), "photo.png");
        signIn(mobile, false);
        host.tap("法律顾问");
        assertEquals(VipTypeActivity.class, host.current().getClass());
        // The membership list shows seven types.
        assertEquals(7, ((androidx.recyclerview.widget.RecyclerView) host.find("rec")).getAdapter().getItemCount());
        host.tap("立马就去");
        host.tap("btn_login");
        // The company name is checked before the licence picture, so their toasts come in this
        // order.
        assertEquals("请输入企业名", ShadowToast.getTextOfLatestToast());
        host.type("et_ivn", "明理科技有限公司");
        host.tap("btn_login");
        assertEquals("请选择营业证图片", ShadowToast.getTextOfLatestToast());
        host.tap("iv_img");
        host.tap("iv_image_select_image");
        host.tap("btn_login");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(VipTypeActivity.class, host.current().getClass());
        host.find("明理科技有限公司");
        // member is the same object the server stores, so the bound name and licence show up on it
        // without reading the row again.
        assertEquals("明理科技有限公司", member.get("epName").getAsString());
        assertTrue(member.get("businessLicense").getAsString().startsWith(server.baseUrl() + "files/"));
    }

    /** Feedback from the settings is stored; a report (its screen has no caller) too. */
    @Test
    public void memberSendsFeedbackAndReport() throws Exception {
        openSettings(MEMBER);
        host.tap("sb_");
        host.tap("提交");
        assertEquals("说点什么吧...", ShadowToast.getTextOfLatestToast());
        host.type("et_fk", "希望增加夜间模式");
        host.tap("提交");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(SettingActivity.class, host.current().getClass());
        JsonObject feedback = rows("feedback").get(rows("feedback").size() - 1);
        assertEquals("希望增加夜间模式", feedback.get("content").getAsString());
        // Feedback from the seeded member is stored with who = "m1000", that is, "m" followed by
        // the member id.
        assertEquals("m1000", feedback.get("who").getAsString());

        // The report screen is launched directly; after submitting, the home screen is current.
        host.launch(ReportActivity.class);
        host.type("et_fk", "虚假律师");
        host.tap("提交");
        assertEquals(HomeActivity.class, host.current().getClass());
        assertEquals("虚假律师", rows("reports").get(rows("reports").size() - 1).get("content").getAsString());
    }

    /** Clearing the cache empties it; the agreements and About us open. */
    @Test
    public void settingsClearCacheAndShowAgreements() throws Exception {
        // 1 MiB of zeros in the cache, so the cache size reads in MB before it is cleared.
        Files.write(new File(host.app().getCacheDir(), "big.bin").toPath(), new byte[1024 * 1024]);
        openSettings(MEMBER);
        host.find("MB");
        host.tap("sb_clean_catch");
        // Clearing finishes off the main thread, so the test runs the looper until the screen
        // shows "0B" in quotes, for up to 30 s.
        await(() -> host.screen().contains("\"0B\""));
        host.find("0B");
        host.tap("sb_xy");
        assertEquals(BrowserActivity.class, host.current().getClass());
        assertTrue(host.current().getIntent().getStringExtra("url").endsWith("fwxy.html"));
        // Two backs leave the browser and reach the settings again before About us is opened.
        host.back();
        host.back();
        host.tap("sb_about_us");
        host.find(host.app().getString(R.string.app_name) + " V1.2.206");
        host.tap("tv_about_lsxy");
        assertEquals(AppConfig.LSXY, host.current().getIntent().getStringExtra("url"));
    }

    /** A member changes the nickname, then the avatar (picked from the gallery, cropped, uploaded). */
    @Test
    public void memberChangesNicknameAndAvatar() throws Exception {
        String mobile = newMember();
        PhoneFiles.picture(host.app(), "photo.png");
        openSettings(mobile);
        host.tap("sb_avatar_user");
        host.tap("sb_nick");
        // A name of only spaces counts as empty and is refused.
        host.type("et_name", "  ");
        host.tap("保存");
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        host.type("et_name", "新昵称");
        host.tap("保存");
        assertEquals(SettingAvatarActivity.class, host.current().getClass());
        host.find("新昵称");
        assertEquals("新昵称", member(mobile).get("memberName").getAsString());

        // Camera and storage are granted before the avatar step, which picks from the gallery and
        // has a "完成" step before upload.
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.tap("sb_avatar_user");
        host.tap("iv_image_select_image");
        host.tap("完成");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The uploaded avatar's URL is stored as the member's logo, under the server's files/
        // path.
        String logo = member(mobile).get("logo").getAsString();
        assertTrue(logo, logo.startsWith(server.baseUrl() + "files/"));
        host.back();
        host.find("新昵称");
    }

    /**
     * Signs in as a member, then opens the settings from the me tab.
     */
    private void openSettings(String mobile) {
        signIn(mobile, false);
        host.tap("menu_me");
        host.tap("sb_setting");
    }

    /** Starts the app as a returning user and picks the role (iv_gr member, iv_ls lawyer). */
    private Activity openLogin(String role) {
        // Storing not_first skips the agreement and guide; the 2500 ms idle passes the splash so
        // the role buttons can be tapped.
        MMKVHelper.INSTANCE.encode("not_first", true);
        host.start();
        host.idle(2500);
        host.tap(role);
        return host.current();
    }

    private static UmengLogin.LoginData wechatUser(String openId) throws Exception {
        // The three-string constructor is reached by reflection with setAccessible; it takes the
        // openId, the nickname 微信用户 and an empty third value.
        Constructor<UmengLogin.LoginData> data = UmengLogin.LoginData.class
                .getDeclaredConstructor(String.class, String.class, String.class);
        data.setAccessible(true);
        return data.newInstance(openId, "微信用户", "");
    }

    private void fillRegistration(String mobile) {
        host.type("et_register_phone", mobile);
        host.tap("cv_register_countdown");
        // Sending the code must succeed before the server's stored code can be read back through
        // smsCode.
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        host.type("et_register_code", server.smsCode(mobile));
        host.type("et_register_password1", PASSWORD);
        host.type("et_register_password2", PASSWORD);
    }

    /** A lawyer logs in and lands on the lawyers' home screen. */
    @Test
    public void lawyerLogsIn() {
        // signIn itself asserts the lawyer home screen; this test also checks the activity it
        // returns.
        assertEquals(LawyerHomeActivity.class, signIn(LAWYER, true).getClass());
    }
}
