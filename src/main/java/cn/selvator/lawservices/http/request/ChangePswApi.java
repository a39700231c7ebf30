/*
 * Builds a password-change request for the signed-in account, using the stored is_lawyer flag to
 * choose both the id field to fill and the endpoint to call.
 */
package cn.selvator.lawservices.http.request;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.config.IRequestApi;

public final class ChangePswApi implements IRequestApi{

    public String id;

    public String memberId;

    public String password;

    public ChangePswApi(String password){
        // Exactly one of id and memberId gets a value; the other stays null.
        if(MMKVHelper.INSTANCE.decodeBoolean("is_lawyer")){
            this.id = MMKVHelper.INSTANCE.decodeString("lawyer_id");
        }else{
            this.memberId = MMKVHelper.INSTANCE.decodeString("memberId");
        }
        this.password = password;
    }
    @Override
    public String getApi() {
        // The flag is read again when the path is built, so the path matches the filled id only if
        // the flag has not changed since construction.
        if(MMKVHelper.INSTANCE.decodeBoolean("is_lawyer").booleanValue()){
            return "pms/lawyer/update";
        }
        return "ums/member/update";
    }

}
