/*
 * Sends JSON POST and plain GET requests through OkHttp and parses the response bodies with
 * fastjson. The static block builds two shared clients that differ only in timeout, 2 seconds
 * against 20. postJsonShort and postJson each pick one client and delegate to post, while getMap
 * always uses the 20-second client. A non-2xx response is closed and raised as an IOException.
 * post rewraps every failure as a plain Exception.
 */
package com.pelvano.etc.sdk.crypto;

import com.alibaba.fastjson.JSONObject;

import com.pelvano.etc.sdk.codec.Log2;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClientUtil {

    private static final MediaType JSON_MEDIA_TYPE = MediaType.Companion.parse("application/json; charset=utf-8");
    /**
     * Each OkHttpClient keeps its own connection and thread pools, so one instance is kept and
     * reused for every call rather than built per request.
     */
    private static final OkHttpClient SHORT_TIMEOUT_CLIENT;
    private static final OkHttpClient LONG_TIMEOUT_CLIENT;

    static {
        SHORT_TIMEOUT_CLIENT = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true) // 设置出现错误时进行重新连接
                .connectTimeout(2, TimeUnit.SECONDS)     // 设置连接超时时间
                .readTimeout(2, TimeUnit.SECONDS)        // 设置读取超时时间
                .writeTimeout(2, TimeUnit.SECONDS)       // 设置写的超时时间
                .build();

        LONG_TIMEOUT_CLIENT = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true) // 设置出现错误时进行重新连接
                .connectTimeout(20, TimeUnit.SECONDS)     // 设置连接超时时间
                .readTimeout(20, TimeUnit.SECONDS)        // 设置读取超时时间
                .writeTimeout(20, TimeUnit.SECONDS)       // 设置写的超时时间
                .build();
    }
    /**
     * Uses the 20-second client, for calls that may be slow to answer.
     */
    public static JSONObject postJson(String url,String jsonStr) throws Exception {
        return post(LONG_TIMEOUT_CLIENT,url,jsonStr);
    }

    public static JSONObject post(OkHttpClient client,String url,String jsonStr) throws Exception {
        try {

            RequestBody body = RequestBody.Companion.create(jsonStr, JSON_MEDIA_TYPE);
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();

            // execute blocks the calling thread until the response or a timeout, so on Android it
            // must not run on the main thread.
            Response response = client.newCall(request).execute();

            // Closing releases the connection back to the pool before the exception leaves the
            // method.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code " + response);
            }

            // string() reads the whole body into memory and closes it.
            String string = response.body().string();
            Log2.error("返回的数据："+string);
            return JSONObject.parseObject(string);
        }catch (Exception e){
            // Callers see only Exception, with the original type and stack dropped. The
            // IOException above comes out with its prefix doubled, as "Unexpected code Unexpected
            // code Response{...}".
            throw new Exception("Unexpected code " + e.getMessage());
        }
    }

    public static Map<String,Object> getMap(String url) throws IOException {

        Request request = new Request.Builder().url(url).build();
        // Unlike post, failures here keep their type and propagate as IOException.
        Response response = LONG_TIMEOUT_CLIENT.newCall(request).execute();
        if (!response.isSuccessful()) {
            response.close();
            Log2.error("Unexpected code " + response);
            throw new IOException("Unexpected code " + response);
        }

        String body = response.body().string();
        Map<String,Object> map = JSONObject.parseObject(body,Map.class);
        return map;
    }

    public static JSONObject postJsonShort(String url,String jsonStr) throws Exception {
        return post(SHORT_TIMEOUT_CLIENT,url,jsonStr);
    }

}
