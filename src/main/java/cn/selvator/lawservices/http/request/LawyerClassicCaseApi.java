/*
 * Fetches the first three classic cases of the lawyer whose id is passed in; page and size have no
 * setters.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class LawyerClassicCaseApi implements IRequestApi{


    public int page = 1;
    public int size = 3;
    public int id;

    public LawyerClassicCaseApi(int lawId){
        this.id = lawId;
    }

    @Override
    public String getApi() {
        return "pms/lawyerCase/getLawyerCase";
    }
}
