/*
 * Gathers app-wide settings: millisecond time spans, input-matching patterns, fixed remote
 * resource addresses, and helpers that turn the app's cache and file directories into absolute
 * path strings. Each directory helper calls AppGlobals.INSTANCE.get() when invoked, and
 * getCompressCacheDir builds on getCacheDir, so each result follows whatever that global returns
 * at that moment. Package, version and debug values are literals, not read at runtime.
 */
package cn.selvator.lawservices.other;

import com.edison.common.utils.AppGlobals;

public final class AppConfig {

    /**
     * 1000 × 60 × 60 × 24 = 86,400,000 ms; it is not final, so it can be reassigned.
     */
    public static long ONE_DAY_MILL = 1000L * 60 * 60 * 24;

    /**
     * Takes ONE_DAY_MILL's value once at class initialization, so reassigning ONE_DAY_MILL later
     * leaves this unchanged.
     */
    public static long QR_CODE_INVALID = ONE_DAY_MILL;
    /**
     * 1000 × 60 × 30 = 1,800,000 ms, which is 30 minutes.
     */
    public static long RESEND_MSG_TIME = 1000L * 60 * 30;

    public static String COMPRESS_DIR_NAME = "compress";
    public static final String MEET_ROOM_ID = "88580";

    /**
     * Only concatenates strings and creates no directory. The trailing slash lets a file name be
     * appended directly, and COMPRESS_DIR_NAME is read again on each call.
     */
    public static  String getCompressCacheDir() {
        return getCacheDir() + "/" + COMPRESS_DIR_NAME + "/";
    }

    /**
     * The local part allows letters, digits and CJK ideographs from U+4E00 to U+9FA5, but no dots
     * or other symbols. The domain needs at least one dotted label after its first.
     */
    public static final String REGIX_EMAIL = "^[A-Za-z0-9\\u4e00-\\u9fa5]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
    /**
     * Matches an optional 0, then 1 followed by 3 to 9, then nine digits, as in 13912345678. There
     * are no anchors, so surrounding text is rejected only when callers use matches() rather than
     * find().
     */
    public static final String REGIX = "0?(13|14|15|16|17|18|19)[0-9]{9}";
    public static final String KFDH = "4000000000";
    public static final String gr = "https://files.legal-app.example/vip/vip_service/person.png";
    public static final String qy = "https://files.legal-app.example/vip/vip_service/qiye.png";
    public static final String qy3x = "https://files.legal-app.example/vip/vip_service/qiye_3.png";
    public static final String qy4x = "https://files.legal-app.example/vip/vip_service/qiye_4.png";
    public static final String qy5x = "https://files.legal-app.example/vip/vip_service/qiye_5.png";
    public static final String qygj = "https://files.legal-app.example/vip/vip_service/qiye_gaoji.png";
    public static final String sr = "https://files.legal-app.example/vip/vip_service/siren.png";

    public static final String BROADCAST = "NewMessageBroadcast";
    public static final String JKXY = "https://files.legal-app.example/makefile/%E5%80%9F%E6%AC%BE%E5%8D%8F%E8%AE%AE.png";
    public static final String QSZ = "https://files.legal-app.example/makefile/%E8%B5%B7%E8%AF%89%E7%8A%B6.jpg";
    public static final String LSH = "https://files.legal-app.example/makefile/%E5%BE%8B%E5%B8%88%E5%87%BD.jpg";
    public static final String MV_URL = "https://files.legal-app.example/video/2021/js_mv.mp4";
    public static final String RYJGCX = "http://www.12348.gov.cn/sfbMobile/app/page/wap/wap_people_institution/wap_people_institution_list.html?p_type=2&i_type=2&timestamp-1582254740805=1582254740805";
    public static final String JDJGCX = "http://www.12348.gov.cn/sfbMobile/app/page/wap/wap_people_institution/wap_people_institution_list.html?p_type&i_type=3&timestamp-1582254753698=1582254753698";
    public static final String FLFGSJK = "https://flk.npc.gov.cn/index.html";
    public static final String FYGGW = "https://rmfygg.court.gov.cn/web/rmfyportal/noticeinfo";
    public static final String BZXRURL = "http://zxgk.court.gov.cn/zhzxgk/";
    public static final String LSXY = "https://www.legal-app.example/index/lsxy.html";
    public static final String YSXY = "https://www.legal-app.example/index/ysxy.html";
    public static final String FWXY = "https://www.legal-app.example/index/fwxy.html";
    public static final String MFDURL = "https://www.legal-app.example/mfd/index.html";

    public static String WORD = "doc";

    public static String getCacheDir() {
        return AppGlobals.INSTANCE.get().getCacheDir().getAbsolutePath();
    }

    public static String getExternalCacheDir() {
        return AppGlobals.INSTANCE.get().getExternalCacheDir().getAbsolutePath();
    }

    public static String getExternalFileDir() {
        // WORD is passed as the subdirectory type, so reassigning it changes the returned path.
        return AppGlobals.INSTANCE.get().getExternalFilesDir(WORD).getAbsolutePath();
    }

    public static String getPackageName() {
        return "cn.selvator.lawservices";
    }

    public static int getVersionCode() {
        return 206;
    }

    public static String getVersionName() {
        return "1.2.206";
    }

    public static boolean isDebug() {
        return false;
    }

}
