/*
 * A reply under an answer, holding only the replier's name and the reply text. It is Serializable
 * so it can be serialized inside AnswetBean.
 */
package cn.selvator.lawservices.http.response;

import java.io.Serializable;

public class ChildComment implements Serializable {

    public String name;
    public String content;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
