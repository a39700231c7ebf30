/*
 * OkHttp interceptor that adds the stored auth token and member id as request headers when both
 * are present. Otherwise it passes the request on unchanged.
 */
package cn.selvator.lawservices.http.interceptor;

import cn.selvator.lawservices.utils.MMKVHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        String token = MMKVHelper.INSTANCE.decodeString("authToken");
        String memberId = MMKVHelper.INSTANCE.decodeString("memberId");

        Request request = chain.request();

        // Both values must be non-null and non-empty. If either is missing, neither header is
        // added, and header() replaces any existing header with the same name.
        if (token != null && !token.isEmpty() && memberId != null && !memberId.isEmpty()) {
            return chain.proceed(request.newBuilder()
                    .header("authToken", token)
                    .header("TOKEN_CACHE_ID", memberId)
                    .build());
        }

        return chain.proceed(request);
    }
}
