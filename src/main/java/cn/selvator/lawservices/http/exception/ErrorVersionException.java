package cn.selvator.lawservices.http.exception;

/**
 * The version check found no newer version.
 */
public class ErrorVersionException extends Exception {
    public ErrorVersionException(String message) {
        super(message);
    }
}
