/*
 * Fetches the detail of one contract by appending the document id to the endpoint path.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class LawDocDetailApi implements IRequestApi {

    public int id;
    public LawDocDetailApi(int docId){
        this.id = docId;
    }
    @Override
    public String getApi() {
        return "pms/lawyerBook/getContractDetail/" + this.id;
    }
}
