/*
 * Holds a LawDoc list; getBooks returns it as is, null if unset.
 */
package cn.selvator.lawservices.http.response;

import java.util.List;

public class LawyerDoc {

    public List<LawDoc> books;

    public List<LawDoc> getBooks() {
        return books;
    }
}
