/*
 * Request descriptor for updating a lawyer profile. It can be seeded from a Lawyer response, which
 * copies id, specialty, category, organization, area and practice date. Chainable setters then add
 * brief, location, logo and status before the object is sent to pms/lawyer/update.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.http.response.Lawyer;

import com.hjq.http.config.IRequestApi;

public final class ChangeLawyerInfoApi implements IRequestApi {

    public int id;
    /**
     * String fields left unset stay null.
     */
    public String practiceOrganization, categoryId, specialty, logo, practiceArea, practiceDate, brief, lgt, lat;
    /**
     * nowStatus stays 0 when setNowStatus is not called.
     */
    public int nowStatus;

    @Override
    public String getApi() {
        return "pms/lawyer/update";
    }

    public ChangeLawyerInfoApi setBrief(String brief) {
        this.brief = brief;
        return this;
    }

    public ChangeLawyerInfoApi setLawyerId(int id) {
        this.id = id;
        return this;
    }

    /**
     * Longitude comes first, then latitude, so swapping the arguments swaps the stored
     * coordinates.
     */
    public ChangeLawyerInfoApi setLocation(String lgt, String lat) {
        this.lgt = lgt;
        this.lat = lat;
        return this;
    }

    public ChangeLawyerInfoApi setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    public ChangeLawyerInfoApi setNowStatus(int nowStatus) {
        this.nowStatus = nowStatus;
        return this;
    }

    /**
     * Lists every request field for logging. Unset strings print as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "ChangeLawyerInfoApi{" +
                "id=" + id +
                ", practiceOrganization='" + practiceOrganization + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", specialty='" + specialty + '\'' +
                ", logo='" + logo + '\'' +
                ", practiceArea='" + practiceArea + '\'' +
                ", practiceDate='" + practiceDate + '\'' +
                ", brief='" + brief + '\'' +
                ", lgt='" + lgt + '\'' +
                ", lat='" + lat + '\'' +
                ", nowStatus=" + nowStatus +
                '}';
    }

    /**
     * Leaves all fields at their defaults, so id is 0 until setLawyerId is called.
     */
    public ChangeLawyerInfoApi() {
    }

    /**
     * brief, logo, lgt, lat and nowStatus are not copied and must be set separately through the
     * chainable setters.
     */
    public ChangeLawyerInfoApi(Lawyer lawyer) {
        this.id = lawyer.getId();
        this.specialty = lawyer.getSpecialty();
        this.categoryId = lawyer.getCategoryId();
        this.practiceOrganization = lawyer.getPracticeOrganization();
        this.practiceArea = lawyer.getPracticeArea();
        this.practiceDate = lawyer.getPracticeDate();
    }


}
