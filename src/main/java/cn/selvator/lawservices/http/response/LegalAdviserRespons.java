/*
 * Wraps the list of membership options under memberTypeList.
 */
package cn.selvator.lawservices.http.response;

import java.util.List;

public class LegalAdviserRespons {

    public List<LegalAdviserInfo> memberTypeList;

    public List<LegalAdviserInfo> getMemberTypeList() {
        return memberTypeList;
    }
}
