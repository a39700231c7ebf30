/*
 * Holds one member's profile, balances, bank details, messaging login and VIP period as plain
 * values inside an outer wrapper whose only content is a single nested member record. Every field
 * is public and has a matching getter and setter that read or write it directly, with no checks or
 * conversion, so field access and accessor calls are interchangeable. Instances share no state and
 * need no call order. A new wrapper holds a null member until one is assigned.
 */
package cn.selvator.lawservices.http.response;

public class MyMemberInfo {

    /**
     * The nested record stays null until setMember or a direct assignment runs, so callers of
     * getMember must check for null before reading any member property.
     */
    public MemberDTO member;

    public MemberDTO getMember() {
        return member;
    }

    /**
     * Keeps the reference as given rather than a copy, so later changes made through that
     * MemberDTO are also visible through this wrapper.
     */
    public void setMember(MemberDTO member) {
        this.member = member;
    }

    /**
     * Because it is static, it can be created with new MyMemberInfo.MemberDTO() without an outer
     * instance. Primitive fields start at 0 and reference fields start at null until they are set.
     */
    public static class MemberDTO {
        public String address;
        public String agentType;
        /**
         * allAmount and availableAmount are doubles, so sums carry binary rounding: 0.1 + 0.2
         * gives 0.30000000000000004, not 0.3. Round before display or equality checks. Nothing
         * here keeps availableAmount at or below allAmount.
         */
        public double allAmount;
        public double availableAmount;
        public String bankAddress;
        public String bankNo;
        /**
         * birthday, createTime and updateTime are stored as text and no format is parsed or
         * checked here, so ordering them or doing date arithmetic needs parsing first.
         */
        public String birthday;
        public String businessLicense;
        public String cardNo;
        public int childrenNum;
        public String createTime;
        public String deviceToken;
        public String email;
        public String epName;
        public String imId;
        public String imPwd;
        public int integration;
        public String inviteCode;
        public String inviteUrl;
        /**
         * lastLoginTime is typed Object, so it may hold any value or null. Check its runtime type
         * with instanceof before casting.
         */
        public Object lastLoginTime;
        public String logo;
        /**
         * memberId is an int here, while the team row types its memberId as String. Matching a
         * team row to this member therefore needs a conversion, such as Integer.parseInt("42") ==
         * 42.
         */
        public int memberId;
        public String memberName;
        public int memberTypeId;
        public String memberTypeName;
        public String mobile;
        public String openId;
        /**
         * Defaults to 0 when never set, so this class alone cannot tell an assigned 0 from an
         * unassigned value.
         */
        public int parentMemberId;
        public String password;
        public String realName;
        /**
         * sex and sourceType are raw ints with no range check, so any int, including a negative
         * one, is stored as given.
         */
        public int sex;
        public int sourceType;
        public String updateTime;
        /**
         * The VIP times are boxed Long and can be null. Unboxing a null, as in long end =
         * getVipEndTime(), throws NullPointerException, so test for null first.
         */
        public Long vipEndTime;
        public Long vipStartTime;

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

        public String getBusinessLicense() {
            return businessLicense;
        }

        public String getCardNo() {
            return cardNo;
        }

        public int getChildrenNum() {
            return childrenNum;
        }

        public String getCreateTime() {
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

        /**
         * Returns the stored Object as it is, with no conversion or defaulting.
         */
        public Object getLastLoginTime() {
            return lastLoginTime;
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

        public String getUpdateTime() {
            return updateTime;
        }

        public Long getVipEndTime() {
            return vipEndTime;
        }

        public Long getVipStartTime() {
            return vipStartTime;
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

        public void setChildrenNum(int childrenNum) {
            this.childrenNum = childrenNum;
        }

        public void setCreateTime(String createTime) {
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

        /**
         * Accepts any object, including null, and stores it unchanged.
         */
        public void setLastLoginTime(Object lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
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

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Accepts null, which clears the end time. There is no check that the end time follows
         * vipStartTime.
         */
        public void setVipEndTime(Long vipEndTime) {
            this.vipEndTime = vipEndTime;
        }

        public void setVipStartTime(Long vipStartTime) {
            this.vipStartTime = vipStartTime;
        }
    }
}
