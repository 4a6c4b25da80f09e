package example;

import android.app.Activity;
import android.app.Application;
import android.net.NetworkCapabilities;
import android.os.ParcelFileDescriptor;

import com.adjust.sdk.Adjust;
import com.google.gson.JsonObject;
import com.rendario.galabasesdk.base.functions.BindSocketFunction;
import com.rendario.galabasesdk.base.functions.FileInformationFunction;
import com.rendario.galabasesdk.base.functions.GetAttributionFunction;
import com.rendario.galabasesdk.galalog.log.LogManager;
import com.rendario.galabasesdk.galalog.log.db.LogDataManager;
import com.rendario.galabasesdk.galalog.log.internal.LogConfig;
import com.rendario.galabasesdk.logmanageradapter.LogManagerHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.net.URI;

import logserver.LogServer;

/**
 * The base SDK's example: the log system against the log server stand-in, then the three SDK
 * functions. Run: mvn test -Dtest=SdkExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // 1. Log system: records go to log_data, the upload service sends them every 60 s.
        // The application (HWApplication) started the log system with the settings' server URL,
        // which points at this machine: the stand-in serves there.
        LogConfig settings = LogConfig.fromSettings(app);
        LogServer server = new LogServer(URI.create(settings.getServerUrl()).getPort());
        say("log server stand-in on " + settings.getServerUrl() + "/log; channel " + settings.getChannelName() + ", game " + settings.getGameType());
        LogManager.platform().error("socket timeout", "network");
        LogManager.platform().error("socket timeout", "network");
        LogManagerHelper.getInstance().log(activity, LogManager.LEVEL_ERROR, "pay callback missing", "pay");
        LogDataManager table = new LogDataManager(app);
        say("waiting rows: " + table.queryAllByUploadStatus(0, 0).size() + "; waiting for the upload service's first run (60 s)");
        long deadline = System.currentTimeMillis() + 90_000;
        while (table.queryAllByUploadStatus(1, 0).size() < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(500);
        }
        for (JsonObject record : server.getRecords()) {
            say("server got: " + record.get("tag") + " " + record.get("content") + " x" + record.get("amount")
                    + " at " + record.get("occurrenceTime"));
        }
        say("uploaded rows: " + table.queryAllByUploadStatus(1, 0).size() + ", still waiting: "
                + table.queryAllByUploadStatus(0, 0).size());
        table.close();
        server.stop();

        // 2. BindSocket: the game hands a socket descriptor and a transport (Robolectric's network
        // records the binding; a file descriptor stands for the game's socket here).
        File socketFile = new File(app.getCacheDir(), "socket");
        socketFile.createNewFile();
        try (ParcelFileDescriptor socket = ParcelFileDescriptor.open(socketFile, ParcelFileDescriptor.MODE_READ_ONLY)) {
            String args = "{\"networkType\":" + NetworkCapabilities.TRANSPORT_WIFI + ",\"fd\":" + socket.getFd() + "}";
            say("BindSocket " + args + " -> \"" + new BindSocketFunction().call(args, activity) + "\"");
        }
        say("BindSocket {} -> \"" + new BindSocketFunction().call("{}", activity) + "\"");

        // 3. FileInformation: sizes in whole MiB ("images" is an asset folder of the framework).
        String files = app.getFilesDir().getPath();
        ShadowStatFs.registerStats(files, 262144, 131072, 131072); // as the device reports: 512 MiB free
        FileInformationFunction info = new FileInformationFunction();
        for (String args : new String[]{
                "{\"type\":\"GET_FILE_SIZE\",\"data\":\"gala_base_sdk.properties\"}",
                "{\"type\":\"GET_FILE_SIZE\",\"data\":\"images\"}",
                "{\"type\":\"GET_AVAILABLE_SPACE_SIZE\",\"data\":\"" + files + "\"}"}) {
            say("FileInformation " + args.replace(files, "<files dir>") + " -> \"" + info.call(args, activity) + "\"");
        }

        // 4. GetAttribution: the Adjust server's answer arrives, then the game asks for it.
        Adjust.onServerResponse("{\"adid\":\"6a1b0c2d\",\"attribution\":{\"tracker_token\":\"abc123\","
                + "\"tracker_name\":\"Spring campaign\",\"network\":\"Video ads\",\"campaign\":\"spring\"}}");
        say("GetAttribution Adjust -> " + new GetAttributionFunction().call("Adjust", activity));
        say("GetAttribution Other -> " + new GetAttributionFunction().call("Other", activity));
    }

    private static void say(String line) {
        System.out.println("[SdkExample] " + line);
    }
}
