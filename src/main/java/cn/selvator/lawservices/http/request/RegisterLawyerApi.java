/*
 * Submits a lawyer registration. The constructor copies each value from the given Lawyer into the
 * matching public field and then reads the device token from storage. The request therefore
 * reflects the Lawyer's state at construction, and later changes to that object are not picked up.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.http.response.Lawyer;
import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

/**
 * describe: 律师注册
 */
public final class RegisterLawyerApi implements IRequestApi {

    public String mobile;
    public String valdateCode;
    public String name;
    public String logo;
    public String password;
    public String deviceToken;
    public String practiceNo;
    public String practiceArea;
    public String practiceImg;
    public String specialty;
    public String categoryId;
    public String practiceDate;
    public String practiceOrganization;
    public String openId;
    public String cardNo;
    public String cardFrontUrl;
    public String cardReverseUrl;


    /**
     * lawyer must be non-null, because its getters are called straight away.
     */
    public RegisterLawyerApi(Lawyer lawyer) {

        mobile = lawyer.getMobile();
        // The Lawyer's getCode value goes into valdateCode, the only copied field whose name
        // differs from its getter.
        valdateCode = lawyer.getCode();
        name = lawyer.getName();
        logo = lawyer.getLogo();
        practiceNo = lawyer.getPracticeNo();
        practiceArea = lawyer.getPracticeArea();
        practiceImg = lawyer.getPracticeImg();
        password = lawyer.getPassword();
        specialty = lawyer.getSpecialty();
        categoryId = lawyer.getCategoryId();
        practiceDate = lawyer.getPracticeDate();
        practiceOrganization = lawyer.getPracticeOrganization();
        openId = lawyer.getOpenId();
        cardNo = lawyer.getCardNo();
        cardFrontUrl = lawyer.getCardFrontUrl();
        cardReverseUrl = lawyer.getCardReverseUrl();
        // The only field not taken from the Lawyer argument; it comes from storage under
        // "deviceToken".
        deviceToken = MMKVHelper.INSTANCE.decodeString("deviceToken");

    }

    @Override
    public String getApi() {
        return "pms/lawyer/lawyerRegister";
    }
}
