/*
 * Drives LocationUtil.getLocationInfo end to end under Robolectric. A shadow LocationManager
 * supplies provider states and a simulated fix, and a shadow Geocoder turns any point into an
 * address named "latitude,longitude", so the callback shows which point was geocoded. With the
 * network provider enabled, one call must deliver exactly one address and leave no location
 * listener registered. With network and GPS both disabled, the call must fail at once.
 */
package com.rendario.galabasesdk.utils.deviceInfo;

import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.*;
import android.os.Looper;

import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationUtilTest.PlaceGeocoder.class)
public class LocationUtilTest {
    /** LocationUtil makes its own Geocoder: this one finds an address at every point. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            // The queried point is encoded in the feature name, so 31.2 and 121.5 give
            // "31.2,121.5".
            address.setFeatureName(latitude + "," + longitude);
            return Collections.singletonList(address);
        }
    }

    @Test
    public void addressOnAFixAndFailureWithNoProvider() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowLocationManager manager = shadowOf(context.getSystemService(LocationManager.class));
        // Success and failure both append to this one list, so the order and count of callbacks
        // can be asserted together.
        final List<String> got = new ArrayList<>();
        LocationUtil.Callback callback = new LocationUtil.Callback() {
            public void onSuccess(Address address) { got.add(address.getFeatureName()); }
            public void onFailed() { got.add("failed"); }
        };
        manager.setProviderEnabled(NETWORK_PROVIDER, true);
        // This must come before simulateLocation so that LocationUtil's listener is registered
        // when the fix is delivered.
        LocationUtil.getLocationInfo(context, callback);
        Location fix = new Location(NETWORK_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        manager.simulateLocation(fix);
        // Advances the main looper five simulated seconds so the fix callbacks and any delayed
        // tasks posted there run before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList("31.2,121.5"), got);
        // Zero remaining listeners means getLocationInfo unregistered itself after the first fix.
        assertEquals(0, manager.getLocationUpdateListeners().size());

        // With neither provider enabled there is no source for a fix.
        manager.setProviderEnabled(NETWORK_PROVIDER, false);
        manager.setProviderEnabled(GPS_PROVIDER, false);
        LocationUtil.getLocationInfo(context, callback);
        // onFailed is already recorded without idling the looper, so the no-provider failure is
        // reported synchronously after the earlier success.
        assertEquals(Arrays.asList("31.2,121.5", "failed"), got);
    }
}
