/*
 * Gets one street address for the device's current position and reports it through a success or
 * failure callback. getLocationInfo picks the network provider over GPS and grabs the last known
 * location. It then registers a one-shot listener, which waits up to three seconds for a fresh fix
 * and otherwise falls back to that last known location. Either location is turned into an Address
 * by the Geocoder, and a null location or no result becomes onFailed. The callback fires at most
 * once and is delivered on the main thread.
 */
package com.rendario.galabasesdk.utils.deviceInfo;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 简要说明：经纬度等定位信息工具类
 */
public class LocationUtil {

    private static final String TAG = "位置信息";

    public interface Callback {
        void onSuccess(Address address);

        void onFailed();
    }

    /**
     * Call this on a thread with a Looper, because requestLocationUpdates without a Looper
     * argument delivers updates on the caller's looper.
     */
    public static void getLocationInfo(Context context, final Callback callback) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            callback.onFailed();
            return;
        }
        String locationProvider = "";
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
            GalaLogManager.d(TAG, "使用网络定位");
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;
            GalaLogManager.d(TAG, "使用 GPS 定位");
        } else {
            GalaLogManager.w(TAG, "没有可用的位置提供器");
            // onFailed is reported first. Only afterwards, if GPS is disabled, it tries to open
            // the location settings screen. A failure to start that activity, for example from a
            // non-Activity context, is only logged.
            callback.onFailed();
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                try {
                    Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    context.startActivity(locationIntent);
                } catch (Exception e) {
                    GalaLogManager.e(e);
                }
            }
            return;
        }

        // Captured before registering, so the timeout path has a fallback. It may be null, which
        // then ends in onFailed.
        Location lastKnownLocation = locationManager.getLastKnownLocation(locationProvider);
        // Zero minimum time and distance ask for the first fix as soon as possible. The listener
        // removes itself after dispatching, so the registration does not persist.
        locationManager.requestLocationUpdates(locationProvider, 0, 0, new MyLocationListener(context, locationManager, lastKnownLocation, callback));
    }

    /**
     * Asks for at most one result and returns the first one. A null location, an empty list or an
     * IOException all give null.
     */
    private static Address getAddressFromLocation(Context context, Location location) {
        if (location == null) return null;
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> addresses;
        try {
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static class MyLocationListener implements LocationListener {

        private final Context context;
        private final LocationManager locationManager;
        private final Callback callback;
        /**
         * Bound to the main looper, so the timeout, the dispatch and the user callback all run on
         * the main thread. That keeps the dispatched flag on a single thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        // Fixes already queued when the listener is removed still arrive; only the first reports.
        private boolean dispatched;

        public MyLocationListener(Context context, LocationManager locationManager, final Location lastKnownLocation, Callback callback) {
            this.context = context;
            this.locationManager = locationManager;
            this.callback = callback;
            // 超时后使用上一次的位置信息
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeListener();
                    GalaLogManager.i(TAG, "超时，使用上一次的位置信息");
                    dispatchCallback(lastKnownLocation);
                }
            }, 3000);
        }

        @Override
        public void onLocationChanged(final Location location) {
            GalaLogManager.i(TAG, "onLocationChanged: " + location);
            // Clears the pending timeout and also any dispatch posted for an earlier fix, so only
            // the latest queued fix remains scheduled.
            handler.removeCallbacksAndMessages(null);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchCallback(location);
                    removeListener();
                }
            });
        }

        private void removeListener() {
            try {
                locationManager.removeUpdates(this);
            } catch (Exception e) {
                GalaLogManager.e(e);
            }
        }

        /**
         * The flag makes the first caller win. A timeout and a fix, or several fixes, can never
         * report twice.
         */
        private void dispatchCallback(Location location) {
            if (dispatched) return;
            dispatched = true;
            Address address = getAddressFromLocation(context, location);
            if (address == null) {
                callback.onFailed();
            } else {
                callback.onSuccess(address);
            }
        }


        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

    }
}
