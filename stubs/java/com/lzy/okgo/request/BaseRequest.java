// Replaces the shared part of OkGo 3's requests, written from com.net's calls: url, tag, headers and params (the
// common ones from OkGo first), run for real on OkGo's OkHttp client with retries on IOException; HTTP 404 or >= 500
// is an error, any other status goes through convertResponse; every callback runs on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class BaseRequest<T, R extends BaseRequest> {
    private static Handler mainHandler;
    protected final String url;
    protected Object tag;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
        OkGo okGo = OkGo.getInstance();
        headers.putAll(okGo.getCommonHeaders().headersMap);
        params.putAll(okGo.getCommonParams().urlParamsMap);
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> map) {
        if (map != null) {
            params.putAll(map);
        }
        return (R) this;
    }

    protected abstract Request.Builder build();

    /**
     * Unlike OkGo, onStart gets no request object and downloadProgress is never called, so a
     * callback sees no progress; onSuccess or onError, then onFinish, are posted to the main
     * thread after the attempts end.
     */
    public void execute(final Callback<T> callback) {
        post(callback::onStart);
        final OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        final int retries = OkGo.getInstance().getRetryCount();
        client.dispatcher().executorService().execute(() -> {
            Response<T> result;
            try {
                Request.Builder builder = build().tag(tag);
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    builder.header(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
                result = run(client, builder.build(), retries, callback);
            } catch (Throwable t) {
                result = new Response<>(null, -1, t);
            }
            final Response<T> response = result;
            post(() -> {
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            });
        });
    }

    private Response<T> run(OkHttpClient client, Request request, int retries, Callback<T> callback) throws IOException {
        for (int attempt = 0; ; attempt++) {
            okhttp3.Response raw;
            try {
                raw = client.newCall(request).execute();
            } catch (IOException e) {
                if (attempt >= retries) {
                    throw e;
                }
                continue;
            }
            try {
                int code = raw.code();
                if (code == 404 || code >= 500) {
                    return new Response<>(null, code, new IOException("HTTP " + code + " " + raw.message()));
                }
                try {
                    return new Response<>(callback.convertResponse(raw), code, null);
                } catch (Throwable t) {
                    return new Response<>(null, code, t);
                }
            } finally {
                raw.close();
            }
        }
    }

    private static synchronized void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
