/*
 * Robolectric tests of the extension's open_web and close_web functions, called through the
 * FREContext's function map. They check the dialog page's title, its loaded URL and how the back
 * key behaves. They also check how the arguments decide what happens: a dialog page, nothing at
 * all, or a separate web screen activity. Finally they check that close_web dismisses the open
 * page.
 */
package air.ane.sdkbase.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.adobe.air.AIRActivity;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.rendario.galabasesdk.base.ui.webCommunity.WebviewActivity;
import com.rendario.soccer.channel.GalaSDKExtension;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebFunctionsTest {
    /**
     * These fields are fresh for each test: setUp builds a new AIR activity, extension and
     * context, and tearDown disposes the extension.
     */
    private Activity air;
    private GalaSDKExtension extension;
    private FREContext context;
    private Map<String, FREFunction> functions;

    @Before
    public void setUp() {
        air = Robolectric.buildActivity(AIRActivity.class).setup().get();
        extension = new GalaSDKExtension();
        context = extension.createContext("");
        functions = context.getFunctions();
    }

    @After
    public void tearDown() {
        extension.dispose();
    }

    /**
     * Clears Robolectric's record of dialogs before calling open_web. The returned dialog is
     * therefore null unless this call showed one.
     */
    private Dialog openWeb(FREObject... args) {
        ShadowDialog.reset();
        functions.get("open_web").call(context, args);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void openWebShowsThePageAndBackClosesItOnlyWhenAllowed() {
        Dialog page = openWeb(FREObject.newObject("http://127.0.0.1:8080/notice"),
                FREObject.newObject(false), FREObject.newObject("Notice"));
        assertTrue(page.isShowing());
        assertEquals("Notice", shadowOf(page).getTitle());
        // The WebView is read back as the first child of the dialog's content frame, to check
        // which URL it loaded.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1:8080/notice", shadowOf(webView).getLastLoadedUrl());
        // With the second argument false, the back key leaves the page open.
        page.onBackPressed();
        assertTrue(page.isShowing());

        page = openWeb(FREObject.newObject("http://127.0.0.1:8080/notice"),
                FREObject.newObject(true), FREObject.newObject("Notice"));
        page.onBackPressed();
        assertFalse(page.isShowing());

        // Fewer than three arguments open nothing.
        assertNull(openWeb(FREObject.newObject("http://127.0.0.1:8080/notice"), FREObject.newObject(true)));
        // The two-argument call also started no activity, so it did nothing at all.
        assertNull(shadowOf(air).getNextStartedActivity());

        // The fourth argument opens the web screen instead.
        assertNull(openWeb(FREObject.newObject("http://127.0.0.1:8080/forum"), FREObject.newObject(true),
                FREObject.newObject("Forum"), FREObject.newObject(true)));
        // With a fourth argument of true no dialog is shown. An activity is started instead, and
        // the test builds it from the started intent to check that it shows the third argument as
        // its title.
        Intent started = shadowOf(air).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(WebviewActivity.class, started).setup().get();
        assertEquals("Forum", screen.getTitle().toString());
    }

    @Test
    public void closeWebClosesTheOpenPage() {
        Dialog page = openWeb(FREObject.newObject("http://127.0.0.1:8080/notice"),
                FREObject.newObject(false), FREObject.newObject("Notice"));
        // close_web is called with an empty argument array.
        functions.get("close_web").call(context, new FREObject[0]);
        assertFalse(page.isShowing());
    }
}
