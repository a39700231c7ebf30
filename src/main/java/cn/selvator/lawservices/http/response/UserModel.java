/*
 * Holds a user record as 41 public fields with plain getters and setters, and lets Android pass it
 * between components as a Parcel. writeToParcel flattens 39 of those fields in one fixed sequence,
 * and CREATOR rebuilds an instance by handing the Parcel to the Parcel constructor, which reads
 * the same sequence back. The two methods form a single contract: at every position the order and
 * the primitive type must agree. lastLoginTime and businessLicense sit outside that sequence, and
 * vipEndTime changes from null to 0 on the way through. The no-argument constructor leaves every
 * field at its Java default until setters or direct assignment fill it.
 */
package cn.selvator.lawservices.http.response;

import android.os.Parcel;
import android.os.Parcelable;

public class UserModel implements Parcelable {

    /**
     * 地址
     */
    public String address;

    /**
     * 总收益
     */
    public double allAmount;

    /**
     * 可提现金额
     */
    public double availableAmount;


    /**
     * 银行地址
     */
    public String bankAddress;

    /**
     * 银行账号
     */
    public String bankNo;

    /**
     * 生日
     */
    public String birthday;

    /**
     * 身份证号
     */
    public String cardNo;

    /**
     * 子账号数量
     */
    public int childCount;

    public int childrenNum;

    public String code;

    public long createTime;

    /**
     * 客户端标识
     */
    public String deviceToken;

    /**
     * 电子邮箱
     */
    public String email;

    //组织名
    public String epName;

    /**
     * im账号
     */
    public String imId;

    /**
     * im密码
     */
    public String imPwd;

    /**
     * 可使用积分
     */
    public int integration;

    /**
     * 邀请码
     */
    public String inviteCode;

    //用户推广二维码图片路径
    public String inviteUrl;
    public int isAgent;

    /**
     * Typed as Object, so it holds any value assigned to it; neither Parcel method touches it, so
     * an instance rebuilt from a Parcel has it null whatever the sender held.
     */
    public Object lastLoginTime;

    public String licenseUrl;
    public String logo;

    public int memberId;
    public String memberName;
    public int memberTypeId;
    public String memberTypeName;

    /**
     * 手机号码
     */
    public String mobile;

    /**
     * 微信ID
     */
    public String openId;

    /**
     * 父账号
     */
    public int parentMemberId;

    /**
     * 密码
     */
    public String password;

    /**
     * 姓名
     */
    public String realName;

    /**
     * 性别
     */
    public int sex;

    public int sourceType;

    /**
     * token标识
     */
    public String token;

    public long updateTime;
    public String valdateCode;

    /**
     * Boxed, so unlike the primitive longs it can be null in memory. writeToParcel sends null as
     * 0L and the Parcel constructor stores a primitive long, so a round trip turns null into Long
     * 0 while 5000 stays 5000.
     */
    public Long vipEndTime;

    public int vipType;

    /**
     * Last value in the Parcel sequence, so a field appended to the parcel format goes after it on
     * both sides.
     */
    public String agentType;

    /**
     * Reads the values in exactly the order and types writeToParcel wrote them. A Parcel carries
     * no field names, only a stream of values, so swapping two lines or adding a field on one side
     * only shifts every later read; for example an extra writeInt before address would leave this
     * readString reading from the wrong place and every field after it misassigned.
     */
    public UserModel(Parcel in) {
        address = in.readString();
        // Both amounts are doubles and must stay readDouble to match writeDouble; readInt here
        // would consume four bytes instead of eight and misalign everything after it.
        allAmount = in.readDouble();
        availableAmount = in.readDouble();
        bankAddress = in.readString();
        bankNo = in.readString();
        birthday = in.readString();
        cardNo = in.readString();
        childCount = in.readInt();
        childrenNum = in.readInt();
        code = in.readString();
        createTime = in.readLong();
        deviceToken = in.readString();
        email = in.readString();
        epName = in.readString();
        imId = in.readString();
        imPwd = in.readString();
        integration = in.readInt();
        inviteCode = in.readString();
        inviteUrl = in.readString();
        isAgent = in.readInt();
        licenseUrl = in.readString();
        logo = in.readString();
        memberId = in.readInt();
        memberName = in.readString();
        memberTypeId = in.readInt();
        memberTypeName = in.readString();
        mobile = in.readString();
        openId = in.readString();
        parentMemberId = in.readInt();
        password = in.readString();
        realName = in.readString();
        sex = in.readInt();
        sourceType = in.readInt();
        token = in.readString();
        updateTime = in.readLong();
        valdateCode = in.readString();
        // readLong returns a primitive that autoboxes into the Long field, so vipEndTime is never
        // null after this constructor; a 0 here may stand for a null on the sending side.
        vipEndTime= in.readLong();
        vipType = in.readInt();
        // Last read; lastLoginTime and businessLicense are never read, so they keep their null
        // defaults.
        agentType= in.readString();
    }

    /**
     * Leaves references null, numeric fields 0 or 0.0, and vipEndTime null, a state the Parcel
     * path never produces.
     */
    public UserModel() {

    }


    public String getAddress() {
        return address;
    }

    public String getAgentType() {
        return agentType;
    }

    public double getAllAmount() {
        return allAmount;
    }

    public double getAvailableAmount() {
        return availableAmount;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public String getBankNo() {
        return bankNo;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Its field is declared near the end of the class, after the setters; being outside the Parcel
     * sequence, it returns null on an instance rebuilt from a Parcel.
     */
    public String getBusinessLicense() {
        return businessLicense;
    }

    public String getCardNo() {
        return cardNo;
    }

    public int getChildCount() {
        return childCount;
    }

    public int getChildrenNum() {
        return childrenNum;
    }

    public String getCode() {
        return code;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getEmail() {
        return email;
    }

    public String getEpName() {
        return epName;
    }

    public String getImId() {
        return imId;
    }

    public String getImPwd() {
        return imPwd;
    }

    public int getIntegration() {
        return integration;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public int getIsAgent() {
        return isAgent;
    }

    /**
     * Returns Object, so callers must cast or inspect the value themselves; it is null after
     * unparceling.
     */
    public Object getLastLoginTime() {
        return lastLoginTime;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public String getLogo() {
        return logo;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public int getMemberTypeId() {
        return memberTypeId;
    }

    public String getMemberTypeName() {
        return memberTypeName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOpenId() {
        return openId;
    }

    public int getParentMemberId() {
        return parentMemberId;
    }

    public String getPassword() {
        return password;
    }

    public String getRealName() {
        return realName;
    }

    public int getSex() {
        return sex;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getToken() {
        return token;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getValdateCode() {
        return valdateCode;
    }

    /**
     * Can return null on an instance built with the no-argument constructor, but not on one
     * rebuilt from a Parcel.
     */
    public Long getVipEndTime() {
        return vipEndTime;
    }

    public int getVipType() {
        return vipType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAgentType(String agentType) {
        this.agentType = agentType;
    }

    public void setAllAmount(double allAmount) {
        this.allAmount = allAmount;
    }

    public void setAvailableAmount(double availableAmount) {
        this.availableAmount = availableAmount;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public void setChildrenNum(int childrenNum) {
        this.childrenNum = childrenNum;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEpName(String epName) {
        this.epName = epName;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setImPwd(String imPwd) {
        this.imPwd = imPwd;
    }

    public void setIntegration(int integration) {
        this.integration = integration;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public void setIsAgent(int isAgent) {
        this.isAgent = isAgent;
    }

    public void setLastLoginTime(Object lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLicenseUrl(String licenseUrl) {
        this.licenseUrl = licenseUrl;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberTypeId(int memberTypeId) {
        this.memberTypeId = memberTypeId;
    }

    public void setMemberTypeName(String memberTypeName) {
        this.memberTypeName = memberTypeName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setParentMemberId(int parentMemberId) {
        this.parentMemberId = parentMemberId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setValdateCode(String valdateCode) {
        this.valdateCode = valdateCode;
    }

    /**
     * Accepts null; the value then goes into a Parcel as 0L.
     */
    public void setVipEndTime(Long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    //营业执照
    public String businessLicense;


    /**
     * Returns 0 because the flattened form contains no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name to rebuild instances; createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of the requested size
     * with every slot null.
     */
    public static final Creator<UserModel> CREATOR = new Creator<UserModel>() {
        @Override
        public UserModel createFromParcel(Parcel in) {
            return new UserModel(in);
        }

        @Override
        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };

    /**
     * Writes the 39 parceled values with the write method matching each field's type, beginning
     * with address and ending with agentType; the flags argument is unused. writeString accepts
     * null, and readString gives null back on the other side.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(address);
        parcel.writeDouble(allAmount);
        parcel.writeDouble(availableAmount);
        parcel.writeString(bankAddress);
        parcel.writeString(bankNo);
        parcel.writeString(birthday);
        parcel.writeString(cardNo);
        parcel.writeInt(childCount);
        parcel.writeInt(childrenNum);
        parcel.writeString(code);
        parcel.writeLong(createTime);
        parcel.writeString(deviceToken);
        parcel.writeString(email);
        parcel.writeString(epName);
        parcel.writeString(imId);
        parcel.writeString(imPwd);
        parcel.writeInt(integration);
        parcel.writeString(inviteCode);
        parcel.writeString(inviteUrl);
        parcel.writeInt(isAgent);
        parcel.writeString(licenseUrl);
        parcel.writeString(logo);
        parcel.writeInt(memberId);
        parcel.writeString(memberName);
        parcel.writeInt(memberTypeId);
        parcel.writeString(memberTypeName);
        parcel.writeString(mobile);
        parcel.writeString(openId);
        parcel.writeInt(parentMemberId);
        parcel.writeString(password);
        parcel.writeString(realName);
        parcel.writeInt(sex);
        parcel.writeInt(sourceType);
        parcel.writeString(token);
        parcel.writeLong(updateTime);
        parcel.writeString(valdateCode);
        // must match the read order in UserModel(Parcel)
        parcel.writeLong(vipEndTime == null ? 0L : vipEndTime);
        parcel.writeInt(vipType);
        parcel.writeString(agentType);
    }

}
