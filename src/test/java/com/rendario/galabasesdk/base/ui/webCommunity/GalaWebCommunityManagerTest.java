/*
 * Checks that GalaWebCommunityManager's open starts WebviewActivity showing the given URL in a
 * WebView. It also checks that close, given the same game activity, finishes that screen. The
 * finish shows only after the main looper has run its pending work, so the test idles the looper
 * before asserting it.
 */
package com.rendario.galabasesdk.base.ui.webCommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalaWebCommunityManagerTest {
    @Test
    public void openShowsTheUrlAndCloseFinishesTheScreen() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        GalaWebCommunityManager.getInstance().open(game, "http://127.0.0.1:8080/community");
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), started.getComponent().getClassName());
        WebviewActivity screen = Robolectric.buildActivity(WebviewActivity.class, started).setup().get();
        // The WebView is expected to be the first child of the activity's content frame.
        WebView webView = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1:8080/community", shadowOf(webView).getLastLoadedUrl());
        assertFalse(screen.isFinishing());

        GalaWebCommunityManager.getInstance().close(game);
        // Runs the main looper's pending tasks; isFinishing is asserted only after that.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
