/*
 * An OkHttp interceptor that replaces a request's body with its gzip-compressed bytes when the
 * body is longer than a set threshold, and marks the request with Content-Encoding: gzip. Requests
 * with no body, with an encoding already set, or at or below the threshold pass through unchanged.
 */
package com.rendario.galabasesdk.galalog.log.internal;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * 请求体超过指定长度时用 gzip 压缩，并加上 Content-Encoding: gzip
 */
public class GzipRequestInterceptor implements Interceptor {

    private final long minCompressLength;

    public GzipRequestInterceptor(long minCompressLength) {
        this.minCompressLength = minCompressLength;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        // contentLength() is -1 when the length is unknown, so such bodies are never compressed.
        // For example, with a threshold of 1024 a 1024-byte body is sent as is and a 1025-byte
        // body is compressed.
        if (body == null || request.header("Content-Encoding") != null
                || body.contentLength() <= minCompressLength) {
            return chain.proceed(request);
        }
        Buffer buffer = new Buffer();
        BufferedSink gzipSink = Okio.buffer(new GzipSink(buffer));
        body.writeTo(gzipSink);
        // Closing flushes the sink and writes the gzip trailer into buffer, so reading the buffer
        // before this would give an incomplete stream.
        gzipSink.close();
        MediaType contentType = body.contentType();
        // The new body keeps the original content type, and its length is that of the compressed
        // bytes.
        Request compressed = request.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(request.method(), RequestBody.create(contentType, buffer.readByteString()))
                .build();
        return chain.proceed(compressed);
    }
}
