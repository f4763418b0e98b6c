/*
 * Sends one HTTP request. The constructor fixes the method and URL, writeForm or writeJson sets
 * the body (a later call replaces an earlier one), and fire builds the request, adds the saved
 * token and enqueues it on the shared client. The reply is read whole on OkHttp's thread, and then
 * every outcome is posted to the main looper: onSuccess for 2xx, onFail for other statuses, and
 * onError when building fails or no reply arrives.
 */
package com.valronex.android.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.valronex.android.mode.TokenBean;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One HTTP request, sent asynchronously on a shared OkHttp client. The saved token goes along as
 * header "token", and the answer reaches the MyCallback on the main thread.
 * When the Java system property "parking.server" is set (e.g. http://127.0.0.1:8080), it replaces
 * the scheme, host and port of the URL.
 */
public class MyRequst {
    public static final String SERVER_PROPERTY = "parking.server";
    private static final String TAG = MyRequst.class.getSimpleName();
    /**
     * One client serves all requests, so its connection pool and threads are shared.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String method;
    private final String url;
    /**
     * Null until a write; OkHttp then rejects methods that need a body, such as POST, when the
     * request is built.
     */
    private RequestBody body;

    public MyRequst(String method, String url) {
        this.method = method;
        this.url = url;
    }

    /**
     * Form body in UTF-8; entries whose value is null are left out.
     */
    public MyRequst writeForm(Map<String, String> map) {
        FormBody.Builder builder = new FormBody.Builder(StandardCharsets.UTF_8);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Entries with a null key are skipped as well.
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        body = builder.build();
        return this;
    }

    public MyRequst writeJson(Object object) {
        body = RequestBody.create(JSON.toJSONString(object), MediaType.get("application/json; charset=utf-8"));
        return this;
    }

    public void fire(Context context, final MyCallback callback) {
        // The handler is bound to the main looper, so callbacks reach the main thread whichever
        // thread calls fire.
        final Handler handler = new Handler(Looper.getMainLooper());
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(target(url)).method(method, body);
            String token = TokenBean.getToken(context);
            if (!TextUtils.isEmpty(token)) {
                builder.header("token", token);
            }
            request = builder.build();
        } catch (IllegalArgumentException e) {
            deliverError(handler, callback, e);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(handler, callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final MyResponse myResponse;
                try {
                    // Reading the body here keeps network I/O off the main thread.
                    myResponse = new MyResponse(response);
                } catch (IOException e) {
                    deliverError(handler, callback, e);
                    return;
                } finally {
                    // Runs on both paths, so the connection is released even when reading fails.
                    response.close();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int code = myResponse.getStatusCode();
                            if (code >= 200 && code < 300) {
                                callback.onSuccess(myResponse);
                            } else {
                                callback.onFail(myResponse);
                            }
                        } catch (Exception e) {
                            // Exceptions from onSuccess or onFail are only logged, and onError is
                            // not called for them.
                            Log.e(TAG, "callback failed: " + url, e);
                        }
                    }
                });
            }
        });
    }

    private static void deliverError(Handler handler, final MyCallback callback, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(e);
            }
        });
    }

    /**
     * The URL to call: as written, or with the scheme, host and port of "parking.server".
     */
    private static String target(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            return url;
        }
        HttpUrl base = HttpUrl.get(server);
        // Only the scheme, host and port change. An https URL on port 443 sent to an http server
        // on port 8080 keeps its path and query. A server value without a port gets its scheme's
        // default, 80 for http.
        return HttpUrl.get(url).newBuilder()
                .scheme(base.scheme()).host(base.host()).port(base.port())
                .build().toString();
    }
}
