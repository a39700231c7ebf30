package cn.selvator.lawservices.http.exception;

/**
 * The server answered with an error code; the message is the server's text.
 */
public class ResultException extends Exception {
    public ResultException(String message) {
        super(message);
    }
}
