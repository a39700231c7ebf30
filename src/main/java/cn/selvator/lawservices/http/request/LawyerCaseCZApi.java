/*
 * Updates a case commission by its id, setting its allot status to the value the caller passes.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class LawyerCaseCZApi implements IRequestApi{
    public int id;
    public int allotStatus;

    public LawyerCaseCZApi(int id, int status){
        this.id = id;
        this.allotStatus = status;
    }

    @Override
    public String getApi() {
        return "pms/lawerCorpus/update";
    }
}
