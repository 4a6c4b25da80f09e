/*
 * Checks that GzipRequestInterceptor compresses a request body only when it exceeds the byte
 * threshold passed to its constructor, adding a Content-Encoding gzip header, and passes smaller
 * bodies unchanged. Two POSTs go through an OkHttp client to a MockWebServer bound to any free
 * loopback port.
 */
package com.rendario.galabasesdk.galalog.log.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gala.okhttp.net.RequestCreateManager;

import org.junit.Test;

import java.net.InetAddress;
import java.util.zip.GZIPInputStream;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Okio;

public class GzipRequestInterceptorTest {

    @Test
    public void compressesOnlyBodiesPastTheThreshold() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
        // With a threshold of 8, the body ["1234"] is exactly 8 bytes and goes out plain, while
        // ["12345"] is 9 bytes and is gzipped, so being equal to the threshold does not trigger
        // compression.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new GzipRequestInterceptor(8)).build();
        try {
            // One queued response for each call; the server answers them in order.
            server.enqueue(new MockResponse());
            server.enqueue(new MockResponse());
            client.newCall(RequestCreateManager.createPostRequest(server.url("/log").toString(), "[\"1234\"]")).execute().close();
            client.newCall(RequestCreateManager.createPostRequest(server.url("/log").toString(), "[\"12345\"]")).execute().close();

            RecordedRequest plain = server.takeRequest();
            assertNull(plain.getHeader("Content-Encoding"));
            assertEquals("[\"1234\"]", plain.getBody().readUtf8());
            RecordedRequest gzip = server.takeRequest();
            assertEquals("gzip", gzip.getHeader("Content-Encoding"));
            // The compressed body is inflated to show that it still holds the original text.
            assertEquals("[\"12345\"]", Okio.buffer(Okio.source(new GZIPInputStream(gzip.getBody().inputStream()))).readUtf8());
        } finally {
            server.shutdown();
        }
    }
}
