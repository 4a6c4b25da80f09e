/*
 * Builds OkHttp POST requests whose body is the given JSON text, sent with a UTF-8 JSON media
 * type; the request is only built here, not executed.
 */
package com.gala.okhttp.net;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 创建网络请求
 */
public class RequestCreateManager {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * POST 请求，请求体为 JSON 文本
     */
    public static Request createPostRequest(String url, String json) {
        return new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, json))
                .build();
    }
}
