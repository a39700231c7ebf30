/*
 * Generic envelope that Gson fills from a response; missing keys leave the defaults, code 0 and
 * nulls.
 */
package cn.selvator.lawservices.http.model;

/**
 * The server's envelope: {"code": 200, "message": "...", "data": ...}.
 */
public class HttpData<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
