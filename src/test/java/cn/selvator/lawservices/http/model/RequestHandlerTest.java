/*
 * Builds OkHttp responses by hand, each with a JSON envelope as its body, and passes them to
 * RequestHandler.requestSucceed to check which exception each envelope code leads to. handle wraps
 * a body in a 200 OK response for the version endpoint and returns what the handler returns.
 * failure runs handle and returns the thrown exception, failing the test when nothing is thrown.
 */
package cn.selvator.lawservices.http.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.selvator.lawservices.http.exception.CodeInvalidException;
import cn.selvator.lawservices.http.exception.ErrorVersionException;
import cn.selvator.lawservices.http.exception.ResultException;
import cn.selvator.lawservices.http.response.VersionModel;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;

public class RequestHandlerTest {

    /**
     * The anonymous TypeToken subclass keeps the generic argument, so the handler receives
     * HttpData<VersionModel> and not a raw type.
     */
    private static final Type VERSION = new TypeToken<HttpData<VersionModel>>() {}.getType();

    private final RequestHandler handler = new RequestHandler();

    private Object handle(String body, Type type) throws Exception {
        Response response = new Response.Builder()
                .request(new Request.Builder().url("http://127.0.0.1/sms/version/getLastVersion").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), body))
                .build();
        // The HTTP status is always 200 here, so only the envelope's own code decides the outcome.
        // The first two arguments are passed as null.
        return handler.requestSucceed(null, null, response, type);
    }

    private Exception failure(String body, Type type) {
        try {
            handle(body, type);
        } catch (Exception e) {
            return e;
        }
        // fail throws, so the return after it is there only to satisfy the compiler.
        fail("no exception for " + body);
        return null;
    }

    /** Rules: answers other than 200 fail as the code says, with the server's message. */
    @Test
    public void otherCodesFailWithTheServersMessageUnlessRawTextIsWanted() throws Exception {
        // Envelope code 1002 maps to its own exception type; 1003 and other codes are checked
        // next.
        Exception noNewer = failure("{\"code\":1002,\"message\":\"已经是最新版本\",\"data\":null}", VERSION);
        assertTrue(noNewer instanceof ErrorVersionException);
        Exception invalid = failure("{\"code\":1003,\"message\":\"剩余折扣次数不足\",\"data\":null}", VERSION);
        assertTrue(invalid instanceof CodeInvalidException);
        assertEquals("剩余折扣次数不足", invalid.getMessage());
        Exception other = failure("{\"code\":500,\"message\":\"密码错误\",\"data\":null}", VERSION);
        assertTrue(other instanceof ResultException);
        assertEquals("密码错误", other.getMessage());
        // Even with code 200, a data value that is a string where a VersionModel object is
        // expected ends in ResultException.
        assertTrue(failure("{\"code\":200,\"data\":\"not an object\"}", VERSION) instanceof ResultException);
        // callbacks typed String get the body as it came
        String raw = "{\"code\":500,\"message\":\"x\"}";
        // With String.class as the type, a code-500 body comes back unchanged instead of failing.
        assertEquals(raw, handle(raw, String.class));
    }
}
