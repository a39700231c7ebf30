/*
 * Holds one row of a member's team list as public fields with direct getters and setters and no
 * logic. Many fields are typed Object rather than a concrete type, so they accept any value or
 * null and must be checked with instanceof before they are used. Instances share no state and need
 * no call order. Unset primitives read as 0 and unset references read as null.
 */
package cn.selvator.lawservices.http.response;

public class MyTeamInfo {

    public Object address;
    /**
     * allAmount is a double while availableAmount is an Object, so the two cannot be combined
     * without checking and converting availableAmount first. For example, use ((Number)
     * v).doubleValue() after confirming that v is a Number.
     */
    public double allAmount;
    public Object availableAmount;
    public Object birthday;
    public Object cardNo;
    /**
     * childCount and childrenNum are separate ints with nothing linking them, so setting one
     * leaves the other at whatever value it already had.
     */
    public int childCount;
    public int childrenNum;
    public String createTime;
    public Object email;
    public Object epName;
    public Object groupType;
    public Object integration;
    public Object inviteCode;
    public Object licenseUrl;
    public Object logo;
    /**
     * memberId is a String here, unlike the int memberId in the member profile. String equality is
     * exact, so "042" and "42" count as different ids.
     */
    public String memberId;
    public String memberName;
    public Object memberNo;
    public Object memberTypeId;
    public Object memberTypeName;
    public String mobile;
    public Object openId;
    /**
     * parentMemberId is an Object, so comparing it with a numeric id needs a type check first.
     * Integer.valueOf(5).equals(Long.valueOf(5)) is false.
     */
    public Object parentMemberId;
    public Object promotionLevel;
    public Object promotionName;
    public Object sex;
    public Object token;
    public String userName;
    public String userPhoto;
    /**
     * Both accessors use the name valdateCode as it stands, so renaming the field alone would not
     * rename getValdateCode or setValdateCode.
     */
    public Object valdateCode;
    /**
     * The boxed Long VIP times may be null, and unboxing a null throws NullPointerException.
     */
    public Long vipEndTime;
    public Long vipStartTime;

    public Object getAddress() {
        return address;
    }

    public double getAllAmount() {
        return allAmount;
    }

    /**
     * Returns the raw Object, leaving the caller to decide how to read it.
     */
    public Object getAvailableAmount() {
        return availableAmount;
    }

    public Object getBirthday() {
        return birthday;
    }

    public Object getCardNo() {
        return cardNo;
    }

    public int getChildCount() {
        return childCount;
    }

    public int getChildrenNum() {
        return childrenNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Object getEmail() {
        return email;
    }

    public Object getEpName() {
        return epName;
    }

    public Object getGroupType() {
        return groupType;
    }

    public Object getIntegration() {
        return integration;
    }

    public Object getInviteCode() {
        return inviteCode;
    }

    public Object getLicenseUrl() {
        return licenseUrl;
    }

    public Object getLogo() {
        return logo;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public Object getMemberNo() {
        return memberNo;
    }

    public Object getMemberTypeId() {
        return memberTypeId;
    }

    public Object getMemberTypeName() {
        return memberTypeName;
    }

    public String getMobile() {
        return mobile;
    }

    public Object getOpenId() {
        return openId;
    }

    public Object getParentMemberId() {
        return parentMemberId;
    }

    public Object getPromotionLevel() {
        return promotionLevel;
    }

    public Object getPromotionName() {
        return promotionName;
    }

    public Object getSex() {
        return sex;
    }

    /**
     * Returns whatever object was stored, or null if none was.
     */
    public Object getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public Object getValdateCode() {
        return valdateCode;
    }

    public Long getVipEndTime() {
        return vipEndTime;
    }

    public Long getVipStartTime() {
        return vipStartTime;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    /**
     * Stores the double unchanged, with no range or sign check.
     */
    public void setAllAmount(double allAmount) {
        this.allAmount = allAmount;
    }

    public void setAvailableAmount(Object availableAmount) {
        this.availableAmount = availableAmount;
    }

    public void setBirthday(Object birthday) {
        this.birthday = birthday;
    }

    public void setCardNo(Object cardNo) {
        this.cardNo = cardNo;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public void setChildrenNum(int childrenNum) {
        this.childrenNum = childrenNum;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public void setEpName(Object epName) {
        this.epName = epName;
    }

    public void setGroupType(Object groupType) {
        this.groupType = groupType;
    }

    public void setIntegration(Object integration) {
        this.integration = integration;
    }

    public void setInviteCode(Object inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setLicenseUrl(Object licenseUrl) {
        this.licenseUrl = licenseUrl;
    }

    public void setLogo(Object logo) {
        this.logo = logo;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberNo(Object memberNo) {
        this.memberNo = memberNo;
    }

    public void setMemberTypeId(Object memberTypeId) {
        this.memberTypeId = memberTypeId;
    }

    public void setMemberTypeName(Object memberTypeName) {
        this.memberTypeName = memberTypeName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOpenId(Object openId) {
        this.openId = openId;
    }

    public void setParentMemberId(Object parentMemberId) {
        this.parentMemberId = parentMemberId;
    }

    public void setPromotionLevel(Object promotionLevel) {
        this.promotionLevel = promotionLevel;
    }

    public void setPromotionName(Object promotionName) {
        this.promotionName = promotionName;
    }

    public void setSex(Object sex) {
        this.sex = sex;
    }

    public void setToken(Object token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public void setValdateCode(Object valdateCode) {
        this.valdateCode = valdateCode;
    }

    public void setVipEndTime(Long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public void setVipStartTime(Long vipStartTime) {
        this.vipStartTime = vipStartTime;
    }
}
