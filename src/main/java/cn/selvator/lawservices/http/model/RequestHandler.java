/*
 * Turns each EasyHttp response into a parsed result or an exception, and rewrites common network
 * failures into readable IOExceptions. A non-2xx status fails before the body is read.
 * String-typed requests get the raw body; other types are parsed by Gson and, when the result is
 * an HttpData envelope, checked by its code.
 */
package cn.selvator.lawservices.http.model;

import androidx.lifecycle.LifecycleOwner;

import cn.selvator.lawservices.http.exception.CodeInvalidException;
import cn.selvator.lawservices.http.exception.ErrorVersionException;
import cn.selvator.lawservices.http.exception.ResultException;

import com.google.gson.JsonParseException;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads the server's envelope. Code 200 is a success; 1002 means the version check found no newer
 * version, 1003 an invalid promotion code; any other code fails with the server's message.
 */
public final class RequestHandler implements IRequestHandler {

    private static final int CODE_SUCCESS = 200;
    private static final int CODE_NO_NEW_VERSION = 1002;
    private static final int CODE_INVALID_CODE = 1003;

    @Override
    public Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception {
        // isSuccessful covers 200 to 299; a 500, for example, fails here with the status code in
        // the message and the body unread.
        if (!response.isSuccessful()) {
            throw new ResultException("服务器响应异常(" + response.code() + ")，请稍后再试");
        }
        ResponseBody body = response.body();
        // An empty body makes Gson return null for non-String types, and that null passes the
        // HttpData check and is returned as the result.
        String text = body == null ? "" : body.string();
        if (String.class.equals(type)) {
            // the body as it came, but "no newer version" fails every callback
            HttpData<?> data;
            try {
                data = GsonFactory.getSingletonGson().fromJson(text, HttpData.class);
            } catch (JsonParseException e) {
                // Text that is not an envelope is still returned as it came.
                data = null;
            }
            if (data != null && data.getCode() == CODE_NO_NEW_VERSION) {
                throw new ErrorVersionException(data.getMessage());
            }
            return text;
        }
        Object result;
        try {
            result = GsonFactory.getSingletonGson().fromJson(text, type);
        } catch (JsonParseException e) {
            throw new ResultException("数据解析异常，请稍后再试");
        }
        // Only envelopes are code-checked; any other parsed type is returned with no status check.
        if (result instanceof HttpData) {
            checkCode((HttpData<?>) result);
        }
        return result;
    }

    private static void checkCode(HttpData<?> data) throws Exception {
        // For example, code 500 inside the envelope falls to the default case, and the callback
        // fails with the server's own message.
        switch (data.getCode()) {
            case CODE_SUCCESS:
                return;
            case CODE_NO_NEW_VERSION:
                throw new ErrorVersionException(data.getMessage());
            case CODE_INVALID_CODE:
                throw new CodeInvalidException(data.getMessage());
            default:
                throw new ResultException(data.getMessage());
        }
    }

    @Override
    public Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e) {
        if (e instanceof SocketTimeoutException) {
            return new IOException("服务器请求超时，请稍后再试", e);
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return new IOException("网络连接失败，请检查网络设置", e);
        }
        // Other failures pass through unchanged, keeping their type and message.
        return e;
    }
}
