package com.rendario.galabasesdk.galalog.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rendario.galabasesdk.galalog.log.db.LogBean;
import com.rendario.galabasesdk.galalog.log.db.LogDataManager;
import com.rendario.galabasesdk.galalog.log.internal.LogConfig;
import com.rendario.galabasesdk.galalog.log.internal.LogContext;
import com.rendario.galabasesdk.galalog.log.internal.UploadLogService;
import com.rendario.galabasesdk.logmanageradapter.LogManagerHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.Okio;

@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    private LogContext logContext;
    private LogDataManager table;

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getLoopbackAddress(), 0);
        String url = server.url("/").toString();
        LogConfig config = new LogConfig(url.substring(0, url.length() - 1), "huawei", "soccer");
        resetLogManager();
        LogManager.init(app, config);
        logContext = new LogContext(app, config);
        table = new LogDataManager(app);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        resetLogManager();
    }

    @Test
    public void errorIsRecordedUploadedAndCountedAgain() throws Exception {
        LogManager.platform().error("socket timeout", "network");
        LogManagerHelper.getInstance().log(app, LogManager.LEVEL_ERROR, "socket timeout", "network");
        List<LogBean> waiting = table.queryAllByUploadStatus(0, 0);
        assertEquals(1, waiting.size());
        assertEquals(2, waiting.get(0).amount);

        server.enqueue(new MockResponse().setBody("{\"state\":0,\"msg\":\"ok\"}"));
        JSONObject sent = upload().getJSONObject(0);
        assertEquals("socket timeout", sent.getString("content"));
        assertEquals(2, sent.getInt("amount"));
        assertEquals("huawei", sent.getString("channel"));
        awaitStatus("socket timeout", 1);

        // Seen again soon after its upload: counted, kept out of both the upload and the cleanup.
        LogManager.platform().error("socket timeout", "network");
        LogBean row = table.queryAllByUploadStatus(-1, 0).get(0);
        assertEquals(3, row.amount);
    }

    @Test
    public void uploadMarksOnlyAcceptedBatches() throws Exception {
        StringBuilder big = new StringBuilder();
        while (big.length() <= 1024 * 1024) {
            big.append("stack frame ");
        }
        LogManager.platform().error(big.toString(), "crash");
        server.enqueue(new MockResponse().setBody("{\"state\":5}"));
        RecordedRequest request = takeAfterRun();
        assertEquals("gzip", request.getHeader("Content-Encoding"));
        String body = Okio.buffer(Okio.source(new GZIPInputStream(request.getBody().inputStream()))).readUtf8();
        assertEquals(big.toString(), new JSONArray(body).getJSONObject(0).getString("content"));
        awaitStatus(big.toString(), 1);

        LogManager.platform().error("login failed", "login");
        server.enqueue(new MockResponse().setBody("{\"state\":3}"));
        server.enqueue(new MockResponse().setResponseCode(500).setBody("oops"));
        takeAfterRun();
        takeAfterRun();
        Thread.sleep(500);
        assertEquals("login failed", table.queryAllByUploadStatus(0, 0).get(0).content);
        assertEquals(1, table.queryAllByUploadStatus(1, 0).size());
    }

    private JSONArray upload() throws Exception {
        return new JSONArray(takeAfterRun().getBody().readUtf8());
    }

    /** Runs the upload service's scheduled task once, as its timer does, and takes its request. */
    private RecordedRequest takeAfterRun() throws Exception {
        Class<?> task = Class.forName(UploadLogService.class.getName() + "$1");
        Constructor<?> constructor = task.getDeclaredConstructors()[0];
        constructor.setAccessible(true);
        ((Runnable) constructor.newInstance(new UploadLogService(logContext), logContext)).run();
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/log", request.getPath());
        return request;
    }

    private void awaitStatus(String content, int status) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (LogBean bean : table.queryAllByUploadStatus(status, 0)) {
                if (bean.content.equals(content)) {
                    return;
                }
            }
            Thread.sleep(50);
        }
        assertTrue("row not at status " + status, false);
    }

    private static void resetLogManager() throws Exception {
        Field field = LogManager.class.getDeclaredField("logContext");
        field.setAccessible(true);
        field.set(null, null);
    }
}
