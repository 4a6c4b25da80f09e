/*
 * Checks that GalaLogManager forwards log calls to its listener, as priority, tag and message,
 * only while the log switch is on.
 */
package com.rendario.galabasesdk.utils.log;

import static org.junit.Assert.assertEquals;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalaLogManagerTest {
    @Test
    public void switchGatesLogsAndListenerGetsTagAndPrefix() {
        final List<String> got = new ArrayList<>();
        GalaLogManager.setLogListener(new GalaLogManager.LogListener() {
            public void onLog(int priority, String tag, String message) { got.add(priority + " " + tag + " " + message); }
        });
        // This is sent before the switch is turned on, so it must not reach the listener.
        GalaLogManager.e("pay", "dropped");
        GalaLogManager.setLogSwitch(true);
        GalaLogManager.w("pay", "ok");
        GalaLogManager.LogD("plain");
        GalaLogManager.setLogSwitch(false);
        GalaLogManager.LogI("dropped");
        // The listener is set through a static method, so it is cleared here to keep it from
        // collecting logs from later tests.
        GalaLogManager.setLogListener(null);
        // 5 and 3 are Android's Log.WARN and Log.DEBUG. The tag is GalaLogManager in both entries,
        // a given tag turns into a "[pay]" prefix on the message, and LogD's message passes with
        // no prefix.
        assertEquals(Arrays.asList("5 GalaLogManager [pay] ok", "3 GalaLogManager plain"), got);
    }
}
