/*
 * Defines string constants used as keys, so that code storing a value and code reading it back
 * refer to the same text; a few entries are web addresses rather than keys. No two constants share
 * the same text, so values put under different keys in one store do not overwrite one another.
 * Keys are case-sensitive and mix lower snake, camel and upper case, so new readers must use the
 * exact text.
 */
package cn.selvator.lawservices.other;

public final class IntentKey {
    public static final String LOGGED_IN = "logged_in";
    public static final String HAS_REQ_LOCATION = "has_requested_location";
    public static final String REQUSETTED_NOTIFICATION = "requested_notification";
    public static final String NOT_FIRST = "not_first";
    /**
     * The stored text differs from the field name, and only the text is matched. Renaming the
     * field is harmless, but editing the string stops finding values written under the old text.
     */
    public static final String CACHE_ID = "TOKEN_CACHE_ID";
    public static final String VIP = "vip";
    public static final String AMOUNT = "amount";
    public static final String ORDER = "order";
    public static final String ORDER_TIME = "order_time";
    public static final String IM_ENABLE = "im_enable";
    public static final String ISLAWYER = "is_lawyer";
    public static final String USER_TYPE = "user_type";
    public static final String LAWYER_ID = "lawyer_id";
    public static final String EMID = "EMID";
    /**
     * The text here and in the end-time key below is spelled persin_vip, unlike the field names,
     * and lookups must use that exact spelling.
     */
    public static final String PERSON_VIP = "persin_vip";
    public static final String PERSON_VIP_END_TIME = "persin_vip_end_time";
    public static final String COMPANY_VIP = "company_vip";
    public static final String LAST_SEND_TIME = "last_send_time";
    public static final String SEX = "sex";
    public static final String DISCOUNT = "discount";
    public static final String PROXY_DISCOUNT = "proxy_discount";
    public static final String AGE = "age";
    public static final String CONSTELLATION = "constellation";
    public static final String TX_SIG = "sig";
    /**
     * The uppercase text VIP_TPYE is a different key from vip and isVIP, because key matching is
     * case-sensitive.
     */
    public static final String VIP_TYPE = "VIP_TPYE";
    public static final String VIP_TIME_TIME = "VIP_END_TIME";
    public static final String PROVINCE = "province";
    public static final String CITY = "city";
    public static final String AREA = "area";
    public static final String REALNAME = "real_name";
    public static final String UNION_PAY = "union_pay";
    public static final String BALANCE_PAY = "balance_pay";
    public static final String WECHAT_PAY = "wechat_pay";
    public static final String ALI_PAY = "ali_pay";

    public static final String BALANCE = "balance";
    public static final String COUNT = "count";
    public static final String ADDRESS = "address";
    public static final String SEARCH = "search_key";
    public static final String INVCODE = "invcode";
    public static final String TEXT = "text";
    public static final String POSITION = "position";
    public static final String STATUS = "status";
    public static final String INDEX = "index";
    public static final String COMMIT = "commit";
    public static final String KEY = "key";
    public static final String NAME = "name";
    public static final String NICKNAME = "nick_name";
    public static final String VIDEO = "video";
    public static final String VOICE = "voice";
    public static final String OTHER = "other";
    public static final String FILE = "file";
    public static final String PHONE = "phone";
    public static final String PASSWORD = "password";
    public static final String LOGO = "logo";
    public static final String DESCRIBE = "describe";
    public static final String LAWYER_MODEL = "lawyerModel";
    public static final String USER_MODEL = "userModel";
    /**
     * Same address as AppConfig.MFDURL. The next three point at the same paths as AppConfig's
     * LSXY, YSXY and FWXY pages, but with .docx or .doc endings.
     */
    public static final String MFD = "https://www.legal-app.example/mfd/index.html";
    public static final String LSYS = "https://www.legal-app.example/index/lsxy.docx";
    public static final String YS = "https://www.legal-app.example/index/ysxy.doc";
    public static final String XY = "https://www.legal-app.example/index/fwxy.docx";
    /**
     * The key text is picture, not image.
     */
    public static final String IMAGE = "picture";
    public static final String ID = "id";
    public static final String TOKEN = "authToken";
    public static final String MEMBERID = "memberId";
    public static final String CODE = "code";
    public static final String PATH = "path";
    public static final String URL = "url";
    public static final String TYPE = "type";
    public static final String TIME = "time";
    public static final String TITLE = "title";
    public static final String REMARK = "remark";
    public static final String DEVICE_TOKEN = "deviceToken";
    public static final String ISVIP = "isVIP";

}
