/*
 * Holds one profile record with identity, practice, document-image, location-like and activity
 * fields. Each field is public and paired with a getter and setter that only read or assign it.
 * There is no validation and no derived state: counters such as fansNum and consultNum are not
 * kept in step with anything. A record can be partly filled, with unset int and double fields at 0
 * and unset reference fields at null.
 */
package cn.selvator.lawservices.http.response;

/**
 * MyAdvisoryModel holds instances of this class in its records list.
 */
public class MyAdvisory {

    public int id;
    public String mobile;
    public String name;
    /**
     * backId, practiceNo, sgcStatus, specialty, sex and raveReviews are free-form Strings. Nothing
     * limits them to a set of values, so comparisons must allow for null and for unexpected text.
     */
    public String backId;
    public String practiceNo;
    public String logo;
    public String sgcStatus;
    public String password;
    public String specialty;
    public String sex;
    /**
     * nation, brief, lgt, lat, age, createTime and categoryId are typed Object and accept any
     * value, including null. Reading any of them as a number needs a type check first, since the
     * value could be a String, a Number or null.
     */
    public Object nation;
    /**
     * practiceDate stays as text. workYears is a separate int that is not computed from it, so the
     * two can disagree.
     */
    public String practiceDate;
    public String practiceOrganization;
    public String practiceArea;
    public Object brief;
    public String cardNo;
    /**
     * cardFrontUrl, cardReverseUrl, practiceImg and logo are plain Strings. Nothing checks that
     * they are valid URLs before they are used.
     */
    public String cardFrontUrl;
    public String cardReverseUrl;
    public String practiceImg;
    public Object lgt;
    public Object lat;
    public Object age;
    public String imId;
    /**
     * status, onLine and consultType accept any int, including negatives, and the class defines no
     * constants for them. Callers that compare these values must know which codes they expect.
     */
    public int status;
    public int onLine;
    public int servicePnum;
    public int fansNum;
    public int consultNum;
    /**
     * score is a double stored without any range check, so a value outside the expected rating
     * range is kept as given. It is independent of raveReviews.
     */
    public double score;
    public int workYears;
    public Object createTime;
    public String raveReviews;
    public Object categoryId;
    public int consultType;

    public int getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getBackId() {
        return backId;
    }

    public String getPracticeNo() {
        return practiceNo;
    }

    public String getLogo() {
        return logo;
    }

    public String getSgcStatus() {
        return sgcStatus;
    }

    public String getPassword() {
        return password;
    }

    public String getSpecialty() {
        return specialty;
    }

    public String getSex() {
        return sex;
    }

    public Object getNation() {
        return nation;
    }

    public String getPracticeDate() {
        return practiceDate;
    }

    public String getPracticeOrganization() {
        return practiceOrganization;
    }

    public String getPracticeArea() {
        return practiceArea;
    }

    public Object getBrief() {
        return brief;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardFrontUrl() {
        return cardFrontUrl;
    }

    public String getCardReverseUrl() {
        return cardReverseUrl;
    }

    public String getPracticeImg() {
        return practiceImg;
    }

    public Object getLgt() {
        return lgt;
    }

    public Object getLat() {
        return lat;
    }

    public Object getAge() {
        return age;
    }

    public String getImId() {
        return imId;
    }

    public int getStatus() {
        return status;
    }

    public int getOnLine() {
        return onLine;
    }

    public int getServicePnum() {
        return servicePnum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getConsultNum() {
        return consultNum;
    }

    public double getScore() {
        return score;
    }

    public int getWorkYears() {
        return workYears;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public String getRaveReviews() {
        return raveReviews;
    }

    public Object getCategoryId() {
        return categoryId;
    }

    public int getConsultType() {
        return consultType;
    }

    /**
     * Setters assign straight to the public fields, so a direct field write elsewhere skips
     * nothing, and the getter returns whatever was written last either way.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBackId(String backId) {
        this.backId = backId;
    }

    public void setPracticeNo(String practiceNo) {
        this.practiceNo = practiceNo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setSgcStatus(String sgcStatus) {
        this.sgcStatus = sgcStatus;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setNation(Object nation) {
        this.nation = nation;
    }

    public void setPracticeDate(String practiceDate) {
        this.practiceDate = practiceDate;
    }

    public void setPracticeOrganization(String practiceOrganization) {
        this.practiceOrganization = practiceOrganization;
    }

    public void setPracticeArea(String practiceArea) {
        this.practiceArea = practiceArea;
    }

    public void setBrief(Object brief) {
        this.brief = brief;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardFrontUrl(String cardFrontUrl) {
        this.cardFrontUrl = cardFrontUrl;
    }

    public void setCardReverseUrl(String cardReverseUrl) {
        this.cardReverseUrl = cardReverseUrl;
    }

    public void setPracticeImg(String practiceImg) {
        this.practiceImg = practiceImg;
    }

    public void setLgt(Object lgt) {
        this.lgt = lgt;
    }

    public void setLat(Object lat) {
        this.lat = lat;
    }

    public void setAge(Object age) {
        this.age = age;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setOnLine(int onLine) {
        this.onLine = onLine;
    }

    public void setServicePnum(int servicePnum) {
        this.servicePnum = servicePnum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setConsultNum(int consultNum) {
        this.consultNum = consultNum;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setWorkYears(int workYears) {
        this.workYears = workYears;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public void setRaveReviews(String raveReviews) {
        this.raveReviews = raveReviews;
    }

    public void setCategoryId(Object categoryId) {
        this.categoryId = categoryId;
    }

    public void setConsultType(int consultType) {
        this.consultType = consultType;
    }
}
