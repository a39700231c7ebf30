// Stand-in for the EasyHttp library (com.hjq.http).
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.http.EasyConfig;
import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestHost;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POST of an {@link IRequestApi} to host + getApi(): the api object's fields as a JSON body (nulls
 * left out, {@link HttpIgnore} fields never sent; every api here asks for JSON), or multipart when
 * a field holds a File.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class PostRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final Gson BODY_GSON = new GsonBuilder()
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return f.getAnnotation(HttpIgnore.class) != null || f.getDeclaredClass() == File.class;
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            }).create();

    private final LifecycleOwner mLifecycle;
    private IRequestApi mApi;

    public PostRequest(LifecycleOwner lifecycle) {
        mLifecycle = lifecycle;
    }

    public PostRequest api(IRequestApi api) {
        mApi = api;
        return this;
    }

    public void request(OnHttpListener<?> listener) {
        final OnHttpListener l = listener;
        final EasyConfig config = EasyConfig.getInstance();
        final IRequestHandler handler = config.getHandler();
        final IRequestApi api = mApi;
        final Type type = resultType(listener);
        final Call call;
        try {
            call = config.getClient().newCall(build(config, api));
        } catch (Exception e) {
            deliver(() -> {
                l.onFail(handler.requestFail(mLifecycle, api, e));
                l.onEnd(null);
            });
            return;
        }
        deliver(() -> l.onStart(call));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(c, e);
            }

            private void fail(Call c, Exception e) {
                Exception error = handler.requestFail(mLifecycle, api, e);
                deliver(() -> {
                    l.onFail(error);
                    l.onEnd(c);
                });
            }

            @Override
            public void onResponse(Call c, Response response) {
                Object result;
                try {
                    result = handler.requestSucceed(mLifecycle, api, response, type);
                } catch (Exception e) {
                    fail(c, e);
                    return;
                } finally {
                    response.close();
                }
                deliver(() -> {
                    l.onSucceed(result);
                    l.onEnd(c);
                });
            }
        });
    }

    private void deliver(Runnable r) {
        deliver(mLifecycle, r);
    }

    /** Runs r on the main thread unless the lifecycle has been destroyed meanwhile. */
    static void deliver(LifecycleOwner lifecycle, Runnable r) {
        // A destroyed lifecycle only drops the callbacks here, and the call still runs to its end;
        // EasyHttp itself cancels a lifecycle's requests when that lifecycle is destroyed.
        MAIN.post(() -> {
            if (lifecycle == null || lifecycle.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                r.run();
            }
        });
    }

    private static Request build(EasyConfig config, IRequestApi api) throws IllegalAccessException {
        String host = api instanceof IRequestHost ? ((IRequestHost) api).getHost() : config.getServer().getHost();
        Request.Builder builder = new Request.Builder().url(host + api.getApi());
        for (Map.Entry<String, String> header : config.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        List<Field> fields = new ArrayList<>();
        boolean multipart = false;
        for (Class<?> c = api.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || field.isAnnotationPresent(HttpIgnore.class)) continue;
                field.setAccessible(true);
                fields.add(field);
                multipart |= field.get(api) instanceof File;
            }
        }
        RequestBody body;
        if (multipart) {
            MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Field field : fields) {
                Object value = field.get(api);
                if (value instanceof File) {
                    File file = (File) value;
                    String mime = URLConnection.guessContentTypeFromName(file.getName());
                    parts.addFormDataPart(field.getName(), file.getName(), RequestBody.create(
                            MediaType.parse(mime != null ? mime : "application/octet-stream"), file));
                } else if (value != null) {
                    parts.addFormDataPart(field.getName(), String.valueOf(value));
                }
            }
            body = parts.build();
        } else {
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), BODY_GSON.toJson(api));
        }
        return builder.post(body).build();
    }

    /** The T of the listener's HttpCallback&lt;T&gt; or OnHttpListener&lt;T&gt;. */
    private static Type resultType(Object listener) {
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type s = c.getGenericSuperclass();
            if (s instanceof ParameterizedType && ((ParameterizedType) s).getRawType() == HttpCallback.class) {
                return argument((ParameterizedType) s);
            }
            for (Type i : c.getGenericInterfaces()) {
                if (i instanceof ParameterizedType && ((ParameterizedType) i).getRawType() == OnHttpListener.class) {
                    return argument((ParameterizedType) i);
                }
            }
        }
        return Object.class;
    }

    private static Type argument(ParameterizedType type) {
        Type arg = type.getActualTypeArguments()[0];
        return arg instanceof Class || arg instanceof ParameterizedType ? arg : Object.class;
    }
}
