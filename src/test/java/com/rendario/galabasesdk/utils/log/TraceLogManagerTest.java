/*
 * Checks TraceLogManager's trace buffering. Traces under one tag are joined line by line and
 * handed to the end listener on traceEnd. traceEndWithTimeout schedules an end that reports a
 * timeout and the extra value. The listener may run on another thread, so results are taken from a
 * blocking queue with a time limit, and the looper it runs on is captured so that looper's clock
 * can be advanced for the timeout case.
 */
package com.rendario.galabasesdk.utils.log;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TraceLogManagerTest {
    @Test
    public void traceEndAndTimeout() throws Exception {
        final BlockingQueue<String> got = new LinkedBlockingQueue<>();
        // This is a one-element array so the anonymous listener can record the looper it is called
        // on.
        final Looper[] looper = new Looper[1];
        TraceLogManager.setOnTraceEndListener(new TraceLogManager.OnTraceEndListener() {
            public void onTraceEnd(String tag, String result) {
                looper[0] = Looper.myLooper();
                got.add(tag + ":" + result);
            }
        });
        TraceLogManager.trace("pay", "first");
        TraceLogManager.trace("pay", "second");
        TraceLogManager.traceEnd("pay");
        // Waits up to five seconds because the listener may run on another thread; a null here
        // means no end was delivered.
        String end = got.poll(5, TimeUnit.SECONDS);
        // Each trace becomes one line ending in its message, in call order, after whatever prefix
        // the ".*" allows.
        assertTrue(end, end.matches("(?s)pay:.* first\n.* second\n"));

        TraceLogManager.traceEndWithTimeout("wx", "order1", 1000);
        // A second call with the same tag and extra must not produce a second timeout result, as
        // the final empty poll shows.
        TraceLogManager.traceEndWithTimeout("wx", "order1", 1000);
        TraceLogManager.traceEndWithTimeout("qq", "order2", 1000);
        // Cancelling the qq/order2 end before it fires leaves only wx to report.
        TraceLogManager.removeTraceEndMessage("qq", "order2");
        // Advances the listener's looper two simulated seconds, beyond the 1000 passed as the
        // timeout above.
        shadowOf(looper[0]).idleFor(Duration.ofSeconds(2));
        String timeout = got.poll(5, TimeUnit.SECONDS);
        assertTrue(timeout, timeout.matches("(?s)wx:.*Timeout!.*\n.* extra: order1\n"));
        // A short wait that finds nothing shows that the repeated wx end and the cancelled qq end
        // produced no result.
        assertNull(got.poll(200, TimeUnit.MILLISECONDS));
    }
}
