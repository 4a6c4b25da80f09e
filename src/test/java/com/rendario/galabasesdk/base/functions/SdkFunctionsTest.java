/*
 * Exercises three SDK functions through their string call(argument, activity) entry point under
 * Robolectric and checks the string each returns. The socket and attribution tests first set the
 * static GalaContext.applicationContext, which those functions read in place of the passed
 * activity, so it must be set before calling them. The file-size test instead hands in an
 * AssetActivity whose assets are built by the assets helper.
 */
package com.rendario.galabasesdk.base.functions;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.ParcelFileDescriptor;

import com.adjust.sdk.Adjust;
import com.rendario.galabasesdk.utils.macro.GalaContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SdkFunctionsTest {
    /**
     * Bytes in a mebibyte; the test sizes are built from it so that the expected results come out
     * as whole numbers after truncation.
     */
    private static final int MIB = 1024 * 1024;
    private final Application app = RuntimeEnvironment.getApplication();

    /** An activity whose assets are the test's own. */
    public static class AssetActivity extends Activity {
        /**
         * Set by the test before the function runs; until then getAssets returns null.
         */
        AssetManager assets;

        @Override
        public AssetManager getAssets() {
            return assets;
        }
    }

    @Test
    public void bindSocketBindsToTheNetworkOfThatTransport() throws Exception {
        GalaContext.applicationContext = app;
        // The empty cache file only supplies a real file descriptor to pass as "fd";
        // try-with-resources closes it after the three calls.
        File file = new File(app.getCacheDir(), "socket");
        file.createNewFile();
        try (ParcelFileDescriptor socket = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)) {
            BindSocketFunction function = new BindSocketFunction();
            // The Wi-Fi request returns "true"; the Bluetooth request and the request lacking "fd"
            // both return the empty string.
            assertEquals("true", function.call("{\"networkType\":" + NetworkCapabilities.TRANSPORT_WIFI + ",\"fd\":" + socket.getFd() + "}", null));
            assertEquals("", function.call("{\"networkType\":" + NetworkCapabilities.TRANSPORT_BLUETOOTH + ",\"fd\":" + socket.getFd() + "}", null));
            assertEquals("", function.call("{\"networkType\":" + NetworkCapabilities.TRANSPORT_WIFI + "}", null));
        }
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the single successful Wi-Fi call may have bound the socket, so each Wi-Fi network
        // shows exactly one bound socket and every other network shows none.
        for (Network network : manager.getAllNetworks()) {
            boolean wifi = manager.getNetworkCapabilities(network).hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
            assertEquals(wifi ? 1 : 0, Shadows.shadowOf(network).boundSocketCount());
        }
    }

    @Test
    public void fileInformationGivesWholeMebibytes() throws Exception {
        AssetActivity activity = Robolectric.buildActivity(AssetActivity.class).get();
        // Names and contents alternate: 2.5 MiB at the root, and two 1.5 MiB files under pack, one
        // of them nested in pack/sub.
        activity.assets = assets("big.bin", new byte[5 * MIB / 2], "pack/a.bin", new byte[3 * MIB / 2], "pack/sub/b.bin", new byte[3 * MIB / 2]);
        FileInformationFunction function = new FileInformationFunction();
        // 2.5 MiB truncates to 2. For the folder, 1.5 + 1.5 = 3 MiB gives 3, so sizes are summed
        // over all nested files before truncating; truncating each file first would give 1 + 1 =
        // 2.
        assertEquals("2", function.call("{\"type\":\"GET_FILE_SIZE\",\"data\":\"big.bin\"}", activity));
        assertEquals("3", function.call("{\"type\":\"GET_FILE_SIZE\",\"data\":\"pack\"}", activity));
        // ShadowStatFs reports 1024 available blocks for this path. At its 4096-byte block size
        // that is 4 MiB, hence "4".
        ShadowStatFs.registerStats("/data/game", 4096, 2048, 1024);
        assertEquals("4", function.call("{\"type\":\"GET_AVAILABLE_SPACE_SIZE\",\"data\":\"/data/game\"}", activity));
        // Without a "type" field the function returns the empty string.
        assertEquals("", function.call("{\"data\":\"big.bin\"}", activity));
    }

    @Test
    public void attributionFollowsTheAdjustSwitch() throws Exception {
        GalaContext.applicationContext = app;
        // Hands Adjust a response whose adid and attribution fields the function should report
        // back.
        Adjust.onServerResponse("{\"adid\":\"6a1b\",\"attribution\":{\"tracker_token\":\"abc123\",\"network\":\"Video ads\"}}");
        GetAttributionFunction function = new GetAttributionFunction();
        // The argument names the attribution source. "Adjust" returns the attribution as JSON,
        // with tracker_token renamed to trackerToken, while "Other" returns "{}".
        JSONObject attribution = new JSONObject((String) function.call("Adjust", null));
        assertEquals("abc123", attribution.getString("trackerToken"));
        assertEquals("Video ads", attribution.getString("network"));
        assertEquals("6a1b", attribution.getString("adid"));
        assertEquals("{}", function.call("Other", null));

        // A properties asset that sets gala_base_adjust_switch to false is served through a
        // wrapper context that becomes the application context; with it in place, the Adjust
        // answer turns into "{}" as well.
        final AssetManager switchedOff = assets("gala_base_sdk.properties", "gala_base_adjust_switch=false".getBytes());
        GalaContext.applicationContext = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return switchedOff;
            }
        };
        assertEquals("{}", function.call("Adjust", null));
    }

    /** An asset manager holding the given entries: name, content, name, content... */
    private static AssetManager assets(Object... entries) throws Exception {
        // Builds a throwaway zip laid out like an APK, with every entry under assets/, so that
        // AssetManager can read it; the file is deleted when the JVM exits.
        File apk = File.createTempFile("assets", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // Entries come in name/content pairs, and each content must be a byte array.
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry("assets/" + entries[i]));
                zip.write((byte[]) entries[i + 1]);
                zip.closeEntry();
            }
        }
        // AssetManager's constructor and addAssetPath are hidden APIs, so both are reached by
        // reflection; the new manager sees only this zip's assets.
        AssetManager assets = AssetManager.class.newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        return assets;
    }
}
