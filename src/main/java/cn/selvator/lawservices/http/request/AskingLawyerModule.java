/*
 * Data holder for a lawyer record held in a single lawyer field. The nested LawyerDTO carries
 * profile, identity, contact, location, messaging and status values. Every field is public and
 * also has a plain getter and setter, so callers may use either and both touch the same state.
 * Nothing here checks, converts or copies values.
 */
package cn.selvator.lawservices.http.request;

public class AskingLawyerModule {

    /**
     * Null until set. getLawyer returns whatever was last assigned, with no default object
     * created.
     */
    public LawyerDTO lawyer;

    public LawyerDTO getLawyer() {
        return lawyer;
    }

    public void setLawyer(LawyerDTO lawyer) {
        this.lawyer = lawyer;
    }

    /**
     * A static nested class, so it can be built without an AskingLawyerModule instance.
     */
    public static class LawyerDTO {
        /**
         * age is held as text, not a number, so any numeric use needs parsing by the caller.
         */
        public String age;
        public String backId;
        public String brief;
        public String cardFrontUrl;
        public String cardNo;
        public String cardReverseUrl;
        public String categoryId;
        public String createTime;
        public String deviceToken;
        /**
         * The int fields fansNum, id, onLine, practiceDate, servicePnum, status and workYears
         * start at 0. A value of 0 therefore cannot be told apart from one that was never set.
         */
        public int fansNum;
        public int id;
        public String imId;
        public String imPwd;
        /**
         * lat and lgt are strings, and no range or format is checked here.
         */
        public String lat;
        public String lgt;
        public String logo;
        public String mobile;
        public String name;
        public String nation;
        /**
         * onLine is stored as an int, and this class gives no meaning to its values beyond holding
         * them.
         */
        public int onLine;
        public String openId;
        /**
         * password, along with imPwd and token, is held and returned as a plain string by the
         * accessors below.
         */
        public String password;
        public String photo;
        public String practiceArea;
        /**
         * practiceDate is an int here, while ChangeLawyerInfoApi keeps its practiceDate as a
         * String, so moving the value between them needs a conversion.
         */
        public int practiceDate;
        public String practiceImg;
        public String practiceNo;
        public String practiceOrganization;
        public String raveReviews;
        public int servicePnum;
        public String sex;
        /**
         * sgcStatus is a String while status is an int. The two are separate fields with no link
         * in this class.
         */
        public String sgcStatus;
        public String specialty;
        public int status;
        public String token;
        public String updateTime;
        public String valdateCode;
        public int workYears;

        /**
         * Getters return fields as they are, with no defaulting of null strings.
         */
        public String getAge() {
            return age;
        }

        public String getBackId() {
            return backId;
        }

        public String getBrief() {
            return brief;
        }

        public String getCardFrontUrl() {
            return cardFrontUrl;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getCardReverseUrl() {
            return cardReverseUrl;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDeviceToken() {
            return deviceToken;
        }

        public int getFansNum() {
            return fansNum;
        }

        public int getId() {
            return id;
        }

        public String getImId() {
            return imId;
        }

        public String getImPwd() {
            return imPwd;
        }

        public String getLat() {
            return lat;
        }

        public String getLgt() {
            return lgt;
        }

        public String getLogo() {
            return logo;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getNation() {
            return nation;
        }

        public int getOnLine() {
            return onLine;
        }

        public String getOpenId() {
            return openId;
        }

        public String getPassword() {
            return password;
        }

        public String getPhoto() {
            return photo;
        }

        public String getPracticeArea() {
            return practiceArea;
        }

        public int getPracticeDate() {
            return practiceDate;
        }

        public String getPracticeImg() {
            return practiceImg;
        }

        public String getPracticeNo() {
            return practiceNo;
        }

        public String getPracticeOrganization() {
            return practiceOrganization;
        }

        public String getRaveReviews() {
            return raveReviews;
        }

        public int getServicePnum() {
            return servicePnum;
        }

        public String getSex() {
            return sex;
        }

        public String getSgcStatus() {
            return sgcStatus;
        }

        public String getSpecialty() {
            return specialty;
        }

        public int getStatus() {
            return status;
        }

        public String getToken() {
            return token;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getValdateCode() {
            return valdateCode;
        }

        public int getWorkYears() {
            return workYears;
        }

        /**
         * Setters assign without checks, so null or empty values are stored unchanged.
         */
        public void setAge(String age) {
            this.age = age;
        }

        public void setBackId(String backId) {
            this.backId = backId;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public void setCardFrontUrl(String cardFrontUrl) {
            this.cardFrontUrl = cardFrontUrl;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setCardReverseUrl(String cardReverseUrl) {
            this.cardReverseUrl = cardReverseUrl;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDeviceToken(String deviceToken) {
            this.deviceToken = deviceToken;
        }

        /**
         * Negative counts are accepted, because nothing bounds fansNum or servicePnum.
         */
        public void setFansNum(int fansNum) {
            this.fansNum = fansNum;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImId(String imId) {
            this.imId = imId;
        }

        public void setImPwd(String imPwd) {
            this.imPwd = imPwd;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLgt(String lgt) {
            this.lgt = lgt;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public void setOnLine(int onLine) {
            this.onLine = onLine;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setPracticeArea(String practiceArea) {
            this.practiceArea = practiceArea;
        }

        public void setPracticeDate(int practiceDate) {
            this.practiceDate = practiceDate;
        }

        public void setPracticeImg(String practiceImg) {
            this.practiceImg = practiceImg;
        }

        public void setPracticeNo(String practiceNo) {
            this.practiceNo = practiceNo;
        }

        public void setPracticeOrganization(String practiceOrganization) {
            this.practiceOrganization = practiceOrganization;
        }

        public void setRaveReviews(String raveReviews) {
            this.raveReviews = raveReviews;
        }

        public void setServicePnum(int servicePnum) {
            this.servicePnum = servicePnum;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSgcStatus(String sgcStatus) {
            this.sgcStatus = sgcStatus;
        }

        public void setSpecialty(String specialty) {
            this.specialty = specialty;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setValdateCode(String valdateCode) {
            this.valdateCode = valdateCode;
        }

        /**
         * workYears is stored independently of practiceDate, and nothing keeps the two consistent.
         */
        public void setWorkYears(int workYears) {
            this.workYears = workYears;
        }
    }
}
