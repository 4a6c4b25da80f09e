/*
 * Robolectric test that calls the extension's init function the way the game does, with a product
 * list string and a China flag. It then checks the stored main activity, the parsed product table,
 * and the timing of the splash video screen that init starts.
 */
package air.ane.sdkbase.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.ane.nativevideo.VideoActivity;
import air.ane.sdkbase.PayData;
import air.ane.sdkbase.SDKData;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.adobe.air.AIRActivity;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.rendario.galabasesdk.utils.macro.GalaContext;
import com.rendario.soccer.channel.GalaSDKExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InitSDKTest {
    @Test
    public void initReadsProductsAndCountryAndSplashFinishesAfterSplashTime() {
        // The AIR activity is built first, because the assertSame below expects init to store this
        // same activity in GalaContext.mainActivityContext.
        Activity air = Robolectric.buildActivity(AIRActivity.class).setup().get();
        GalaSDKExtension extension = new GalaSDKExtension();
        FREContext context = extension.createContext("");
        // A malformed entry and one with a bad price are skipped.
        context.getFunctions().get("init").call(context, new FREObject[]{
                FREObject.newObject("0,com.x.gem,60 gems,6; 3, com.x.chest ,chest,30;4,bad;5,com.x.y,y,six"),
                FREObject.newObject(true)});

        assertSame(air, GalaContext.mainActivityContext);
        assertTrue(SDKData.isChina);
        assertEquals("com.x.gem", PayData.getProductIdByIndex(0));
        assertEquals("60 gems", PayData.getDescByIndex(0));
        assertEquals(6, PayData.getPriceByIndex(0));
        // The entry written as " 3, com.x.chest ,chest,30" is read as index 3 with id com.x.chest,
        // so each field is trimmed before it is used.
        assertEquals("com.x.chest", PayData.getProductIdByIndex(3));
        assertEquals(30, PayData.getPriceByIndex(3));
        // Index 4 had only two fields and index 5 had the price "six". Neither entry is stored, so
        // both id lookups give null.
        assertNull(PayData.getProductIdByIndex(4));
        assertNull(PayData.getProductIdByIndex(5));
        // Index 1 never appeared in the list, and a price lookup for a missing index gives 0
        // rather than failing.
        assertEquals(0, PayData.getPriceByIndex(1));

        Intent started = shadowOf(air).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(VideoActivity.class, started).setup().get();
        // The splash screen finishes between 2700 and 2800 ms of main-looper time after setup: it
        // is still open at 2700 ms and finishing after 100 ms more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2700));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        extension.dispose();
    }
}
