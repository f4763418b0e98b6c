package com.valronex.android.http;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A reply of MyRequst: the body is read once when it arrives and kept, so it can be asked for
 * again.
 */
public class MyResponse {
    private final int statusCode;
    private final Headers headers;
    private final String body;

    MyResponse(Response response) throws IOException {
        statusCode = response.code();
        headers = response.headers();
        ResponseBody responseBody = response.body();
        // Must run before MyRequst closes the response. A reply without a body gives "" rather
        // than null.
        body = responseBody == null ? "" : responseBody.string();
    }

    public String getString() {
        return body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * null when the reply has no such header.
     */
    public String getHeader(String name) {
        // Name matching ignores case; with a repeated header the last value is returned.
        return headers.get(name);
    }
}
