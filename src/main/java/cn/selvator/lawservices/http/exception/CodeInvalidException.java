package cn.selvator.lawservices.http.exception;

/**
 * The promotion code is invalid or has no uses left.
 */
public class CodeInvalidException extends Exception {
    public CodeInvalidException(String message) {
        super(message);
    }
}
